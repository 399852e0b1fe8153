/*
 * Gson-bound register person record, holding an id, a name, an optional pass code and an ordering
 * number from disp_no.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * Only passCode is declared nullable.
 */
data class MasterRegiPersonDto(
    @SerializedName("regi_person_id")
    var regiPersonId: String,
    @SerializedName("regi_person_name")
    var regiPersonName: String,
    @SerializedName("pass_code")
    var passCode: String?,
    @SerializedName("disp_no")
    var dispNo: Int
)

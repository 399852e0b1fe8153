/*
 * Request body for creating a rank, sent as rank_id and name. Both are optional and default to
 * null.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RankCreateRequestDto(

    /**
     *  ランク種別
     */
    @SerializedName("rank_id")
    val rankId: Int? = null,

    /**
     *  ランク名
     */
    @SerializedName("name")
    val name: String? = null

) : Serializable

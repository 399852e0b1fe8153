/*
 * Rank returned in a response, with its rank_id, its name and the group_id it belongs to.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RankResponseDto(

    /**
     *  ランク種別
     */
    @SerializedName("rank_id")
    val rankId: Int,

    /**
     *  ランク名
     */
    @SerializedName("name")
    val name: String,

    @SerializedName("group_id")
    val groupId: String

) : Serializable

/*
 * Gson response with a last-modified value and up to three optional image paths.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class AdvertisementRegiResponseDto(
    @SerializedName("last_modified")
    val lastModified: Long,

    @SerializedName("image_path1")
    val imagePath1: String?,

    @SerializedName("image_path2")
    val imagePath2: String?,

    @SerializedName("image_path3")
    val imagePath3: String?,

    ) {

    /**
     * Skips nulls but keeps slot order, so having only paths 1 and 3 yields a two-item list.
     */
    fun getImagePathList(): List<String> {
        return listOfNotNull(imagePath1, imagePath2, imagePath3)
    }

}

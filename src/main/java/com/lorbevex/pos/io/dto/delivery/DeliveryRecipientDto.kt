/*
 * Holds a delivery recipient's name, phone numbers and address, and builds the phone text shown on
 * screen by joining the numbers with newlines.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 配達の宛先
 */

data class DeliveryRecipientDto (
    /** 顧客氏名 */
    @SerializedName("name")
    val name: String,
    /** 顧客電話番号 */
    @SerializedName("phones")
    val phones: List<String> = emptyList(),
    /** 顧客住所 */
    @SerializedName("address")
    val address: String
):Serializable {
    companion object {
        /**
         * Joins phones with a newline between entries, e.g. ["111", "222"] gives "111\n222"; an
         * empty list gives "".
         */
        fun getDeliveryDisplayPhonesText(phones: List<String>):String {
            var phoneText = ""
            phones.forEach {
                // The test is on the text built so far, so a leading empty entry adds no
                // separator: ["", "222"] gives "222".
                if (phoneText == "") {
                    phoneText = it
                } else {
                    phoneText = phoneText + "\n" + it
                }
            }
            return phoneText
        }
    }
}

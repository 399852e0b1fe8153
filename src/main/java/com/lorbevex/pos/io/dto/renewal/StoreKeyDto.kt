/*
 * Gson-mapped holder for a single string under the store_key JSON key.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

data class StoreKeyDto(@SerializedName("store_key") val storeKey: String)

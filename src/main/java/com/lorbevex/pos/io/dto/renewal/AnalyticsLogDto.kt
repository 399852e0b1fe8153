/*
 * Carries one analytics log record, with Gson mapping each property to and from the snake_case
 * JSON key named in its SerializedName annotation.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * All nine fields are non-null strings, the logging time included, so any value formatting has to
 * happen before construction.
 */
data class AnalyticsLogDto(
    @SerializedName(value = "row_id")
    val rowId: String,

    @SerializedName(value = "app_type")
    val appType: String,

    @SerializedName(value = "app_version")
    val appVersion: String,

    @SerializedName(value = "logging_time")
    val loggingTime: String,

    @SerializedName(value = "log_level")
    val logLevel: String,

    @SerializedName(value = "logging_class")
    val loggingClass: String,

    @SerializedName(value = "logging_method")
    val loggingMethod: String,

    @SerializedName(value = "store_id")
    val storeId: String,

    @SerializedName(value = "detail")
    val detail: String
)

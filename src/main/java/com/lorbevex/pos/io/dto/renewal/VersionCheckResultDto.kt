package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * バージョンチェック結果
 */
data class VersionCheckResultDto(
    /** "0": 最新, "1": 更新あり, "2": 強制更新, "3": 期限付き更新 */
    @SerializedName("check_result")
    var checkResult: String,
    /** 最新バージョン */
    @SerializedName("latest_ver")
    val latestVer: String,
    /** APKのダウンロードURL */
    @SerializedName("apk_url_cdn")
    var apkUrlCdn: String,
    /** 更新期限 */
    @SerializedName("expiration_date")
    val expirationDate: String?,
    /** 更新を促す回数 */
    @SerializedName("version_up_request_times")
    var versionUpRequestTimes: Int
)

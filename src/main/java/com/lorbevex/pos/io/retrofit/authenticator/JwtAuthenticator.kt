/*
 * Handles OkHttp authentication challenges by renewing the token pair and retrying the failed
 * request. It reads the client user id and tokens from SessionCookieDao and AccessTokenUtil,
 * builds a refresh call through RetrofitManager, and runs that call synchronously on the calling
 * thread. A usable response body is saved with AccessTokenUtil.saveTokens, and the original
 * request is rebuilt with the newly stored token. Every other path returns null, which tells
 * OkHttp not to retry.
 */
package com.lorbevex.pos.io.retrofit.authenticator

import android.text.TextUtils
import com.lorbevex.pos.io.dto.renewal.ReAuthenticationRequestDto
import com.lorbevex.pos.io.dto.renewal.ReAuthenticationResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.util.AccessTokenUtil
import com.lorbevex.pos.util.Debug
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call
import java.io.IOException

class JwtAuthenticator : Authenticator {

    /**
     * Only these refresh status codes raise the expiry alert; any other failing code returns null
     * without a broadcast.
     */
    companion object {
        const val REFRESH_TOKEN_BAD_REQUEST = 400
        const val REFRESH_TOKEN_UNAUTHORIZED = 401
        const val REFRESH_TOKEN_FORBIDDEN = 403
        const val REFRESH_TOKEN_NOT_FOUND = 404
        const val REFRESH_TOKEN_SERVER_ERROR = 500
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val clientUserId = SessionCookieDao.getClientUserId()
        val accessToken = SessionCookieDao.getAccessToken()
        val refreshToken = AccessTokenUtil.getDecodedRefreshToken()

        // clientUserIdが未設定の場合は処理不能
        if (TextUtils.isEmpty(clientUserId)) {
            AccessTokenUtil.broadcastExpiredAlertMessage()
            return null
        }

        val tokenResponse: retrofit2.Response<ReAuthenticationResponseDto>
        val refreshTokenRequest: Call<ReAuthenticationResponseDto> = RetrofitManager.refreshToken(clientUserId, ReAuthenticationRequestDto(accessToken, refreshToken))
        // リフレッシュ要求自体が失敗した場合は再実行しない
        if (response.request().url() == refreshTokenRequest.request().url()) {
            AccessTokenUtil.broadcastExpiredAlertMessage()
            return null
        }
        tokenResponse = refreshTokenRequest.execute()

        if (tokenResponse.isSuccessful) {
            val body = tokenResponse.body()
            if (body != null) {
                Debug.v("retrofit, tokens refreshed")
                AccessTokenUtil.saveTokens(body)

                // The token is read back after saveTokens so the retry carries the new value;
                // header() replaces any existing authorization header.
                return response.request().newBuilder()
                        .header("authorization", "Bearer " + SessionCookieDao.getAccessToken())
                        .build()
            }
        } else {
            val jwtErrorCode: Int = tokenResponse.code()
            when (jwtErrorCode) {
                REFRESH_TOKEN_BAD_REQUEST
                , REFRESH_TOKEN_UNAUTHORIZED
                , REFRESH_TOKEN_FORBIDDEN
                , REFRESH_TOKEN_NOT_FOUND
                , REFRESH_TOKEN_SERVER_ERROR ->
                    AccessTokenUtil.broadcastExpiredAlertMessage()
            }
        }

        // This is also reached by a successful refresh with a null body.
        return null
    }
}

/*
 * Retrofit service for token refresh: a POST with the client user id in the path and the request
 * DTO as body. It returns a Call that the caller must execute or enqueue.
 */
package com.lorbevex.pos.io.retrofit.service

import com.lorbevex.pos.io.dto.renewal.ReAuthenticationRequestDto
import com.lorbevex.pos.io.dto.renewal.ReAuthenticationResponseDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface Auth {

    /**
     * トークンのリフレッシュAPI
     */
    @POST("CLP/api/v2/users/{clientUserId}/token")
    fun refreshToken(
            @Path("clientUserId") clientUserId: String,
            @Body dto: ReAuthenticationRequestDto
    ): Call<ReAuthenticationResponseDto>
}

/*
 * Declares a Retrofit suspend call that fetches one store's VIP valid date; non-2xx replies arrive
 * in Response instead of throwing.
 */
package com.lorbevex.pos.domain.infra.api.request

import com.lorbevex.pos.domain.infra.api.response.VipValidDateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface VipRequest {

  /**
   * The storeId argument replaces {storeId} in this relative path and is URL-encoded by default.
   */
  @GET("CLP/api/v2/store/{storeId}/vip/fetchValidDate")
  suspend fun getValidDate(
    @Path("storeId") storeId: String
  ): Response<VipValidDateResponse>

}

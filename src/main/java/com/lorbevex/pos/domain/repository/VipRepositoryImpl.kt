package com.lorbevex.pos.domain.repository

import com.lorbevex.pos.domain.infra.api.request.VipRequest
import com.lorbevex.pos.domain.infra.api.response.VipValidDateResponse
import com.lorbevex.pos.model.AllMasterCache

class VipRepositoryImpl(private val vipRequest: VipRequest) : VipRepository {

  /**
   * The store id comes from the cached master data; without it this throws.
   */
  override suspend fun getValidDate(): VipValidDateResponse {
    return vipRequest.getValidDate(AllMasterCache.getStoreId()!!).bodyOrThrow()
  }
}

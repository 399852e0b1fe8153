package com.lorbevex.pos.domain.repository

import com.lorbevex.pos.domain.infra.api.response.VipValidDateResponse

/**
 * VIP情報の取得
 */
interface VipRepository {

  /**
   * VIP valid date of the logged-in store.
   */
  suspend fun getValidDate(): VipValidDateResponse
}

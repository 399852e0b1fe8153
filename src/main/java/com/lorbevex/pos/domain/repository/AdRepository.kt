package com.lorbevex.pos.domain.repository

import com.lorbevex.pos.domain.model.ImageAd

/**
 * 広告の取得と、表示・クリックのレポート送信
 */
interface AdRepository {

  /**
   * @return the first ad delivered, or null when none is delivered
   */
  suspend fun getAd(): ImageAd?

  suspend fun reportAppearance(url: String)

  suspend fun reportClick(url: String)
}

package com.lorbevex.pos.domain.model

/**
 * 画像広告
 *
 * @param imageUrl 画像URL
 * @param landingPageUrl 導線先URL
 * @param impressionUrlList インプレッションレポートURL一覧
 * @param clickUrlList クリックレポートURL一覧
 */
data class ImageAd(
  val imageUrl: String,
  val landingPageUrl: String,
  val impressionUrlList: List<String>,
  val clickUrlList: List<String>
)

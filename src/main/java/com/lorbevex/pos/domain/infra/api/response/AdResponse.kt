package com.lorbevex.pos.domain.infra.api.response

import com.google.gson.annotations.SerializedName

/**
 * 広告API提供事業者へ広告配信リクエストした際に発生するレスポンスのデータクラス
 *
 * @param message ステータスメッセージ
 * @param num 広告枠数
 * @param type 広告タイプ（1=画像, 2=リンク, 4=テキスト, 7=画像カード, 8=ビデオ）
 * @param statusCode レスポンスコード
 * @param ads 広告情報リスト
 */
data class AdResponse(
  val message: String,
  @SerializedName("adnum")
  val num: Int,
  @SerializedName("adtype")
  val type: Int,
  @SerializedName("return_code")
  val statusCode: Int,
  val ads: List<Ad>
) {
  /**
   * 広告タイプの定数
   */
  enum class AdType(val value: Int) {
    /**
     * The numbers are the raw adtype codes from the server and are not contiguous, so look
     * constants up by value, never by ordinal. AdResponse.type stays a plain Int, so a code
     * outside these five still parses and matches no constant.
     */
    IMAGE(1),
    LINK(2),
    TEXT(4),
    IMAGE_CARD(7),
    /**
     * VIDEO has ordinal 4 but value 8, and TEXT has value 4, so mixing up ordinal and value turns
     * a video into text.
     */
    VIDEO(8)
  }

  /**
   * 個別の広告情報
   *
   * @param title 広告内テキスト
   * @param appid アプリID
   * @param path パス
   * @param landingPage 導線先
   * @param impressionUrlList インプレッションレポートURL一覧
   * @param clickUrlList クリックレポートURL一覧
   * @param adPlanId 広告プランID
   * @param adCreativeId クリエイティブID
   * @param adCreativeType クリエイティブタイプ
   * @param clickId クリックID
   * @param description 広告テキスト情報
   * @param brandName 広告主ブランド名
   * @param buttonText ボタンテキスト
   * @param logoUrl 広告アイコンURL
   * @param video ビデオコンテンツ情報
   * @param image 画像コンテンツ情報
   * @param text テキストコンテンツ情報
   */
  data class Ad(
    val title: String,
    val appid: String?,
    val path: String?,
    @SerializedName("landing_page")
    val landingPage: String,
    @SerializedName("impression_url")
    val impressionUrlList: List<String>,
    @SerializedName("click_url")
    val clickUrlList: List<String>,
    @SerializedName("ad_plan_id")
    val adPlanId: String,
    @SerializedName("ad_creative_id")
    val adCreativeId: String,
    @SerializedName("ad_creative_type")
    val adCreativeType: Int,
    @SerializedName("click_id")
    val clickId: String,
    val description: String?,
    @SerializedName("brand_name")
    val brandName: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("logo_url")
    val logoUrl: String,
    @SerializedName("creative_video")
    val video: VideoContent?,
    @SerializedName("creative_img")
    val image: ImageContent?,
    @SerializedName("creative_content")
    val text: TextContent?
  )

  /**
   * ビデオコンテンツ情報
   *
   * @param width ビデオ幅
   * @param height ビデオ高さ
   * @param duration ビデオ長さ
   * @param url ビデオURL
   * @param startImageUrl ビデオスタート時画像URL
   */
  data class VideoContent(
    val width: Int,
    val height: Int,
    val duration: Int,
    @SerializedName("creative_url")
    val url: String,
    @SerializedName("start_image_url")
    val startImageUrl: String?
  )

  /**
   * 画像コンテンツ情報
   *
   * @param width 画像幅
   * @param height 画像高さ
   * @param url 画像URL
   */
  data class ImageContent(
    val width: Int,
    val height: Int,
    @SerializedName("creative_url")
    val url: String
  )

  /**
   * テキストコンテンツ情報
   *
   * @param content コンテンツ
   * @param color テキストカラー
   */
  data class TextContent(
    val content: String,
    val color: String
  )
}

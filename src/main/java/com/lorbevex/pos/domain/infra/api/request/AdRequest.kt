package com.lorbevex.pos.domain.infra.api.request

import com.lorbevex.pos.domain.infra.api.response.AdResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 広告APIの通信処理を定義するリクエスト
 *
 * RetrofitのHTTPメソッドアノテーションを使用して、
 * サーバーとの通信エンドポイントを定義します。
 */
interface AdRequest {

  /**
   * 広告情報を取得
   *
   * @param appKey アプリケーションキー
   * @param adid 広告申込ID
   * @return 広告情報レスポンス
   */
  @GET("getAd")
  suspend fun getAd(
    @Query("app_key") appKey: String,
    @Query("adid") adid: String
  ): Response<AdResponse>

  /**
   * インプレッションレポート（広告表示アクセスレポート）を送信
   *
   * @param url 送信先URL（ad.impression_url）
   * @return レスポンス
   */
  @GET
  suspend fun reportAppearance(
    @Url url: String
  ): Response<Void>

  /**
   * クリックレポート（広告クリックアクセスレポート）を送信
   *
   * @param url 送信先URL（ad.click_url）
   * @return レスポンス
   */
  @GET
  suspend fun reportClick(
    @Url url: String
  ): Response<Void>
}

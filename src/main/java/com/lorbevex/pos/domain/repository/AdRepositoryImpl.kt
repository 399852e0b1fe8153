package com.lorbevex.pos.domain.repository

import com.lorbevex.pos.common.type.exception.ApiFailureException
import com.lorbevex.pos.common.type.exception.TypeMappingException
import com.lorbevex.pos.domain.infra.api.request.AdRequest
import com.lorbevex.pos.domain.model.ImageAd

import retrofit2.Response

/**
 * A response other than 2xx is thrown as [ApiFailureException]; an ad without an image as
 * [TypeMappingException].
 */
class AdRepositoryImpl(private val adRequest: AdRequest) : AdRepository {

  override suspend fun getAd(): ImageAd? {
    val body = adRequest.getAd(APP_KEY, AD_ID).bodyOrThrow()
    val ad = body.ads.firstOrNull() ?: return null
    val image = ad.image ?: throw TypeMappingException(ad, ImageAd::class.java)
    return ImageAd(image.url, ad.landingPage, ad.impressionUrlList, ad.clickUrlList)
  }

  override suspend fun reportAppearance(url: String) {
    adRequest.reportAppearance(url).throwIfFailed()
  }

  override suspend fun reportClick(url: String) {
    adRequest.reportClick(url).throwIfFailed()
  }

  private companion object {
    /**
     * The ad network's application key and ad slot id; the tree holds no values for them.
     */
    const val APP_KEY = "YOUR_APP_KEY"
    const val AD_ID = "YOUR_AD_ID"
  }
}

internal fun <T> Response<T>.bodyOrThrow(): T {
  val body = body()
  if (!isSuccessful || body == null) {
    throw ApiFailureException(code(), message(), errorBody())
  }
  return body
}

internal fun Response<*>.throwIfFailed() {
  if (!isSuccessful) {
    throw ApiFailureException(code(), message(), errorBody())
  }
}

/*
 * Supplies ad data to the payment screen and reports that ad's appearances and clicks, and keeps
 * one Intent in memory. Reports run in viewModelScope, so they are cancelled when the ViewModel is
 * cleared.
 */
package com.lorbevex.pos.app.payment

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorbevex.pos.domain.model.ImageAd
import com.lorbevex.pos.usecase.GetAdUseCase
import com.lorbevex.pos.usecase.ReportAdAppearanceUseCase
import com.lorbevex.pos.usecase.ReportAdClickUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class PaymentViewModel(
    private val getAdUseCase: GetAdUseCase,
    private val reportAdAppearanceUseCase: ReportAdAppearanceUseCase,
    private val reportAdClickUseCase: ReportAdClickUseCase,
) : ViewModel() {
    /**
     * Holds only the latest intent: each cacheIntent call replaces it, and it stays null until the
     * first call.
     */
    private var intentCache: Intent? = null

    suspend fun getAd(): ImageAd? {
        return getAdUseCase.execute()
    }

    fun reportAdAppearance(ad: ImageAd) {
        viewModelScope.launch {
            // One async per URL sends all reports concurrently; an empty list sends nothing.
            ad.impressionUrlList.map {
                async {
                    reportAdAppearanceUseCase.execute(it)
                }
            }.awaitAll()
        }
    }

    fun reportAdClick(ad: ImageAd) {
        viewModelScope.launch {
            // Same fan-out as the appearance reports, but over the click URLs.
            ad.clickUrlList.map {
                async {
                    reportAdClickUseCase.execute(it)
                }
            }.awaitAll()
        }
    }

    fun getIntentCache(): Intent? {
        return intentCache
    }

    fun cacheIntent(intent: Intent) {
        intentCache = intent
    }
}

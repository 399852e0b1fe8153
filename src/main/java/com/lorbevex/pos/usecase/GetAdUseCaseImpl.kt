/*
 * Fulfils the ad lookup by returning the injected repository's result unchanged, null included.
 */
package com.lorbevex.pos.usecase

import com.lorbevex.pos.domain.model.ImageAd
import com.lorbevex.pos.domain.repository.AdRepository

class GetAdUseCaseImpl(private val adRepository: AdRepository): GetAdUseCase {
    override suspend fun execute(): ImageAd? {
        return adRepository.getAd()
    }
}

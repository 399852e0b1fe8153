/*
 * Reports an ad appearance by passing the url unchanged to the ad repository's reportAppearance.
 */
package com.lorbevex.pos.usecase

import com.lorbevex.pos.domain.repository.AdRepository

class ReportAdAppearanceUseCaseImpl(private val adRepository: AdRepository) :
    ReportAdAppearanceUseCase {
    override suspend fun execute(url: String) {
        adRepository.reportAppearance(url)
    }
}

/*
 * Reports an ad click by passing the url unchanged to the repository's reportClick.
 */
package com.lorbevex.pos.usecase

import com.lorbevex.pos.domain.repository.AdRepository

class ReportAdClickUseCaseImpl(private val adRepository: AdRepository) : ReportAdClickUseCase {
    override suspend fun execute(url: String) {
        adRepository.reportClick(url)
    }
}

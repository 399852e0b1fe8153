/*
 * Turns the VIP repository's valid-date record into a Date.
 */
package com.lorbevex.pos.usecase

import com.lorbevex.pos.domain.repository.VipRepository
import java.util.Date

class GetVipValidDateUseCaseImpl(
    private val vipRepository: VipRepository
) : GetVipValidDateUseCase {
    override suspend fun execute(): Date? {
        // A null vipValidDate short-circuits through ?.let, returning null without building a
        // Date.
        return vipRepository.getValidDate().vipValidDate?.let {
            Date(it)
        }
    }
}

/*
 * Contract for a suspending call that yields one image ad, or null.
 */
package com.lorbevex.pos.usecase

import com.lorbevex.pos.domain.model.ImageAd

interface GetAdUseCase {
    suspend fun execute(): ImageAd?
}

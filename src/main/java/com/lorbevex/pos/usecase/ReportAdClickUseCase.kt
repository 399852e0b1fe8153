/*
 * Contract for a suspending report of an ad click for the given url.
 */
package com.lorbevex.pos.usecase

interface ReportAdClickUseCase {
    suspend fun execute(url: String)
}

/*
 * Contract for a suspending call yielding the VIP valid date, or null.
 */
package com.lorbevex.pos.usecase

import java.util.Date

interface GetVipValidDateUseCase {
    suspend fun execute(): Date?
}

/*
 * Binds each use-case interface to its implementation in a Koin module.
 */
package com.lorbevex.pos.usecase

import com.lorbevex.pos.domain.repository.AdRepository
import com.lorbevex.pos.domain.repository.VipRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val useCaseModule: Module = module {
    // factory creates a new instance per request, and get resolves the repository from elsewhere
    // in the graph.
    factory<GetAdUseCase> { GetAdUseCaseImpl(get<AdRepository>()) }

    factory<ReportAdAppearanceUseCase> { ReportAdAppearanceUseCaseImpl(get<AdRepository>()) }

    factory<ReportAdClickUseCase> { ReportAdClickUseCaseImpl(get<AdRepository>()) }

    factory<GetVipValidDateUseCase> { GetVipValidDateUseCaseImpl(get<VipRepository>()) }
}

package com.lorbevex.pos.domain.repository

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Repositories over the API clients of apiModules; one instance each.
 */
val repositoryModule: Module = module {
  single<AdRepository> { AdRepositoryImpl(get()) }

  single<VipRepository> { VipRepositoryImpl(get()) }
}

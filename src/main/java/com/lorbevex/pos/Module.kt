package com.lorbevex.pos

import com.lorbevex.pos.app.appModule
import com.lorbevex.pos.domain.infra.api.apiModules
import com.lorbevex.pos.domain.repository.repositoryModule
import com.lorbevex.pos.usecase.useCaseModule
import org.koin.core.module.Module

/**
 * 全モジュールリスト.
 */
val posModules: List<Module> = listOf(
    repositoryModule,
    useCaseModule,
    appModule,
) + apiModules

/*
 * Declares the Koin factories that build the app's view models, resolving their constructor
 * arguments from the container.
 */
package com.lorbevex.pos.app

import com.lorbevex.pos.app.drawer.DrawerViewModel
import com.lorbevex.pos.app.payment.PaymentViewModel
import com.lorbevex.pos.ui.model.ForceIxdevoBindViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * DI用のKoinモジュール.
 */
val appModule =
    module {
        // Each get() resolves one constructor argument by its type from Koin.
        viewModel { PaymentViewModel(get(), get(), get()) }
        viewModel { DrawerViewModel(get()) }
        viewModel { ForceIxdevoBindViewModel() }
    }

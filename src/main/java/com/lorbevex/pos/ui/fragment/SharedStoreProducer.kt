/*
 * Supplies the host activity's ViewModelStore, so lookups share activity-scoped ViewModels.
 */
package com.lorbevex.pos.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class SharedStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}

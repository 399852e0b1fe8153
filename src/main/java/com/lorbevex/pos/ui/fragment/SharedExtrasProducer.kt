package com.lorbevex.pos.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves CreationExtras for a ViewModel lookup: a supplied producer's result if given, otherwise
 * the host activity's default extras.
 */
internal class SharedExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}

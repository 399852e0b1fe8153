/*
 * Returns the hosting activity's ViewModelStore for a fragment; requireActivity throws when the
 * fragment is detached.
 */
package com.lorbevex.pos.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProducer(private val fragment : Fragment): () -> ViewModelStore {
  override fun invoke() : ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}

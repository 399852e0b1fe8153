package com.lorbevex.pos.common.app.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.common.type.LiveDataCollection

/**
 * ViewModel whose LiveData are gathered in a [LiveDataCollection], so that a screen can drop all
 * its observers at once.
 */
abstract class BaseViewModel : ViewModel() {

  abstract fun getLiveDataCollection(): LiveDataCollection

  /** Removes every observer of owner from this ViewModel's LiveData. */
  fun removeObserversWith(owner: LifecycleOwner) = getLiveDataCollection().removeObserversWith(owner)

}

/**
 * Removes every observer of owner from this ViewModel's LiveData, then runs block to observe anew.
 */
fun <T : BaseViewModel> T.resetObserversWith(owner: LifecycleOwner, block: T.() -> Unit) {
  removeObserversWith(owner)
  block()
}

/*
 * Groups several LiveData so that one call can detach a lifecycle owner's observers from all of
 * them.
 */
package com.lorbevex.pos.common.type

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * 由複数のLiveDataをまとめて管理するコレクションクラス
 * */
class LiveDataCollection(vararg liveData: LiveData<*>) {

  private val dataList: MutableList<LiveData<*>> = liveData.toMutableList()

  fun add(liveData: LiveData<*>) {
    dataList.add(liveData)
  }

  fun clear() {
    dataList.clear()
  }

  /**
   * Only observers are removed; the LiveData stay in the list until clear.
   */
  fun removeObserversWith(owner: LifecycleOwner) {
    dataList.forEach { liveData ->
      liveData.removeObservers(owner)
    }
  }

}

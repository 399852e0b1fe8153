/*
 * Gives subclasses a private preferences file that they name, plus a way to wipe it.
 */
package com.lorbevex.pos.common.type

import android.content.Context
import android.content.SharedPreferences

/**
 * 常用Sp的操作基类
 * */
abstract class BaseSp(context: Context) {

  protected abstract val fileName: String

  /**
   * The file is opened lazily, so the abstract fileName is read only after the subclass has
   * initialized.
   */
  protected val sp: SharedPreferences by lazy {
    context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
  }

  /**
   * The write is synchronous, and false means it failed.
   */
  fun clear(): Boolean = sp.edit().clear().commit()

}

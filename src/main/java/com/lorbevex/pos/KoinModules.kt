/*
 * Exposes posModules to callers, including Java callers through @JvmStatic.
 */
package com.lorbevex.pos

import org.koin.core.module.Module
import kotlin.jvm.JvmStatic

object KoinModules {
    /**
     * 全Koinモジュールのリストを返します。
     */
    @JvmStatic
    fun getList(): List<Module> {
        return posModules
    }
}

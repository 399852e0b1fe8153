/*
 * Enumerates request versions, each constant pairing its name with a string value.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

enum class AllMasterRequestVersion(val value: String) {
    //セットメニュー対応版
    ComboMenu("1"),
    }

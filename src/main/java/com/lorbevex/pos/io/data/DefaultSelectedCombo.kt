/*
 * Preselected menu items for one combo group, keyed by a fixed id, with display name and order.
 */
package com.lorbevex.pos.io.data

data class DefaultSelectedCombo(
    val comboGroupId: String,
    // 選択されたメニュー一覧
    var comboItems: List<ComboItemData> = listOf(),
    // リスト表示用コンボグループ名
    var name: String = "",
    // リスト表示用コンボグループ並び順
    var dispNo: Int = 0
)

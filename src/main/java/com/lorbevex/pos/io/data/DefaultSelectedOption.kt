/*
 * Preselected options under a fixed id for a single menu or a group; it defaults to single, with
 * empty name and options.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.MenuOptionData

data class DefaultSelectedOption(
    val id: String,
    // 単品メニューかグループメニューかを示す。グループ:true, 単品:false
    var isGroup: Boolean = false,
    // リスト表示用グループ名
    var name: String = "",
    // 選択されたオプション一覧
    var options: List<MenuOptionData> = listOf()
)

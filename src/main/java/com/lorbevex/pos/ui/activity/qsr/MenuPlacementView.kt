/*
 * Operations a placement screen exposes: switching the left pane, recording edits, refreshing the
 * grid, showing loading and dialogs, and finishing.
 */
package com.lorbevex.pos.ui.activity.qsr

import android.os.Bundle

interface MenuPlacementView {
    fun showMenuList()
    fun showInstruction()
    fun placed()
    fun removed()
    fun moved()
    fun updateMenuFragment(changeNumberOfPage: Boolean)
    fun showLoadingDialog()
    fun dismissLoadingDialog()
    fun complete()
    fun showErrorDialog(dialogId: Int, message: String, arguments: Bundle?)
    fun showConfirmInitDialog()
}

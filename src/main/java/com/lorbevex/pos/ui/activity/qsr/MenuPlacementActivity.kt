/*
 * Hosts the screen for arranging menu items on a paged grid, with a left pane that switches
 * between instructions and an unplaced-menu list, a central grid fragment and a category list. All
 * three fragments get the same lazily built presenter, which is also given this activity as its
 * MenuPlacementView. The placed, removed and moved callbacks record unsaved edits, which back
 * navigation checks before offering a discard dialog. Saving goes through the presenter, while
 * complete() finishes with RESULT_OK and discarding finishes with RESULT_CANCELED.
 */
package com.lorbevex.pos.ui.activity.qsr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.presenter.qsr.MenuPlacementActivityPresenter
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.InstructionFragment
import com.lorbevex.pos.ui.fragment.MenuPlacementFragment
import com.lorbevex.pos.ui.fragment.QsrCategoryListForMenuPlacementFragment
import com.lorbevex.pos.ui.fragment.QsrCategoryListFragmentListener
import com.lorbevex.pos.ui.fragment.UnplacedMenuListFragment
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil

class MenuPlacementActivity : VersionCheckActivity(), QsrCategoryListFragmentListener, AbstractAlertDialogFragment.Callback, MenuPlacementView {
    companion object {
        private const val TAG = "MenuPlacementActivity"
        fun getStartIntent(context: Context): Intent {
            return Intent(context, MenuPlacementActivity::class.java)
        }
    }

    /**
     * Set true by placed(), removed() and moved() and never reset here; only onBackPressed reads
     * it.
     */
    private var hasChanged = false
    private lateinit var leftFragment: Fragment
    private lateinit var menuPlacementFragment: MenuPlacementFragment
    private lateinit var categoryListFragment: QsrCategoryListForMenuPlacementFragment

    private val menuRow: Int by lazy {resources.getInteger(R.integer.grid_menu_num_row)}
    /**
     * Cells per grid page, columns times rows; for example 4 columns and 3 rows give 12.
     */
    private val numberItemsOfPage: Int by lazy {resources.getInteger(R.integer.grid_menu_num_columns) * menuRow }
    private val maxPageNum: Int by lazy {99}

    /**
     * Created on first use, which in onCreate happens in setInstructionFragment, so one instance
     * is shared by every fragment handed it.
     */
    private val presenter: MenuPlacementActivityPresenter by lazy{
        MenuPlacementActivityPresenter(this, numberItemsOfPage)
    }

    /**
     * Pixel height of one grid row: display height minus 12 dp per gap (menuRow + 1 gaps) and 56
     * dp, converted to pixels and split over menuRow rows with integer division. With menuRow 3
     * and density 2, (48 + 56) dp = 208 px, so a 1280 px display gives (1280 - 208) / 3 = 357.
     */
    private val itemHeight: Int by lazy {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val verticalMargin = (12 * (menuRow + 1))
        val categoryViewPagerHeight = 56
        return@lazy (size.y - (verticalMargin + categoryViewPagerHeight).toPx()) / menuRow
    }


    /**
     * Fragments are attached only after setContentView so their container views exist in the
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_placement)
        ButterKnife.bind(this)
        setStatusBar()
        setInstructionFragment()
        setMenuFragment()
        setCategoryListFragment()
    }

    override fun onResume() {
        super.onResume()
        FirebaseMonitoring(Page.MENU_PLACEMENT).track()
    }

    @OnClick(R.id.complete_to_set_position)
    fun onClickExit() {
        // Only asks the presenter to save; the activity stays open until complete() sets RESULT_OK
        // and finishes.
        presenter.save()
        FirebaseMonitoring(Action.MENU_PLACEMENT_SAVE).track()
    }

    override fun onBackPressed() {
        // With no edit recorded, leave at once with RESULT_CANCELED; otherwise show the discard
        // dialog, whose buttons are wired in getListener.
        if (!hasChanged) {
            discardChanges()
            return
        }
        DialogUtil.show(this, DialogUtil.DIALOG_ID_DISCARD_MENU_PLACEMENT)
        FirebaseMonitoring(Action.DIALOG_MENU_PLACEMENT_CANCEL).track()
    }

    /**
     * Converts dp to pixels by display density, truncating; 104 at density 1.5 gives 156.
     */
    private fun Int.toPx(): Int {
        return (this * resources.displayMetrics.density).toInt()
    }

    private fun setCategoryListFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()

        // Reuses a fragment already registered under the tag, as after the activity is recreated,
        // and rebinds it to this activity's presenter because that instance is new.
        categoryListFragment = manager.findFragmentByTag(QsrCategoryListForMenuPlacementFragment.OWNER_TAG)
                as? QsrCategoryListForMenuPlacementFragment
                ?: QsrCategoryListForMenuPlacementFragment.newInstance()
        categoryListFragment.setPresenterListener(presenter)
        transaction.replace(R.id.category_fragment, categoryListFragment, QsrCategoryListForMenuPlacementFragment.OWNER_TAG)
        transaction.commit()
    }


    /**
     * Puts the instruction fragment in the left pane, replacing the unplaced-menu list if it was
     * showing, and records it in leftFragment.
     */
    private fun setInstructionFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        leftFragment = manager.findFragmentByTag("InstructionFragment")
                ?: InstructionFragment.newInstance()
        (leftFragment as? InstructionFragment)?.setPresenter(presenter)
        transaction.replace(R.id.instruction_layout, leftFragment, "InstructionFragment")
        transaction.commit()
    }

    /**
     * Swaps the left pane to the unplaced-menu list, reusing a tagged instance when one exists,
     * and points leftFragment at it.
     */
    private fun setUnplacedMenuFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        leftFragment = manager.findFragmentByTag("UnplacedMenuListFragment")
                ?: UnplacedMenuListFragment.newInstance()
        (leftFragment as UnplacedMenuListFragment).setPresenter(presenter)
        transaction.replace(R.id.instruction_layout, leftFragment, "UnplacedMenuListFragment")
        transaction.commit()
    }

    private fun setMenuFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        menuPlacementFragment = manager.findFragmentByTag("MenuPlacementFragment")
                as? MenuPlacementFragment
                ?: MenuPlacementFragment.newInstance(itemHeight, maxPageNum, numberItemsOfPage)
        menuPlacementFragment.setPresenter(presenter)

        transaction.replace(R.id.menu_placement_fragment, menuPlacementFragment, "MenuPlacementFragment")
        transaction.commit()
    }

    /**
     * Each of placed, removed and moved only marks the placement as changed so that back
     * navigation asks before discarding.
     */
    override fun placed() {
        Debug.v("placed")
        hasChanged = true
    }

    override fun removed() {
        Debug.v("removed")
        hasChanged = true
    }

    override fun moved() {
        hasChanged = true
    }

    /**
     * leftFragment was just reassigned by setUnplacedMenuFragment, so the list is told to refresh
     * its unplaced items right after the swap.
     */
    override fun showMenuList() {
        setUnplacedMenuFragment()
        if (leftFragment is UnplacedMenuListFragment) {
            val fragment = leftFragment as? UnplacedMenuListFragment
            fragment?.updateUnplacedMenu()
        }
    }

    override fun showInstruction() {
       setInstructionFragment()
    }

    override fun updateMenuFragment(changeNumberOfPage: Boolean) {
        menuPlacementFragment.updateView(changeNumberOfPage)
    }

    /**
     * Loading is shown through the base activity's state: LOADING to show, DEFAULT to clear.
     */
    override fun showLoadingDialog() {
        changeState(BaseFragmentActivity.State.LOADING)
    }

    override fun dismissLoadingDialog() {
        changeState(BaseFragmentActivity.State.DEFAULT)
    }

    override fun complete() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showErrorDialog(dialogId: Int, message: String, arguments: Bundle?) {
        DialogUtil.showWithCustomMessage(this, dialogId, message, arguments)
    }

    override fun showConfirmInitDialog() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_INIT_ITEM_POSITION)
    }

    /**
     * Maps dialog ids to the listeners below; other ids fall through to the base implementation.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_DISCARD_MENU_PLACEMENT -> DiscardChangeListener()
            DialogUtil.DIALOG_ID_INIT_ITEM_POSITION -> ConfirmInitPosition()
            else -> super.getListener(fragment, dialogId, arguments)
        }
    }

    /**
     * Calls super.onBackPressed directly, since the overridden version would recheck hasChanged
     * and reopen the dialog.
     */
    private fun discardChanges() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * Confirming discards and leaves; declining or dismissing only logs the cancel action and
     * keeps the screen open.
     */
    private inner class DiscardChangeListener: AbstractAlertDialogFragment.BaseListener(){
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            discardChanges()
            FirebaseMonitoring(Action.DIALOG_OK_MENU_PLACEMENT).track()

        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            getAnalyticsLog()
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            getAnalyticsLog()
        }

        private fun getAnalyticsLog() {
            FirebaseMonitoring(Action.DIALOG_CANCEL_MENU_PLACEMENT).track()
        }
    }

    override fun onCategorySelect(categoryId: String) {
        menuPlacementFragment.changeCategory(categoryId)
    }

    /**
     * Only the positive button acts, starting the presenter's position initialisation; cancel and
     * negative do nothing.
     */
    private inner class ConfirmInitPosition: AbstractAlertDialogFragment.BaseListener(){
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            presenter.startInitPosition()
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {

        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {

        }
    }

}

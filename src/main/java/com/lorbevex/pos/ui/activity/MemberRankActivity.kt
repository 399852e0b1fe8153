/*
 * Lets the user edit the list of member ranks and send all the changes to the server in one save.
 * refreshList fetches the ranks, and setRankListView builds one MemberRankView row for each rank.
 * addNewRankView adds rows, and deleteClickListener removes them and queues server deletions. When
 * the user saves, saveRank compares the rows with the fetched rankList to fill the create and
 * update lists. After the confirm dialog, createRank, updateRank and deleteRank run in that order,
 * and each passes straight on when its list is empty. A save that completes ends in refreshList,
 * which clears the pending lists and rebuilds the rows from the server.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.mss.RankCreateRequestDto
import com.lorbevex.pos.io.dto.mss.RankResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.widget.MemberRankView
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.UriUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class MemberRankActivity : BaseFragmentActivity(),
    AbstractAlertDialogFragment.Callback {

    /**
     * Last list fetched from the server. saveRank compares row names against it to find renamed
     * ranks, so it must match the data the rows were built from.
     */
    private var rankList: ArrayList<RankResponseDto>? = null
    /**
     * Pending changes for the save chain. Each saveRank call rebuilds the create and update lists,
     * while deleteList only grows as rows are removed and is emptied by a successful delete or a
     * reload.
     */
    private val createList: MutableList<RankCreateRequestDto> = ArrayList()
    private val updateList: MutableList<RankCreateRequestDto> = ArrayList()
    private val deleteList: MutableList<RankCreateRequestDto> = ArrayList()
    /**
     * Set when this save's creates went through. Their rows still have no id until the list is
     * reloaded, so a later failing step reloads it; otherwise the next save would create them again.
     */
    private var isRankCreated = false
    /**
     * Holds every request subscription so onDestroy can drop them, and no callback touches the
     * views after the activity is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_rank)

        findViewById<FrameLayout>(R.id.member_rank_back_btn).setOnClickListener { v: View? -> onBackPressed() }
        findViewById<TextView>(R.id.add_new_rank).setOnClickListener { v: View? -> addNewRankView() }
        findViewById<TextView>(R.id.goto_bo_discount_setting).setOnClickListener { v: View? -> gotoBoDiscountSettingPage() }
        // saveRank runs first so the check below sees the current edits; with nothing pending, no
        // dialog appears and nothing is sent.
        findViewById<Button>(R.id.save_rank_button).setOnClickListener {
            saveRank()
            if (createList.isNotEmpty() || updateList.isNotEmpty() || deleteList.isNotEmpty()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_RANK_SAVE)
            }
        }
        // The create button on the empty layout swaps to the list layout and adds the first blank
        // row.
        findViewById<Button>(R.id.create_rank).setOnClickListener {
            findViewById<LinearLayout>(R.id.rank_empty).visibility = View.GONE
            findViewById<ScrollView>(R.id.rank_list_contents).visibility = View.VISIBLE
            findViewById<Button>(R.id.save_rank_button).visibility = View.VISIBLE
            addNewRankView()
        }
        refreshList(true)
    }

    /**
     * Building the lists here sends nothing; it only lets the check see unsaved edits, including
     * queued deletions.
     */
    override fun onBackPressed() { // 未保存の変更があれば破棄確認ダイアログを表示
        saveRank()
        if (createList.isNotEmpty() || updateList.isNotEmpty() || deleteList.isNotEmpty()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_DISCARD_MEMBER_EDIT)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * isFirst matters only when the server returns no ranks: the first load shows the empty
     * layout, while a reload after saving shows one blank row instead. On error the current rows
     * stay and the connection error dialog is shown.
     */
    private fun refreshList(isFirst: Boolean = false) {
        changeState(State.LOADING)
        disposables.add(RetrofitManager.getRank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rankList: ArrayList<RankResponseDto>? ->
                changeState(State.DEFAULT)
                // The rows are built before rankList is replaced, but both come from the same
                // response, so saveRank compares matching data.
                setRankListView(rankList, isFirst)
                this.rankList = rankList
            }) { throwable: Throwable? ->
                changeState(State.DEFAULT)
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
            })
    }

    /**
     * Rebuilding resets all pending lists and the created flag, because the new rows reflect the
     * server state and carry ids for ranks created earlier.
     */
    private fun setRankListView(rankList: ArrayList<RankResponseDto>?, isFirst: Boolean) {
        findViewById<LinearLayout>(R.id.rank_contents).removeAllViews()
        createList.clear()
        updateList.clear()
        deleteList.clear()
        isRankCreated = false

        // 初回以外に、ランク情報が0件の場合、画面は表示しないまま追加ボタンを押した処理と同じ処理を行う
        if (rankList == null || rankList.isEmpty()) {
            if (isFirst) {
                findViewById<LinearLayout>(R.id.rank_empty).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.rank_list_contents).visibility = View.GONE
                findViewById<Button>(R.id.save_rank_button).visibility = View.GONE
            } else {
                addNewRankView()
            }
            return
        }
        findViewById<LinearLayout>(R.id.rank_empty).visibility = View.GONE
        findViewById<ScrollView>(R.id.rank_list_contents).visibility = View.VISIBLE
        findViewById<Button>(R.id.save_rank_button).visibility = View.VISIBLE

        // Each row's position is its index in the container, which deleteClickListener passes to
        // removeViewAt.
        rankList.forEachIndexed { index, rank ->
            val viewData = MemberRankView.RankViewData(index, rank.name, rank.rankId)
            findViewById<LinearLayout>(R.id.rank_contents).addView(
                MemberRankView(
                    applicationContext, viewData, deleteClickListener
                )
            )
        }
    }

    private fun addNewRankView() {
        // A new row gets the next position (the current child count) and a null id, which saveRank
        // reads as a rank to create.
        val viewData = MemberRankView.RankViewData(findViewById<LinearLayout>(R.id.rank_contents).childCount, "", null)
        findViewById<LinearLayout>(R.id.rank_contents).addView(
            MemberRankView(
                applicationContext, viewData, deleteClickListener
            )
        )
        // Posted so the scroll runs after the new row is laid out; scrolling at once would stop
        // above it.
        findViewById<ScrollView>(R.id.rank_list_contents).post { findViewById<ScrollView>(R.id.rank_list_contents).fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * Opens the back office discount list in a browser, and the session access token goes to
     * UriUtil to build the URL.
     */
    private fun gotoBoDiscountSettingPage() {
        val uri = Uri.parse(
            UriUtil.buildBackOfficeUrl(
                "CLP/view/v2/discountList",
                SessionCookieDao.getAccessToken()
            )
        )
        launchBrowser(uri)
    }

    /**
     * Rows with no id and a non-empty name become creates, and blank new rows are dropped. Rows
     * with an id become updates only when rankList has that id under a different name, so
     * unchanged rows send nothing. For example, fetched "Gold" with id 3 edited to "Platinum" adds
     * (3, "Platinum").
     */
    private fun saveRank() { // 編集内容から作成・更新対象のリストを作る
        createList.clear()
        updateList.clear()
        for (i in 0 until findViewById<LinearLayout>(R.id.rank_contents).childCount) {
            val rankView = findViewById<LinearLayout>(R.id.rank_contents).getChildAt(i) as MemberRankView? ?: continue
            val rankViewData = rankView.getRankViewData()
            if (rankViewData.id == null) {
                if (rankViewData.name.isNotEmpty()) {
                    createList.add(RankCreateRequestDto(null, rankViewData.name))
                }
                continue
            }
            val renamedRank = rankList?.find { rank ->
                rank.rankId == rankViewData.id?.toInt() && rank.name != rankViewData.name
            }
            renamedRank?.let {
                updateList.add(RankCreateRequestDto(rankViewData.id, rankViewData.name))
            }
        }
    }

    /**
     * First step of the save chain, started from the confirm dialog. With nothing to create, it
     * goes straight to updateRank with DEFAULT, so that step turns loading on itself. On success
     * it hands on LOADING, because loading is already shown.
     */
    private fun createRank() {
        if (createList.isEmpty()) {
            updateRank(State.DEFAULT)
            return
        }
        changeState(State.LOADING)
        disposables.add(RetrofitManager.createRank(createList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                createList.clear()
                isRankCreated = true
                updateRank(State.LOADING)
            }) { throwable: Throwable ->
                changeState(State.DEFAULT)
                // On failure the chain stops here; nothing has been written yet, so the rows and
                // lists stay for another try.
                val clpException = HttpResponseModel.getClpException(throwable)
                DialogUtil.showWithCustomMessage(
                    this,
                    DialogUtil.DIALOG_ID_CLP_HTTP_ERROR,
                    HttpResponseModel.getErrorMessage(clpException)
                )
            })
    }

    /**
     * currentState tells whether an earlier step has already turned loading on, so loading is set
     * only once for the whole chain.
     */
    private fun updateRank(currentState: State) {
        if (updateList.isEmpty()) {
            deleteRank(currentState)
            return
        }
        if (currentState == State.DEFAULT) {
            changeState(State.LOADING)
        }
        disposables.add(RetrofitManager.updateRank(updateList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateList.clear()
                deleteRank(State.LOADING)
            }) { throwable: Throwable ->
                changeState(State.DEFAULT)
                val clpException = HttpResponseModel.getClpException(throwable)
                DialogUtil.showWithCustomMessage(
                    this,
                    DialogUtil.DIALOG_ID_CLP_HTTP_ERROR,
                    HttpResponseModel.getErrorMessage(clpException)
                )
                if (isRankCreated) {
                    refreshList(false)
                }
            })
    }

    /**
     * Last step. With nothing to delete it still ends the save: it clears loading only if a
     * previous step set it, shows the completion toast and reloads.
     */
    private fun deleteRank(currentState: State) {
        if (deleteList.isEmpty()) {
            if (currentState == State.LOADING) {
                changeState(State.DEFAULT)
            }
            DisplayUtil.showActionCompleteToast(
                applicationContext,
                R.string.complete,
                Toast.LENGTH_SHORT
            )
            refreshList(false)
            return
        }
        if (currentState == State.DEFAULT) {
            changeState(State.LOADING)
        }
        disposables.add(RetrofitManager.deleteRank(deleteList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                changeState(State.DEFAULT)
                deleteList.clear()
                DisplayUtil.showActionCompleteToast(
                    applicationContext,
                    R.string.complete,
                    Toast.LENGTH_SHORT
                )
                refreshList(false)
            }) { throwable: Throwable ->
                changeState(State.DEFAULT)
                val clpException = HttpResponseModel.getClpException(throwable)
                DialogUtil.showWithCustomMessage(
                    this,
                    DialogUtil.DIALOG_ID_CLP_HTTP_ERROR,
                    HttpResponseModel.getErrorMessage(clpException)
                )
                if (isRankCreated) {
                    refreshList(false)
                }
            })
    }

    /**
     * Gives the dialog framework a listener for the discard and save-confirm dialogs; any other id
     * gets null.
     */
    override fun getListener(
        fragment: DialogFragment, dialogId: Int, arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        return if (dialogId == DialogUtil.DIALOG_ID_DISCARD_MEMBER_EDIT) {
            DiscardRankEditDialogListener()
        } else if (dialogId == DialogUtil.DIALOG_ID_CONFIRM_RANK_SAVE) {
            ConfirmRankSaveDialogListener()
        } else {
            null
        }
    }

    private val deleteClickListener: MemberRankView.RankDeleteListener = object : MemberRankView.RankDeleteListener {
        override fun onDeleteClick(position: Int, name: String?, id: Int?) { // 削除が押された際には、一時的にViewを削除し保存をするとDBでも削除されるようにする
            val containerView = findViewById<LinearLayout>(R.id.rank_contents)
            containerView.removeViewAt(position)
            // Only rows already on the server are queued; a new unsaved row just disappears.
            if (id != null) {
                deleteList.add(RankCreateRequestDto(id, null))
            }

            // The rows after the removed one shift up, so each gets its new index. For example,
            // removing position 1 of four rows moves the rows at 2 and 3 to 1 and 2, which keeps
            // later delete clicks pointing at the right view.
            var index = position
            while (true) {
                val rankView = containerView.getChildAt(index) as MemberRankView? ?: break
                rankView.updatePosition(index)
                index++
            }
        }
    }

    private inner class ConfirmRankSaveDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment, dialogId: Int, arguments: Bundle?
        ) {
            // Starts the create, update and delete chain with the lists built by the save button's
            // saveRank call.
            createRank()
        }
    }

    private inner class DiscardRankEditDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment, dialogId: Int, arguments: Bundle?
        ) {
            // Closes without sending anything; the pending lists are dropped with the activity.
            finish()
        }
    }
}

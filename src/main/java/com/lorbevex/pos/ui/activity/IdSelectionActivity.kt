/*
 * Lets the user pick one entry from a list of ids, either a login user or a store, and returns the
 * chosen id along with the login data that was passed in. getStartIntent packs the list, the
 * condition and either a user map or a user id; onCreate reads them back, onStart wires the list
 * and the save button, and the private finish builds the result intent. The picked position
 * survives recreation through saved state, which also re-enables the save button.
 */
package com.lorbevex.pos.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.io.dto.IdNameTable
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.adapter.IdSelectionAdapter
import com.lorbevex.pos.util.Debug
import kotlin.jvm.JvmStatic

class IdSelectionActivity : BaseFragmentActivity() {

    private lateinit var listAdapter: IdSelectionAdapter
    /**
     * -1 means nothing picked; restored in onCreate and applied to the list in onStart.
     */
    private var selectedPosition: Int = -1

    private lateinit var idList: List<IdNameTable>
    private lateinit var condition: SelectionConditions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_id_selection)
        setStatusBar()

        condition = intent.getSerializableExtra(ARG_SELECTION_CONDITION) as SelectionConditions
        // Entries that are not IdNameTable are dropped instead of failing the cast.
        idList = (intent.getSerializableExtra(ARG_ID_NAME_LIST) as List<Any>).mapNotNull {
            it as? IdNameTable
        }

        savedInstanceState?.let {
            selectedPosition = it.getInt(KEY_SELECTED_POSITION, -1)
        }
        setTitle()
    }

    override fun onStart() {
        super.onStart()

        // Logs a back event for the current condition, then goes back, which reports
        // RESULT_CANCELED through onBackPressed.
        findViewById<FrameLayout>(R.id.back_from_store_selection)
                .setOnClickListener {
                    when (condition) {
                        SelectionConditions.UserId -> FirebaseMonitoring(Action.SELECT_USER_BACK)
                        SelectionConditions.StoreId -> FirebaseMonitoring(Action.SELECT_STORE_BACK)
                    }.track()
                    onBackPressed()
                }

        // Built in onStart, so each start creates a fresh adapter over the same idList.
        listAdapter = IdSelectionAdapter(this, R.layout.item_id_selection, idList)
        val view: ListView = findViewById(R.id.selection_list)
        view.adapter = listAdapter

        findViewById<ListView>(R.id.selection_list)
                .setOnItemClickListener { _, _, position, _ ->
                    findViewById<Button>(R.id.selection_button)
                            .isEnabled = true

                    // Tapping any row enables save and records the position for saved state.
                    selectedPosition = position
                }
        // After recreation, restores the check mark and the enabled save button.
        if (selectedPosition > -1) {
            findViewById<ListView>(R.id.selection_list)
                    .setItemChecked(selectedPosition, true)
            findViewById<Button>(R.id.selection_button)
                    .isEnabled = true
        }

        findViewById<Button>(R.id.selection_button)
                .setOnClickListener {

                    when (condition) {
                        SelectionConditions.UserId -> FirebaseMonitoring(Action.SELECT_USER_SAVE)
                        SelectionConditions.StoreId -> FirebaseMonitoring(Action.SELECT_STORE_SAVE)
                    }.track()

                    // This local shadows the field and is the ListView's checked position, used
                    // directly as an index into idList.
                    val selectedPosition = findViewById<ListView>(R.id.selection_list)
                            .checkedItemPosition
                    Debug.v("button: $selectedPosition, " + idList[selectedPosition].name)
                    finish(idList[selectedPosition].id)
                }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_POSITION, selectedPosition)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * Returns the wechat id and token, plus the user map for UserId or the user id for StoreId,
     * which getStartIntent made sure is non-null. The !! calls throw if an extra is missing.
     */
    private fun finish(selectedId: String) {

        val wechatId = intent.getStringExtra(ARG_WECHAT_ID)!!
        val token = intent.getStringExtra(ARG_LOGIN_TOKEN)!!

        val resultIntent = Intent().apply {
            putExtra(ARG_SELECTED_ID, selectedId)
            if (condition == SelectionConditions.UserId) {
                val userMap = intent.getStringExtra(ARG_CLIENT_USER_MAP)!!
                putExtra(ARG_CLIENT_USER_MAP, userMap)
            } else {
                val userId = intent.getStringExtra(ARG_CLIENT_USER_ID)!!
                putExtra(ARG_CLIENT_USER_ID, userId)
            }
            putExtra(ARG_WECHAT_ID, wechatId)
            putExtra(ARG_LOGIN_TOKEN, token)
        }
        setResult(Activity.RESULT_OK, resultIntent)

        // Calls the framework finish, since this method is a private overload taking the id.
        super.finish()
    }

    private fun setTitle() {
        findViewById<TextView>(R.id.select_item).text = getString(when (condition) {
            SelectionConditions.UserId -> R.string.select_login_id
            SelectionConditions.StoreId -> R.string.select_store_id
        })
    }

    enum class SelectionConditions {
        UserId,
        StoreId
    }

    companion object {

        const val ARG_SELECTED_ID = "ARG_SELECTED_ID"

        const val ARG_WECHAT_ID = "ARG_WECHAT_ID"
        const val ARG_LOGIN_TOKEN = "ARG_LOGIN_TOKEN"

        const val ARG_CLIENT_USER_MAP = "ARG_CLIENT_USER_MAP"
        const val ARG_CLIENT_USER_ID = "ARG_CLIENT_USER_ID"
        private const val ARG_ID_NAME_LIST = "ARG_ID_NAME_LIST"
        private const val ARG_SELECTION_CONDITION = "ARG_SELECTION_CONDITION"

        private const val KEY_SELECTED_POSITION = "KEY_SELECTED_POSITION"


        @JvmStatic
        @JvmOverloads
        fun getStartIntent(context: Context,
                           wechatId: String,
                           token: String,
                           condition: SelectionConditions,
                           idList: ArrayList<IdNameTable>,
                           clientUserId: String? = null,
                           clientUserMap: String? = null): Intent {
            if (condition == SelectionConditions.UserId && clientUserMap == null) {
                throw IllegalArgumentException("If SelectionConditions.UserId is set, clientUserMap must not be null.")
            }
            if (condition == SelectionConditions.StoreId && clientUserId == null) {
                throw IllegalArgumentException("If SelectionConditionsStoreId is set, clientUser Id must not be null.")
            }

            return Intent(context, IdSelectionActivity::class.java).apply {
                putExtra(ARG_WECHAT_ID, wechatId)
                putExtra(ARG_LOGIN_TOKEN, token)
                putExtra(ARG_CLIENT_USER_ID, clientUserId)
                putExtra(ARG_SELECTION_CONDITION, condition)
                putExtra(ARG_ID_NAME_LIST, idList)
                putExtra(ARG_CLIENT_USER_MAP, clientUserMap)
            }
        }
    }
}

/*
 * Shows a form to register a new member or edit an existing one and sends the result to the server
 * through RetrofitManager. onCreate fills the form from the MemberData and rank list in the start
 * intent and attaches listeners that set isEdited, which onBackPressed checks to decide whether to
 * ask before discarding. Saving runs validate, then a confirmation dialog whose positive button,
 * routed through getListener, calls createMember or updateMember depending on the create flag.
 * After a successful create, the form is replaced by a completion view whose two buttons either
 * return the new member at once or open DepositChargeActivity first. Both paths end with
 * RESULT_OK, carrying the member as JSON when one was created.
 */
package com.lorbevex.pos.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.CreateSendShotMessageDto
import com.lorbevex.pos.io.dto.mss.CreateMemberRequestDto
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.dto.mss.RankResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.member.ui.DepositChargeActivity
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.model.SmsMemberModel
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements AbstractAlertDialogFragment.Callback so that dialogs shown through DialogUtil can ask
 * getListener for the handler of their dialog id.
 */
class MemberEditActivity : BaseFragmentActivity(), AbstractAlertDialogFragment.Callback {
    companion object {
        private const val KEY_IS_CREATE = "is_create"
        private const val KEY_RANK_LIST = "key_rank_list"
        const val KEY_ID = "key_id"
        const val KEY_MEMBER_DATA = "key_member_data"
        /**
         * Request code that onActivityResult matches to recognize the return from
         * DepositChargeActivity.
         */
        private const val REQUEST_DEPOSIT_CHARGE = 103

        /**
         * Bundles everything the screen reads later. The create flag picks the title, the button
         * label and whether saving creates or updates. The rank list fills the spinner after a
         * leading not-set entry. The three string extras are read back under these literal keys
         * when building operation data and when opening deposit charging.
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            isCreate: Boolean,
            data: MemberData,
            rankList: ArrayList<RankResponseDto>,
            passwordType: String,
            personId: String,
            personName: String
        ): Intent =
            Intent(context, MemberEditActivity::class.java).apply {
                putExtra(KEY_IS_CREATE, isCreate)
                putExtra(KEY_MEMBER_DATA, data)
                putExtra(KEY_RANK_LIST, rankList)
                putExtra("passwordType", passwordType)
                putExtra("regiPersonId", personId)
                putExtra("regiPersonName", personName)
            }
    }

    /**
     * Serializable member snapshot, passed in through the intent and also built in onClickSave for
     * the confirmation dialog. When the form is filled, birthday is read as three dash-separated
     * parts and sex as "0" or "1".
     */
    data class MemberData(
        val id: String?,
        val name: String?,
        val nickname: String?,
        val isOnlineMember: Boolean,
        val phoneNumber: String?,
        val birthday: String?,
        val sex: String?,
        val cardCode: String?,
        val rank: MemberSearchResultData.RankData?,
        val stampCount: Int = 0
    ) : Serializable

    /**
     * Original member passed in; updateMember compares form values against it so that unchanged
     * fields are sent as null.
     */
    lateinit var memberData: MemberData
    /**
     * Set by any text, sex, rank or birthday change made after the form is filled. onBackPressed
     * asks before discarding only when this is true.
     */
    var isEdited = false
    /**
     * Member returned by a successful create, possibly replaced by the one DepositChargeActivity
     * returns. It stays null until then.
     */
    private var createdMember: MemberSearchResultData? = null

    /**
     * Placeholder put into the confirmation data for any field left empty.
     */
    private val infoNotSetText by lazy { getString(R.string.member_detail_base_info_not_set) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Index 0 is the not-set label, so the rank at response index i sits at spinner position i
        // + 1. getRegisterRankId relies on this offset.
        val rankList = mutableListOf(getString(R.string.member_detail_base_info_rank_not_set))
        val rankResponseList = intent.getSerializableExtra(KEY_RANK_LIST) as ArrayList<RankResponseDto>?
        rankResponseList?.forEach { rankList.add(it.name) }

        // Spinner position to start on. The item listener also uses it as the baseline, so
        // re-reporting this position does not mark the form edited.
        var rankSelectPosition = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#20aee5")
        }

        setContentView(R.layout.activity_member_edit)

        // The cast requires the extra, so callers pass MemberData even when creating.
        memberData = intent.getSerializableExtra(KEY_MEMBER_DATA) as MemberData
        // A missing create flag defaults to true, which gives the create layout.
        if (intent.getBooleanExtra(KEY_IS_CREATE, true)) {
            findViewById<TextView>(R.id.member_edit_title).text = getString(R.string.member_edit_create_member_title)
            findViewById<Button>(R.id.save_member_button).text = getString(R.string.member_edit_register_button)
        } else {
            findViewById<TextView>(R.id.member_edit_title).text = getString(R.string.member_edit_edit_member_title)
            findViewById<Button>(R.id.save_member_button).text = getString(R.string.member_edit_save_button)
            // For online members the name is not required, the nickname is shown read-only, and
            // the phone number appears as plain text instead of an editable field.
            val isOnlineMember = memberData.isOnlineMember
            findViewById<TextView>(R.id.name_required_label).visibility = if (isOnlineMember) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.nickname_container).visibility = if (isOnlineMember) View.VISIBLE else View.GONE
            findViewById<View>(R.id.nickname_container_divider).visibility = if (isOnlineMember) View.VISIBLE else View.GONE
            findViewById<EditText>(R.id.phone_number_edit_text).visibility = if (isOnlineMember) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.phone_number_text).visibility = if (isOnlineMember) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.phone_number_required_label).visibility = if (isOnlineMember) View.GONE else View.VISIBLE

            // Fields are filled before the text watchers are attached below, so filling them does
            // not set isEdited.
            findViewById<EditText>(R.id.name_edit_text).setText(memberData.name)
            val nickname = memberData.nickname
            findViewById<TextView>(R.id.nickname_text).text = if (nickname.isNullOrBlank()) getString(R.string.member_detail_base_info_nickname_unset) else nickname
            findViewById<EditText>(R.id.phone_number_edit_text).setText(memberData.phoneNumber)
            findViewById<TextView>(R.id.phone_number_text).text = memberData.phoneNumber
            // For example, "1990-05-03" becomes setBirthDay("1990", "05", "03"). Any other number
            // of parts leaves the birthday text untouched.
            memberData.birthday?.split("-")?.let {
                if (it.size == 3) setBirthDay(it[0], it[1], it[2])
            }
            // Checking -1 clears the group, so an unknown code leaves sex unselected.
            val checkId = when (memberData.sex) {
                "0" -> R.id.check_female
                "1" -> R.id.check_male
                else -> -1
            }
            findViewById<RadioGroup>(R.id.sex_check_group).check(checkId)
            findViewById<EditText>(R.id.card_code_edit_text).setText(memberData.cardCode)
            // indexOf gives -1 for a rank name that is not in the list, and coerceAtLeast turns
            // that into position 0, the not-set entry.
            memberData.rank?.name?.let { rankSelectPosition = rankList.indexOf(it).coerceAtLeast(0) }

        }
        val textWatcher = createTextWatcher()
        findViewById<EditText>(R.id.name_edit_text).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.phone_number_edit_text).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.card_code_edit_text).addTextChangedListener(textWatcher)
        findViewById<RadioGroup>(R.id.sex_check_group).setOnCheckedChangeListener { _, _ -> isEdited = true }
        findViewById<Spinner>(R.id.rank_spinner).adapter = ArrayAdapter(
            applicationContext,
            R.layout.item_order_discount_spinner_dropdown,
            rankList
        )

        // The selection is set before the listener is attached.
        findViewById<Spinner>(R.id.rank_spinner).setSelection(rankSelectPosition)
        findViewById<Spinner>(R.id.rank_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only a position different from the starting one counts as an edit.
                if (rankSelectPosition != position) isEdited = true

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        findViewById<TextView>(R.id.birthday_text).setOnClickListener { showDatePickDialog() }
        findViewById<FrameLayout>(R.id.member_edit_close).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.save_member_button).setOnClickListener { onClickSave() }
        // Completion-view button that returns without charging. The member JSON and the register
        // referer are added only when a member was created.
        findViewById<Button>(R.id.not_charge).setOnClickListener {
            val intent = Intent()
            createdMember?.let {
                intent.putExtra("extra_key_member_data", it.toJson())
                intent.putExtra("extra_key_referer", "register")
            }
            setResult(RESULT_OK, intent)
            finish()
        }
        // Opens deposit charging for the new member. It requires createdMember, its memberId and
        // the three string extras to be non-null.
        findViewById<Button>(R.id.do_charge).setOnClickListener {
            val id = intent.getStringExtra("regiPersonId")
            val name = intent.getStringExtra("regiPersonName")
            val pw = intent.getStringExtra("passwordType")
            startActivityForResult(
                DepositChargeActivity.getStartIntent(applicationContext, createdMember!!.memberId!!, id!!, name!!, pw!!, null, memberData.isOnlineMember), REQUEST_DEPOSIT_CHARGE)
        }
    }

    /**
     * One shared watcher for the name, phone and card code fields; any change marks the form
     * edited.
     */
    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isEdited = true
            }
        }
    }

    /**
     * Any return from deposit charging ends this screen with RESULT_OK. Member JSON in a
     * successful result replaces createdMember; otherwise the member from the create is returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DEPOSIT_CHARGE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val json = data.getStringExtra("extra_key_member_data")
                    if(!json.isNullOrEmpty()) {
                        createdMember = MemberModel.parseMemberSearchResultData(json)
                    }
                }
            }
            val intent = Intent()
            createdMember?.let {
                intent.putExtra("extra_key_member_data", it.toJson())
                intent.putExtra("extra_key_referer", "register")
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The close button also routes here, so both exits ask for confirmation after edits.
     */
    override fun onBackPressed() {
        if (isEdited) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_DISCARD_MEMBER_EDIT)
        } else {
            super.onBackPressed()
        }
    }

    private fun showDatePickDialog() {
        // Today's date in yyyy/M/d form is passed to DialogUtil together with two fixed dates in
        // the same form.
        val todayText = SimpleDateFormat("yyyy/M/d", Locale.US).format(Calendar.getInstance().time)
        DialogUtil.showDatePickDialog(this, { _, year, month, dayOfMonth ->
            setBirthDay(year.toString(), (month + 1).toString(), dayOfMonth.toString())
            isEdited = true
        }, todayText, "1900/1/1", "2000/1/1")
    }

    private fun setBirthDay(year: String, month: String, day: String) {
        findViewById<TextView>(R.id.birthday_text).text = getString(R.string.member_detail_base_info_birthday_text, year, month, day)
    }

    /**
     * Builds display-only MemberData for the confirmation dialog. The actual request is built
     * later from the views in createMember or updateMember.
     */
    private fun onClickSave() {
        if (!validate()) return

        val nameText = findViewById<EditText>(R.id.name_edit_text).text.toString().let { if (it.isBlank()) infoNotSetText else it }

        // Uses the label text of the checked radio button, or the placeholder when none is
        // checked.
        val sexText = if (findViewById<RadioGroup>(R.id.sex_check_group).checkedRadioButtonId == -1) infoNotSetText
                        else findViewById<RadioButton>(findViewById<RadioGroup>(R.id.sex_check_group).checkedRadioButtonId).text.toString()

        val birthdayText = findViewById<TextView>(R.id.birthday_text).text.toString().let { if (it.isBlank()) infoNotSetText else it }

        val cardCodeText = if (findViewById<EditText>(R.id.card_code_edit_text).text.isNullOrEmpty()) infoNotSetText else findViewById<EditText>(R.id.card_code_edit_text).text.toString()

        // rankName is null when the not-set entry is selected, so the RankData gets the
        // placeholder name.
        val rankName = findViewById<Spinner>(R.id.rank_spinner).selectedItem.toString().takeIf { it != getString(R.string.member_detail_base_info_rank_not_set) }
        val rank = MemberSearchResultData.RankData().apply { name = rankName ?: infoNotSetText }

        // id is null and stampCount takes its default of 0. For online members the phone number
        // comes from the stored data because their edit field is hidden.
        val updateMemberData = MemberData(
            null,
            nameText,
            memberData.nickname,
            memberData.isOnlineMember,
            if (memberData.isOnlineMember) memberData.phoneNumber else findViewById<EditText>(R.id.phone_number_edit_text).text.toString(),
            birthdayText,
            sexText,
            cardCodeText,
            rank
        )
        // The positive button of this dialog reaches doSaveMember through
        // ConfirmMemberEditDialogListener.
        DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_MEMBER_EDIT, Bundle().apply { putSerializable(KEY_MEMBER_DATA, updateMemberData) })
    }

    /**
     * Only offline members are checked. The name must be non-empty and the phone number exactly 11
     * characters, so 10 digits fails. A failing field gets the invalid background and its error
     * label, and a passing field is reset. Both checks always run, so every error shows at once.
     */
    private fun validate(): Boolean {
        var ok = true
        if (!memberData.isOnlineMember) {
            findViewById<TextView>(R.id.name_invalid).visibility = if (findViewById<EditText>(R.id.name_edit_text).text.isEmpty()) {
                findViewById<EditText>(R.id.name_edit_text).setBackgroundResource(R.drawable.bg_input_invalid)
                ok = false
                View.VISIBLE
            } else {
                findViewById<EditText>(R.id.name_edit_text).setBackgroundResource(R.drawable.bg_member_edit_input)
                View.GONE
            }
        }
        if (!memberData.isOnlineMember) {
            findViewById<TextView>(R.id.phone_number_invalid).visibility = if (findViewById<EditText>(R.id.phone_number_edit_text).text.length != 11) {
                findViewById<EditText>(R.id.phone_number_edit_text).setBackgroundResource(R.drawable.bg_input_invalid)
                ok = false
                View.VISIBLE
            } else {
                findViewById<EditText>(R.id.phone_number_edit_text).setBackgroundResource(R.drawable.bg_member_edit_input)
                View.GONE
            }
        }
        return ok
    }

    /**
     * Confirming the discard leaves with RESULT_CANCELED and drops all form changes.
     */
    private inner class DiscardMemberEditDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private inner class ConfirmMemberEditDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, args: Bundle?) {
            doSaveMember()
        }
    }

    /**
     * Maps each known dialog id to a new listener. Any other id, such as the error dialogs, gets
     * null.
     */
    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int,
        extra: Bundle?
    ): AbstractAlertDialogFragment.Listener? =
        when (dialogId) {
            DialogUtil.DIALOG_ID_DISCARD_MEMBER_EDIT -> DiscardMemberEditDialogListener()
            DialogUtil.DIALOG_ID_CONFIRM_MEMBER_EDIT -> ConfirmMemberEditDialogListener()
            else -> null
        }

    private fun doSaveMember() {
        // Uses the same create default as onCreate.
        if (intent.getBooleanExtra(KEY_IS_CREATE, true)) {
            createMember()
        } else {
            updateMember()
        }
    }

    /**
     * Sends all form values; an empty card code, birthday, sex or rank goes as null through the
     * getRegister helpers. On success the edit view is swapped for the completion view and a
     * registration short message is requested for the new member. On failure the error is shown
     * and the form stays.
     */
    private fun createMember() {
        changeState(State.LOADING)
        // Both cache values must be set, or !! throws before any request is sent.
        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        val regiPersonId = intent.getStringExtra("regiPersonId") ?: ""
        val regiPersonName = intent.getStringExtra("regiPersonName") ?: ""
        val passwordType = intent.getStringExtra("passwordType") ?: ""
        val name = findViewById<EditText>(R.id.name_edit_text).text.toString()
        val phoneNumber = findViewById<EditText>(R.id.phone_number_edit_text).text.toString()
        val cardCode = getRegisterCardCode()
        val birthday = getRegisterBirthday()
        val sex = getRegisterSex()
        val rankId = getRegisterRankId()
        // Operation data records the register person, password type and time. Its literal codes
        // differ from the ones updateMember sends.
        val operation = CreateMemberRequestDto.Operation(
            regiPersonId,
            regiPersonName,
            "8",
            passwordType,
            "0301",
            getOperationDate()
        )
        // The request runs on the io scheduler and results come back on the main thread, where the
        // views are changed.
        RetrofitManager.createMember(CreateMemberRequestDto(storeId, regiId, null, name, phoneNumber, cardCode, birthday, sex, rankId, null, operation))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ member ->
                changeState(State.DEFAULT)
                findViewById<LinearLayout>(R.id.edit_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.complete_view).visibility = View.VISIBLE
                createdMember = member
                SmsMemberModel.sendShortMessage(member.memberId, member.phoneNumber, CreateSendShotMessageDto.SmsContentCode.REGISTRATION, SmsMemberModel.createRegistrationMemberParams())
            }, { t ->
                changeState(State.DEFAULT)
                showRegisterError(t)
            })
    }

    /**
     * Sends only changed fields: each value equal to the original becomes null, so an unchanged
     * name gives null while a new one is sent as typed. rankId is sent as selected even when it is
     * unchanged.
     */
    private fun updateMember() {
        changeState(State.LOADING)
        val name = findViewById<EditText>(R.id.name_edit_text).text.toString().let { if (it == memberData.name) null else it }
        // Online members never send a phone number, because it cannot be edited here.
        val phoneNumber = findViewById<EditText>(R.id.phone_number_edit_text).text.toString().let { if (memberData.isOnlineMember) null else it }.let { if (it == memberData.phoneNumber) null else it }
        // A blank card code becomes null for offline members. For online members an empty string
        // is kept unless it matches the original.
        val cardCode = findViewById<EditText>(R.id.card_code_edit_text).text.toString().let { if (it.isBlank() && !memberData.isOnlineMember) null else it }.let { if (it == memberData.cardCode) null else it }
        // Compared in the dash form that getRegisterBirthday builds, so an unchanged birthday
        // stored as "1990-05-03" gives null.
        val birthday = getRegisterBirthday().let { if (it == memberData.birthday) null else it }
        val sex = getRegisterSex().let { if (it == memberData.sex) null else it }
        val rankId = getRegisterRankId()

        val storeId = AllMasterCache.getStoreId()!!
        val regiId = AllMasterCache.getRegiId()!!
        val regiPersonId = intent.getStringExtra("regiPersonId") ?: ""
        val regiPersonName = intent.getStringExtra("regiPersonName") ?: ""
        val memberId = memberData.id
        val passwordType = intent.getStringExtra("passwordType") ?: ""
        val operation = CreateMemberRequestDto.Operation(
            regiPersonId,
            regiPersonName,
            "9",
            passwordType,
            "0302",
            getOperationDate()
        )
        // Success shows a completion toast and returns RESULT_OK with no data.
        RetrofitManager.updateMember(CreateMemberRequestDto(storeId, regiId, memberId, name, phoneNumber, cardCode, birthday, sex, rankId, null, operation))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                changeState(State.DEFAULT)
                DisplayUtil.showActionCompleteToast(applicationContext, R.string.complete, Toast.LENGTH_SHORT)
                setResult(RESULT_OK)
                finish()
            }, { t ->
                changeState(State.DEFAULT)
                showRegisterError(t)
            })
    }

    /**
     * Operation timestamp in ISO 8601 form, built from TimeUtil's current date.
     */
    private fun getOperationDate(): String = RegiTextUtil.getISO8601(TimeUtil.getDate())

    /**
     * Parses the displayed birthday by splitting on the year, month and day marker characters. For
     * "1990年5月3日" the parts are 1990, 5, 3 and a trailing empty string. Text without the markers
     * yields fewer than three parts and returns null.
     */
    private fun getRegisterBirthday(): String? {
        val birthdayText = findViewById<TextView>(R.id.birthday_text).text.toString()
        val parts = birthdayText.split("年", "月", "日")
        if (parts.size < 3) {
            return null
        }
        // %02d pads month and day, so 5 becomes "05" and the result is "1990-05-03".
        return String.format("%s-%02d-%02d", parts[0], parts[1].toInt(), parts[2].toInt())
    }

    /**
     * Uses the same codes onCreate reads: "1" for male, "0" for female, and null when nothing is
     * checked.
     */
    private fun getRegisterSex(): String? {
        when (findViewById<RadioGroup>(R.id.sex_check_group).checkedRadioButtonId) {
            R.id.check_male -> return "1"
            R.id.check_female -> return "0"
        }
        return null
    }

    /**
     * A blank card code is sent as null.
     */
    private fun getRegisterCardCode(): String? {
        val text = findViewById<EditText>(R.id.card_code_edit_text).text.toString()
        return if (text.isBlank()) {
            null
        } else {
            text
        }
    }

    /**
     * Position 0 is the not-set entry and yields null. Position p maps to rank response index p -
     * 1, so position 2 gives the second rank's rankId.
     */
    private fun getRegisterRankId(): Int? {
        val selectedItemPosition = findViewById<Spinner>(R.id.rank_spinner).selectedItemPosition
        if (selectedItemPosition == 0) {
            return null
        } else {
            val rankResponseList = intent.getSerializableExtra(KEY_RANK_LIST) as ArrayList<RankResponseDto>?
            return rankResponseList?.get(findViewById<Spinner>(R.id.rank_spinner).selectedItemPosition-1)?.rankId
        }
    }

    /**
     * A 400 with a message shows that server message. Any other failure, including a 400 without a
     * message, shows the generic connection error.
     */
    private fun showRegisterError(t: Throwable) {
        val exception = HttpResponseModel.getClpException(t)
        val code = exception.code
        if (code == 400 && !exception.message.isNullOrEmpty()) {
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, exception.message)
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
        }
    }
}

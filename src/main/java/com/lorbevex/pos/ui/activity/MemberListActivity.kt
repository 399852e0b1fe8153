/*
 * Shows the store's members as a paged list with search, a detail pane for the selected member,
 * and entry points for creating, editing, stamp editing, deposit charging, deleting and
 * integrating members. getMemberList asks RetrofitManager for page loadPage on an io thread and
 * handles the result on the main thread. It appends the rows to both the adapter and the
 * allMemberList cache, and the list's load-more callback fetches further pages until an empty page
 * ends paging. A search replaces the adapter rows and sets isSearchResultShown, and clearing the
 * query restores the cached rows. Every member action passes through
 * startActivityWithCertification, which asks for a password only until
 * PasswordRequestDialogListener has stored passwordType, personId and personName, and then
 * continues in startNextActivity.
 */
package com.lorbevex.pos.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.mss.CreateMemberRequestDto
import com.lorbevex.pos.io.dto.mss.DeleteMemberRequestDto
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.dto.mss.RankResponseDto
import com.lorbevex.pos.io.dto.mss.UpdateStampRequestDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.member.ui.DepositChargeActivity
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.adapter.MemberAdapter
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.MemberDetailFragment
import com.lorbevex.pos.ui.fragment.PasswordRequestDialogFragment
import com.lorbevex.pos.ui.widget.LoadMoreListView
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements AbstractAlertDialogFragment.Callback so that dialogs opened from here get their
 * button handlers from getListener, keyed by dialog id.
 */
class MemberListActivity : BaseFragmentActivity(), AbstractAlertDialogFragment.Callback {
	// region Variables //////////////////////////////////////////////////////////////////////////

	private var loadPage = 1
	// True while the list shows search results instead of the loaded pages
	private var isSearchResultShown = false

	// 現在認証に使用している、レジ操作権限のレベル
	private var passwordType: String? = null
	// 現在ログインしているレジ係のID
	private var personId: String? = null
	// 現在ログインしているレジ係の名前
	private var personName: String? = null

	// 店舗の顧客ランク一覧。一度取得済みになったらAPIをコールしない
	private var rankList: ArrayList<RankResponseDto>? = null

	// 会員一覧のアダプター
	private lateinit var listAdapter: MemberAdapter
	/**
	 * 全ての会員データ。検索解除時に元に戻すのに使う
	 */
	private val allMemberList = mutableListOf<MemberSearchResultData>()

	// endregion Variables ///////////////////////////////////////////////////////////////////////


	// region Public Methods /////////////////////////////////////////////////////////////////////

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_member_list)
		// initView has to run before the first load, because the load writes into listAdapter, a
		// lateinit that initListView assigns.
		initView()
		// 会員リストの最初のページを取得してセットする
		getMemberList(false)
	}

	override fun onResume() {
		super.onResume()
		// Clearing focus here keeps the search field from taking focus again on returning from an
		// edit or deposit screen.
		findViewById<SearchView>(R.id.search_view).clearFocus()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// A cancelled result leaves the list as it is; any other result code goes on to the
		// refresh chosen by request code.
		if (resultCode == RESULT_CANCELED) {
			return
		}

		when (requestCode) {
			// A new member can fall on any page, so the whole list is reloaded from page 1 and its
			// first row is selected.
			REQUEST_CREATE_MEMBER -> {
				// 会員新規作成
				refreshView(true)
			}
			REQUEST_EDIT_MEMBER,    // 会員編集
			REQUEST_DEPOSIT_CHARGE -> { // デポジット
				// These screens change only one member, so only the selected row is fetched again
				// instead of reloading every page.
				refreshSelectedItem()
			}
		}
	}

	// endregion Public Methods //////////////////////////////////////////////////////////////////


	// region Private Methods - selectiion ///////////////////////////////////////////////////////

	/** 選択中の会員情報を再取得して表示を更新する */
	private fun refreshSelectedItem() {
		// With no selection there is nothing to refresh, so no request starts and the loading
		// state is not entered.
		val item = listAdapter.getSelectItem() ?: return

		changeState(State.LOADING)

		RetrofitManager.getMemberByMemberId(item.memberId!!)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ data ->
							changeState(State.DEFAULT)
							// A result of -1 from updateItem means the row was not updated in the
							// adapter, so the detail pane is hidden instead of showing it.
							if (listAdapter.updateItem(data) == -1) {
								hideMemberDetail()
							} else {
								// After a refresh the member may share a phone number with other
								// rows; those rows are dropped before the detail is shown.
								removeDuplicatedOnlineMemberAtListOf(data.phoneNumber, data)
								getMemberDetailAndShow(data)
							}
						}
		) { error ->
					changeState(State.DEFAULT)
					DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
					// Ends any load-more wait the list is in, so that it can request again later.
					findViewById<LoadMoreListView>(R.id.member_list).setLoadMoreComplete()
				}
	}

	/** 選択した会員の携帯電話番号と一致する電話番号を持っているリスト上のオンライン会員を削除する
	 */
	private fun removeDuplicatedOnlineMemberAtListOf(phoneNumber: String, currentSelection: MemberSearchResultData) {
		// An empty number would match every row whose number is also empty, so the method returns
		// before searching.
		if (phoneNumber.isEmpty()) {
			// 入力されていなければ何もしない
			return
		}

		val duplicated = listAdapter.findItems { it?.phoneNumber == phoneNumber }

		duplicated.forEach {
			// Matches that are equal to the current selection are kept; every other row with the
			// same number is removed from the adapter.
			if (it != currentSelection) {
				listAdapter.removeItem(it!!)
			}
		}

		// Removing rows shifts positions, so the index is recomputed from the item. Example: the
		// selection at 5 and a duplicate at 2 removed gives a new selection of 4.
		val newIndex = listAdapter.getIndexOf(currentSelection)
		listAdapter.setSelection(newIndex)
	}

	// endregion Private Methods - selectiion ////////////////////////////////////////////////////


	// region Private Methods - View initialization //////////////////////////////////////////////

	//     Init

	private fun initView() {
		initHeaderView()
		initEmptyView()
		initSearchView()
		initListView()
		// The detail pane stays hidden until a row is selected.
		hideMemberDetail()
	}

	//     Header View

	/**
	 * ヘッダービューの初期化
	 */
	private fun initHeaderView() {
		// 戻るボタン
		findViewById<FrameLayout>(R.id.member_list_back_btn).setOnClickListener {
			onBackPressed()
		}


		//　会員新規登録ボタン
		findViewById<TextView>(R.id.create_new_member_btn).setOnClickListener {
			startCreateMember()
		}
	}

	//     Empty View

	private fun initEmptyView() {
		// 新規に会員を登録するボタン
		findViewById<Button>(R.id.empty_layout_create_member).setOnClickListener {
			startCreateMember()
		}
	}


	/**
	 * Resets all list state before reloading page 1: the cache, the search flag, the adapter rows,
	 * the selection, the detail pane and the page counter. Any of these left over would mix old
	 * rows with the reloaded first page. The visibility reset also undoes the empty layout that
	 * getMemberList shows when page 1 comes back empty.
	 */
	private fun refreshView(selectFirst: Boolean) {
		// リストを表示する状態に戻す
		findViewById<LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
		findViewById<LinearLayout>(R.id.empty_layout).visibility = View.GONE

		allMemberList.clear()
		isSearchResultShown = false
		listAdapter.clear()
		// INVALID_POSITION clears the highlight, so no old index points into the emptied adapter.
		listAdapter.setSelection(AdapterView.INVALID_POSITION)
		hideMemberDetail()

		// 会員リストの最初のページを取得してセットする
		loadPage = 1
		// loadPage is set back to 1 first, because getMemberList requests whatever page the field
		// holds.
		getMemberList(selectFirst)
	}

	//     Search View

	private fun initSearchView() {
		// The field is always expanded, and the separate search_button stands in for the built-in
		// submit button.
		findViewById<SearchView>(R.id.search_view).setIconifiedByDefault(false)
		findViewById<SearchView>(R.id.search_view).isSubmitButtonEnabled = false

		// The framework's internal views of the SearchView are found by name at run time with
		// getIdentifier, so their text, hint and background colors can be set.
		findViewById<AutoCompleteTextView>(getIdentifier("android:id/search_src_text"))
				.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_color_black))
		findViewById<AutoCompleteTextView>(getIdentifier("android:id/search_src_text"))
				.setHintTextColor(ContextCompat.getColor(applicationContext, R.color.edit_text_hint_color))
		findViewById<View>(getIdentifier("android:id/search_plate"))
				.setBackgroundColor(ContextCompat.getColor(applicationContext, android.R.color.transparent))

		findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			// Keyboard submit runs the same search as the button and returns true to mark the
			// event as handled.
			override fun onQueryTextSubmit(query: String) = true.also { searchMember() }

			// The button is enabled only while there is query text. Emptying the query ends search
			// mode and puts the cached pages back.
			override fun onQueryTextChange(newText: String): Boolean {
				if (newText.isNotEmpty()) {
					findViewById<Button>(R.id.search_button).isEnabled = true
				} else {
					findViewById<Button>(R.id.search_button).isEnabled = false
					isSearchResultShown = false
					// With isLoadMore false, the adapter is cleared and refilled from
					// allMemberList without adding to the cache, so the cache is not doubled.
					addMemberList(allMemberList, false, false)
				}

				// Returning false lets SearchView also run its default handling of the text
				// change.
				return false
			}
		})

		// Starts disabled because the query is empty at first; onQueryTextChange switches it
		// afterwards.
		findViewById<Button>(R.id.search_button).isEnabled = false

		findViewById<Button>(R.id.search_button).setOnClickListener { searchMember() }
	}

	//     List View

	/**
	 * 会員一覧用ListViewの初期化
	 */
	private fun initListView() {
		findViewById<LoadMoreListView>(R.id.member_list).setEmptyView(findViewById<TextView>(R.id.member_empty_view))
		val list: MutableList<MemberSearchResultData?> = ArrayList()
		// The adapter starts empty; rows reach it only through addMemberList.
		listAdapter = MemberAdapter(applicationContext, list)
		findViewById<LoadMoreListView>(R.id.member_list).setAdapter(listAdapter)
		findViewById<LoadMoreListView>(R.id.member_list).setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long -> selectItem(position) }
		findViewById<LoadMoreListView>(R.id.member_list).setLoadMoreListener(object : LoadMoreListView.LoadMoreListener {
			override fun onLoadMore() {
				// Once loadPage is -1 there are no more pages, and search results have none, so load-more
				// is only ended.
				if (loadPage != -1 && !isSearchResultShown) {
					// Requests the page in loadPage, which getMemberList advances after each
					// successful non-empty page.
					getMemberList(false)
				} else {
					// Even when nothing is fetched, the load-more state has to be ended, or the
					// list would keep waiting.
					findViewById<LoadMoreListView>(R.id.member_list).setLoadMoreComplete()
				}
			}
		})
	}

	// endregion Private Methods - View initialization ////////////////////////////////////////////

	// region Private Methods - Util /////////////////////////////////////////////////////////////////

	//     Click Handlers

	private fun selectItem(position: Int) {
		// The row is read from the list's adapter at the clicked position and shown in the detail
		// pane before that position is highlighted.
		val item = findViewById<LoadMoreListView>(R.id.member_list).adapter.getItem(position) as MemberSearchResultData
		getMemberDetailAndShow(item)
		listAdapter.setSelection(position)

		findViewById<SearchView>(R.id.search_view).clearFocus()
	}

	//      Load data

	private fun getMemberList(selectFirst: Boolean) {
		findViewById<SearchView>(R.id.search_view).clearFocus()
		changeState(State.LOADING)

		// loadPage is 1 for the first page and is then changed by the success handler: +1 after a
		// page with rows, -1 after an empty page. Example: pages 1 and 2 return rows and page 3 is
		// empty, so loadPage goes 1, 2, 3, then -1.
		RetrofitManager.getMemberList(loadPage)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ list ->
							changeState(State.DEFAULT)
							findViewById<LoadMoreListView>(R.id.member_list).setLoadMoreComplete()

							// Rows are added before loadPage changes; an empty page adds nothing
							// but the adapter is still notified.
							addMemberList(list, true, selectFirst)
							if (list.isEmpty()) {
								// Only an empty first page means the store has no members, so the
								// empty layout replaces the content; an empty later page only ends
								// paging.
								if (loadPage == 1) {
									findViewById<LinearLayout>(R.id.content_layout).visibility = View.GONE
									findViewById<LinearLayout>(R.id.empty_layout).visibility = View.VISIBLE
								}
								loadPage = -1
							} else {
								loadPage++
							}
						}, {
					// On failure loadPage is not changed, so the next load-more asks for the same
					// page again.
					changeState(State.DEFAULT);
					DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR);
					findViewById<LoadMoreListView>(R.id.member_list).setLoadMoreComplete()
				})
	}

	/**
	 * With isLoadMore true, rows are appended to both the cache and the adapter. With false, the
	 * adapter contents are replaced by list without touching the cache, and the selection and
	 * detail pane are cleared first. With selectFirst, row 0 is selected after the rows are added.
	 */
	private fun addMemberList(list: List<MemberSearchResultData>, isLoadMore: Boolean, selectFirst: Boolean) {
		if (isLoadMore) {
			allMemberList.addAll(list)
		} else {
			listAdapter.clear()
			listAdapter.setSelection(AdapterView.INVALID_POSITION)
			hideMemberDetail()
		}
		listAdapter.addAll(list)
		listAdapter.notifyDataSetChanged()

		if (selectFirst) {
			// selectItem reads row 0 from the adapter and shows its detail.
			selectItem(0)
		}
	}

	//      Search

	private fun getIdentifier(resourceId: String): Int {
		// The name carries package and type in the "package:type/entry" form, so both lookup
		// arguments are null.
		return resources.getIdentifier(resourceId, null, null)
	}

	private fun searchMember() {
		changeState(State.LOADING)
		// Sends the current query text; the second argument is passed as is.
		RetrofitManager.getMember(findViewById<SearchView>(R.id.search_view).query.toString(), true)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ dto ->
							changeState(State.DEFAULT)
							// A null result list leaves the current rows and the search flag
							// unchanged.
							if (dto.memberSearchResultDataList != null) {
								// Set before the rows are replaced, so load-more stays off while
								// results are shown.
								isSearchResultShown = true
								addMemberList(dto.memberSearchResultDataList!!, false, false) // 検索時に選択しない
							}
						}
		) { error ->
					changeState(State.DEFAULT)
					DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
				}
	}

	/**
	 * Looked up from the fragment manager on every access, so it is null while no
	 * MemberDetailFragment is attached under member_detail_fragment; callers use ?. and skip the
	 * call in that case.
	 */
	private val memberDetailFragment: MemberDetailFragment?
		/**
		 * 詳細表示Fragmentオブジェクトの取得
		 * @return 詳細画面ビューフラグメントオブジェクト
		 */
		get() {
			val fragmentManager = supportFragmentManager
			return fragmentManager.findFragmentById(R.id.member_detail_fragment) as MemberDetailFragment?
		}

	//     Member Detail

	/**
	 * 会員詳細画面を隠す
	 */
	private fun hideMemberDetail() {
		// INVISIBLE keeps the pane's space in the layout, which GONE would not.
		memberDetailFragment?.setVisibility(View.INVISIBLE)
	}

	/**
	 * 引数の会員詳細を取得して、画面に表示する(会員詳細エリアを表示させる)
	 * @param item 会員詳細表示用オブジェクト
	 */
	private fun getMemberDetailAndShow(item: MemberSearchResultData?) {
		if (item == null) {
			hideMemberDetail()
			return
		}

		memberDetailFragment?.getMemberDetailAndShow(item)
	}

	//     Start Menu Actions

	private fun startCreateMember() {
		findViewById<SearchView>(R.id.search_view).clearFocus()

		// With null data, startMemberEditActivity builds a MemberData with every field null and
		// the online flag false.
		startMemberEditActivity(true, null, REQUEST_CREATE_MEMBER)
	}

	fun startEditMember(memberData: MemberSearchResultData?) {
		// Focus is cleared even when memberData is null and nothing is started.
		findViewById<SearchView>(R.id.search_view).clearFocus()
		if (memberData == null) {
			return
		}

		startMemberEditActivity(false, memberData, REQUEST_EDIT_MEMBER)
	}

	/**
	 * The create and edit screens are given rankList, so ranks are fetched once and kept; later
	 * calls go straight to certification.
	 */
	private fun startMemberEditActivity(isCreate: Boolean, data: MemberSearchResultData?, requestCode: Int) {
		val memberData = if (data == null) {
			MemberEditActivity.MemberData(null, null, null, false, null, null, null, null, null)
		} else {
			MemberEditActivity.MemberData(
					data.memberId,
					data.name,
					data.nickName,
					data.isOnlineMember(),
					data.phoneNumber,
					data.birthday,
					data.sex,
					data.customMemberCardCode,
					data.rank
			)
		}
		if (rankList != null) {
			startActivityWithCertification(isCreate, memberData, requestCode)
			return
		}

		changeState(State.LOADING)
		// On failure no screen opens and rankList stays null, so the next attempt fetches the
		// ranks again.
		RetrofitManager.getRank().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
				{ ranks ->
					changeState(State.DEFAULT)
					rankList = ranks

					startActivityWithCertification(isCreate, memberData, requestCode)
				}
		) { error ->
			changeState(State.DEFAULT)
			DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
		}
	}

	fun startEditStamp(memberData: MemberSearchResultData?) {
		findViewById<SearchView>(R.id.search_view).clearFocus()
		if (memberData == null) {
			return
		}

		// Only the id, the online flag and stampCount are set; startNextActivity reads stampCount
		// for the stamp dialog.
		val data = MemberEditActivity.MemberData(
				memberData.memberId,
				null,
				null,
				memberData.isOnlineMember(),
				null,
				null,
				null,
				null,
				null,
				memberData.stampCount
		)
		startActivityWithCertification(false, data, REQUEST_EDIT_STAMP)
	}

	fun startDepositCharge(memberId: String, isOnlineMember: Boolean) {
		findViewById<SearchView>(R.id.search_view).clearFocus()

		// Unlike the other entry points, this one takes the id and flag directly, so there is no
		// null member to check.
		val data = MemberEditActivity.MemberData(
				memberId,
				null,
				null,
				isOnlineMember,
				null,
				null,
				null,
				null,
				null
		)
		startActivityWithCertification(false, data, REQUEST_DEPOSIT_CHARGE)
	}

	fun startDeleteMember(memberData: MemberSearchResultData?) {
		findViewById<SearchView>(R.id.search_view).clearFocus()
		if (memberData == null) {
			return
		}

		val data = MemberEditActivity.MemberData(
				memberData.memberId,
				null,
				null,
				memberData.isOnlineMember(),
				null,
				null,
				null,
				null,
				null
		)
		startActivityWithCertification(false, data, REQUEST_DELETE_MEMBER)
	}

	fun startIntegration(memberData: MemberSearchResultData?) {
		findViewById<SearchView>(R.id.search_view).clearFocus()
		if (memberData == null) {
			return
		}

		// memberIdとisOnlineMemberのみを指定する
		val data = MemberEditActivity.MemberData(
				memberData.memberId,
				null,
				null,
				memberData.isOnlineMember(),
				null,
				null,
				null,
				null,
				null
		)
		startActivityWithCertification(false, data, REQUEST_INTEGRATE_MEMBER)
	}

	/**
	 * A non-null passwordType means someone has already authenticated in this activity, so that
	 * identity is reused for every later action. Otherwise the pending action is packed into args,
	 * and the dialog hands them back to PasswordRequestDialogListener on success.
	 */
	private fun startActivityWithCertification(isCreate: Boolean, memberData: MemberEditActivity.MemberData, requestCode: Int) {
		if (passwordType != null) {
			startNextActivity(isCreate, memberData, requestCode)
			return
		}

		// 認証後の遷移に必要な情報をBundleに入れてダイアログに渡す
		val args = Bundle()
		args.putBoolean(KEY_IS_CREATE, isCreate)
		// MemberData has to be Serializable for this call, and the listener casts it back with the
		// same key.
		args.putSerializable(KEY_MEMBER_DATA, memberData)
		args.putInt(KEY_REQUEST_CODE, requestCode)

		val fragment = PasswordRequestDialogFragment.newInstance(
				288,
				getString(R.string.password_request_setting_dialog_title),
				getString(R.string.password_request_setting_dialog_message),
				getString(R.string.password_request_dialog_primary_button_next),
				false,
				args
		)
		fragment.show(supportFragmentManager, "288")
	}

	/**
	 * Sends each action to its screen or dialog. It reads passwordType, personId and personName
	 * with !!, so it must only run after authentication has stored them; create and edit also need
	 * rankList to be loaded. Stamp and delete open confirmation dialogs whose listeners send the
	 * requests.
	 */
	private fun startNextActivity(isCreate: Boolean, memberData: MemberEditActivity.MemberData, requestCode: Int) {
		when (requestCode) {
			REQUEST_CREATE_MEMBER, REQUEST_EDIT_MEMBER -> {
				val intent = MemberEditActivity.getStartIntent(applicationContext,
					isCreate, memberData, rankList!!, passwordType!!, personId!!, personName!!
				)
				startActivityForResult(intent, requestCode)
			}

			REQUEST_EDIT_STAMP -> {
				val dialogArgs = Bundle()
				dialogArgs.putString("key_id", memberData.id)
				// "key_id" and this count are read by the stamp dialog; its listener later reads
				// "key_id" and "key_edit_stamp_num" from the returned arguments.
				dialogArgs.putString("key_stamp_num", memberData.stampCount.toString())
				DialogUtil.show(this, DialogUtil.DIALOG_ID_MEMBER_STAMP_EDIT, dialogArgs)
			}

			REQUEST_DEPOSIT_CHARGE -> {
				val intent = DepositChargeActivity.getStartIntent(applicationContext,
					memberData.id!!, personId!!, personName!!, passwordType!!, isOnlineMember = memberData.isOnlineMember
				)
				startActivityForResult(intent, requestCode)
			}

			REQUEST_DELETE_MEMBER -> {
				val dialogArgs = Bundle()
				dialogArgs.putString("key_id", memberData.id)
				DialogUtil.show(this, DialogUtil.DIALOG_ID_MEMBER_DELETE_CONFIRM, dialogArgs)
			}

			REQUEST_INTEGRATE_MEMBER -> {
				// When this dialog is closed or cancelled, MemberIntegrationDialogListener
				// refreshes the selected member.
				DialogUtil.showMemberIntegrationDialog(this, null, memberData.id, personName, AllMasterCache.getStoreId())
			}
		}
	}

	/**
	 * Creates a new listener on each call; any dialog id not listed gets null.
	 */
	override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
		return when (dialogId) {
			DialogUtil.DIALOG_ID_MEMBER_STAMP_EDIT -> MemberStampEditDialogListener()
			DialogUtil.DIALOG_ID_MEMBER_DELETE_CONFIRM -> MemberDeleteConfirmDialogListener()
			DialogUtil.DIALOG_ID_MEMBER_INTEGRATION -> MemberIntegrationDialogListener()
			DialogUtil.DIALOG_ID_PASSWORD_REQUEST -> PasswordRequestDialogListener()
			else -> null
		}
	}

	// endregion Private Methods ////////////////////////////////////////////////////////////


	// region Inner Class ////////////////////////////////////////////////////////////////////////

	/**
	 * パスワードの認証成功後に呼ばれるリスナー
	 */
	private inner class PasswordRequestDialogListener : AbstractAlertDialogFragment.BaseListener() {
		/**
		 * Stores the authenticated identity that later requests read with !!, then continues the
		 * action that startActivityWithCertification packed into the arguments.
		 */
		override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
			if (arguments == null) throw IllegalArgumentException("arguments is null")

			passwordType = arguments.getString("passwordType")
			personId = arguments.getString("regiPersonId")
			personName = arguments.getString("regiPersonName")

			val isCreate = arguments.getBoolean(KEY_IS_CREATE)
			// A missing or wrong-typed entry makes this cast throw instead of continuing with no
			// data.
			val memberData = arguments.getSerializable(KEY_MEMBER_DATA) as MemberEditActivity.MemberData
			val requestCode = arguments.getInt(KEY_REQUEST_CODE)
			startNextActivity(isCreate, memberData, requestCode)
		}
	}

	/** スタンプ編集ダイアログのリスナー */
	private inner class MemberStampEditDialogListener : AbstractAlertDialogFragment.BaseListener() {
		override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
			if (arguments == null) throw IllegalArgumentException("arguments is null")

			changeState(State.LOADING)
			val currentISO8601Time = RegiTextUtil.getISO8601(TimeUtil.getDate())
			// Records who made the change: personId, personName and passwordType come from the
			// password step, and the fixed codes are passed as they are.
			val operation = CreateMemberRequestDto.Operation(
					personId!!,
					personName!!,
					"13",
					passwordType!!,
					"0302",
					currentISO8601Time)
			val dto = UpdateStampRequestDto(
					storeId = AllMasterCache.getStoreId()!!,
					regiId = AllMasterCache.getRegiId()!!,
					count = arguments.getString("key_edit_stamp_num")!!,
					operation = operation
			)

			// The member id comes from "key_id", which startNextActivity put into the dialog
			// arguments.
			RetrofitManager.updateStamp(arguments.getString("key_id")!!, dto)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							{
								changeState(State.DEFAULT)
								DisplayUtil.showActionCompleteToast(applicationContext, R.string.complete, Toast.LENGTH_SHORT)
								// Fetches the selected member again so the detail shows the new
								// stamp count.
								refreshSelectedItem()
							}
					) { error ->
						changeState(State.DEFAULT)
					}
		}
	}

	/** 会員削除確認ダイアログのリスナー */
	private inner class MemberDeleteConfirmDialogListener : AbstractAlertDialogFragment.BaseListener() {
		override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
			// arguments is optional here, but memberId is asserted non-null when the DTO is built,
			// so an absent id throws before any request.
			val memberId = arguments?.getString("key_id")

			val currentISO8601Time = RegiTextUtil.getISO8601(TimeUtil.getDate())
			val operation = CreateMemberRequestDto.Operation(
					personId!!,
					personName!!,
					"16",
					passwordType!!,
					"0302",
					currentISO8601Time)
			val dto = DeleteMemberRequestDto(
					storeId = AllMasterCache.getStoreId()!!,
					regiId = AllMasterCache.getRegiId()!!,
					memberId = memberId!!,
					operation = operation
			)

			changeState(State.LOADING)
			RetrofitManager.deleteMember(dto)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						changeState(State.DEFAULT)
						// A deleted row shifts every position after it, so the whole list is
						// reloaded from page 1 with nothing selected.
						refreshView(false)
					}
					) { error ->
						changeState(State.DEFAULT)
						DialogUtil.show(this@MemberListActivity, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
					}
		}
	}

	/** 会員統合ダイアログのリスナー */
	private inner class MemberIntegrationDialogListener : AbstractAlertDialogFragment.BaseListener() {
		/**
		 * Both ways of closing the integration dialog refresh the selected member and put the
		 * customer display back on its IDLE screen.
		 */
		override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
			onDismiss()
		}

		override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
			onDismiss()
		}

		fun onDismiss() {
			refreshSelectedItem()
			CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.IDLE)
		}
	}

	/**
	 * The request codes tell results apart in onActivityResult and choose the branch in
	 * startNextActivity; the KEY_ constants carry the pending action through the password dialog's
	 * arguments.
	 */
	companion object {
		// MemberEditActivityに渡すパラメーター用のキー
		private const val KEY_IS_CREATE = "key_is_create"
		private const val KEY_MEMBER_DATA = "key_member_data"
		private const val KEY_REQUEST_CODE = "key_request_code"

		// Request Codes
		private const val REQUEST_CREATE_MEMBER = 100
		private const val REQUEST_EDIT_MEMBER = 101
		private const val REQUEST_EDIT_STAMP = 102
		private const val REQUEST_DEPOSIT_CHARGE = 103
		private const val REQUEST_DELETE_MEMBER = 104
		private const val REQUEST_INTEGRATE_MEMBER = 105
	}

	// endregion Inner Class /////////////////////////////////////////////////////////////////////
}

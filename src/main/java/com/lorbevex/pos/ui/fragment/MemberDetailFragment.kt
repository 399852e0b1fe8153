/*
 * Shows the details of one member chosen in the member list and fetches that member's deposit and
 * visit histories to fill the screen. getMemberDetailAndShow starts a chain of two Rx requests:
 * deposit history first, then visit history. Only when both succeed does showDetail store the
 * results in the fields and draw the basic info, stamp, deposit and payment sections. Both history
 * lists are shown five rows at a time, and each "more" link appends the next page. Each request
 * subscription is kept in disposables, which is cleared when the view is destroyed. The host
 * activity is assumed to be MemberListActivity, which receives the loading state and all edit,
 * charge and delete actions.
 */
package com.lorbevex.pos.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.PaymentMethodData
import com.lorbevex.pos.io.dto.mss.DepositHistoryResponseDto
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.dto.mss.VisitHistoryResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.activity.MemberListActivity
import com.lorbevex.pos.ui.widget.MemberDetailView
import com.lorbevex.pos.ui.widget.MemberHistoryView
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * 会員詳細表示フラグメント
 */
class MemberDetailFragment: Fragment() {
    /**
     * Set only in showDetail, after both history requests succeed. Click handlers read it when
     * tapped, so they get null before the first load.
     */
    private var selectedItem: MemberSearchResultData? = null
    private var selectedDepositHistList: List<DepositHistoryResponseDto>? = null
    private var selectedVisitHist: VisitHistoryResponseDto? = null
    /**
     * How many deposit rows are already added to the list. This is the start index of the next
     * page, and setDepositInfo resets it to 0 for each newly shown member.
     */
    private var showDepositHistCount = 0
    private var showVisitHistCount = 0
    /**
     * Holds the subscriptions of both history requests so they can be cleared together when the
     * view is destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Disposes pending requests before the view goes away, so their callbacks, which all call
        // requireView(), do not run with no view. clear() keeps the container usable if the
        // fragment later creates a new view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // このフラグメントに使用するlayoutのview
        return inflater.inflate(R.layout.fragment_member_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden until showDetail makes it visible. INVISIBLE keeps the layout's space reserved
        // while nothing is loaded.
        requireView().findViewById<ScrollView>(R.id.member_detail_layout).visibility = View.INVISIBLE

        // 預り金履歴の「詳しく」
        requireView().findViewById<TextView>(R.id.deposit_history_more).setOnClickListener {
            // Appends up to five more deposit rows below the ones already shown. It does not
            // redraw the list.
            setDepositHist()
        }
        // 支払い履歴の「詳しく」
        requireView().findViewById<TextView>(R.id.payment_history_more).setOnClickListener {
            setPaymentHist()
        }
        // 会員トップメニューの「編集」
        requireView().findViewById<ImageView>(R.id.edit_member).setOnClickListener {
            // With no member loaded yet, the fallback true picks the online member menu.
            showMemberMenu(it, selectedItem?.isOnlineMember() ?: true)
        }
        // 「スタンプ数修正」
        requireView().findViewById<TextView>(R.id.edit_stamp).setOnClickListener {
            getMemberListActivity()?.startEditStamp(selectedItem)
        }
        // 「お預かり金を入金」
        requireView().findViewById<TextView>(R.id.deposit_charge).setOnClickListener {
            selectedItem?.run {
                // Runs only when a member is loaded. It forwards the id and whether the member is
                // online.
                getMemberListActivity()?.startDepositCharge(memberId!!, isOnlineMember())
            }
        }
    }

    // オンライン会員かどうかでメニューを切り替える
    private fun showMemberMenu(anchorView: View, isOnlineMember: Boolean) {
        // PopupMenu's constructor that takes a style resource exists only from API 22. Older
        // devices get the default popup style.
        val menu = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            PopupMenu(requireContext(), anchorView, 0, 0, R.style.PrintPopupStyle)
        } else {
            PopupMenu(requireContext(), anchorView)
        }
        menu.menuInflater.inflate(if (isOnlineMember) R.menu.online_member_edit_menu else R.menu.member_edit_menu, menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // 「編集」
                R.id.menu_member_edit -> {
                    getMemberListActivity()?.startEditMember(selectedItem)
                }
                // 「削除」
                // 預かり金残高がある会員は削除することができない。
                R.id.menu_member_delete -> {
                    // compareTo is used instead of equals so that scale is ignored: 0.00 compared
                    // to ZERO gives 0, while equals would be false. A member with no deposit
                    // object counts as zero and can be deleted.
                    if (BigDecimal.ZERO.compareTo(selectedItem?.deposit?.amount ?: BigDecimal.ZERO) == 0) {
                        getMemberListActivity()?.startDeleteMember(selectedItem)
                    } else {
                        DialogUtil.show(this, DialogUtil.DIALOG_ID_MEMBER_UNDELETABLE)
                    }
                }
                else -> return@setOnMenuItemClickListener false
            }
            // Reached only for the two handled items. Any other item returned false above, which
            // leaves the click unconsumed.
            return@setOnMenuItemClickListener true
        }
        menu.show()
    }

    // 表示制御
    fun setVisibility(visibility: Int) {
        // Shows or hides the whole detail scroll area as one unit.
        requireView().findViewById<ScrollView>(R.id.member_detail_layout).visibility = visibility
    }

    /**
     * 選択した会員の詳細を表示する。
     * @param item 検索された会員情報
     */
    fun getMemberDetailAndShow(item: MemberSearchResultData) {
        // スクロールを表示の上部にする
        requireView().findViewById<ScrollView>(R.id.member_detail_layout).post {
            // Posted so the scroll to the top runs after the pending layout pass. A direct call
            // could run before the new content is measured.
            requireView().findViewById<ScrollView>(R.id.member_detail_layout).fullScroll(ScrollView.FOCUS_UP)
        }
        // Only starts the fetch. The UI updates later, in getVisitHistory's success callback.
        getDepositHistory(item)
    }

    private fun getMemberListActivity(): MemberListActivity? {
        // Returns null when the fragment has no activity. A host of any other type would fail this
        // cast.
        return activity as MemberListActivity?
    }

    // 預り金履歴を取得する
    @SuppressLint("CheckResult")
    private fun getDepositHistory(item: MemberSearchResultData) {
        // Set to LOADING here. Each failure path and the final success in getVisitHistory set it
        // back to DEFAULT.
        changeState(BaseFragmentActivity.State.LOADING)
        RetrofitManager.getDepositHist(item.memberId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The deposit list is handed on rather than stored, so the fields change only when
                // the visit request also succeeds. A failure leaves the previous member's data on
                // screen.
                getVisitHistory(item, it)
            }, {
                changeState(BaseFragmentActivity.State.DEFAULT)
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
            }).also { disposables.add(it) }
    }

    private fun changeState(state: BaseFragmentActivity.State) {
        // State changes are delegated to the host activity and dropped silently when the fragment
        // is detached.
        getMemberListActivity()?.changeState(state)
    }

    // 精算履歴を取得する
    @SuppressLint("CheckResult")
    private fun getVisitHistory(
        item: MemberSearchResultData, depositHistList: List<DepositHistoryResponseDto>
    ) {
        RetrofitManager.getVisit(item.memberId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                changeState(BaseFragmentActivity.State.DEFAULT)
                // Loading is ended before drawing, then all sections are rebuilt from both
                // responses.
                showDetail(item, depositHistList, it)
            }, {
                changeState(BaseFragmentActivity.State.DEFAULT)
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
            }).also { disposables.add(it) }
    }

    // 会員詳細を表示する
    private fun showDetail(
        item: MemberSearchResultData,
        depositHistList: List<DepositHistoryResponseDto>,
        visitHist: VisitHistoryResponseDto
    ) {
        // Stored so that the paging links, the menu and the edit handlers can work on this member
        // after the requests finish.
        selectedItem = item
        selectedDepositHistList = depositHistList
        selectedVisitHist = visitHist
        requireView().findViewById<ScrollView>(R.id.member_detail_layout).visibility = View.VISIBLE
        // 会員の基本情報を表示する
        setBaseInfo(item)
        // スタンプ情報を表示する
        setStampInfo(item.stampCount)
        // 預かり金情報を表示する
        setDepositInfo(item.deposit)
        // 支払い情報を表示する
        setPaymentInfo()
    }

    // 会員基本情報を表示する
    private fun setBaseInfo(item: MemberSearchResultData) {
        val infoNotSetText = getString(R.string.member_detail_base_info_not_set)
        // The avatar view appears only for online members, whatever avatarUrl holds.
        requireView().findViewById<ImageView>(R.id.member_profile_icon).visibility =
                if (item.isOnlineMember()) View.VISIBLE else View.GONE
        // A null or blank URL clears the image view through Glide. This stops an earlier member's
        // avatar, or an earlier pending load, from staying in the shared view.
        item.avatarUrl?.takeIf { it.isNotBlank() }?.run {
            Glide.with(requireContext()).load(this).into(requireView().findViewById<ImageView>(R.id.member_profile_icon))
        } ?: Glide.with(requireContext()).clear(requireView().findViewById<ImageView>(R.id.member_profile_icon))

        // The integrate link is shown only for members who are not online and whose isIntegratable
        // flag is set.
        val integrateOnlineVisibility =
            if (item.isOnlineMember() || !item.isIntegratable) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.member_detail_integrate_online).visibility = integrateOnlineVisibility
        // The listener reads selectedItem when tapped, not the item passed in here, so it always
        // acts on the member last stored by showDetail.
        requireView().findViewById<TextView>(R.id.member_detail_integrate_online).setOnClickListener {
            getMemberListActivity()?.startIntegration(selectedItem)
        }

        val name = item.name?.takeIf { it.isNotBlank() } ?: infoNotSetText
        val nickname = item.nickName?.takeIf { it.isNotBlank() } ?:
                getString(R.string.member_detail_base_info_nickname_unset)
        // The header uses the nickname for online members and the real name for others. Each falls
        // back to its own placeholder text.
        requireView().findViewById<TextView>(R.id.member_detail_header_name)
            .text = if (item.isOnlineMember()) nickname else name
        // Rows are cleared first because this method runs again for every member shown. Without
        // this, rows would pile up.
        requireView().findViewById<LinearLayout>(R.id.member_base_info).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.member_base_info).addView(
            MemberDetailView(requireContext(), getString(R.string.member_detail_base_info_name), name)
        )
        if (item.isOnlineMember()) {
            requireView().findViewById<LinearLayout>(R.id.member_base_info).addView(
                MemberDetailView(requireContext(), getString(R.string.member_detail_base_info_nickname), nickname)
            )
        }
        requireView().findViewById<LinearLayout>(R.id.member_base_info).addView(
            MemberDetailView(
                requireContext(),
                getString(R.string.member_detail_base_info_phone_number),
                item.phoneNumber
            )
        )
        // The birthday string is split on hyphens, and the first three parts fill the format's
        // year, month and day slots. Fewer than three parts, for example a string with no hyphen,
        // show the not-set text. Parts after the third are ignored.
        val birth = item.birthday?.split("-")?.let {
            if (it.size >= 3) {
                // 年、月、日に分割できた場合のみ表示
                getString(R.string.member_detail_base_info_birthday_text, it[0], it[1], it[2])
            } else {
                infoNotSetText
            }
        } ?: infoNotSetText
        requireView().findViewById<LinearLayout>(R.id.member_base_info).addView(
            MemberDetailView(requireContext(), getString(R.string.member_detail_base_info_birthday), birth)
        )
        // Only the two codes in the companion object are mapped. Null or any other value shows the
        // not-set text.
        val sex = when (item.sex) {
            SEX_FEMALE -> getString(R.string.member_detail_base_info_female)
            SEX_MALE -> getString(R.string.member_detail_base_info_male)
            else -> infoNotSetText
        }
        requireView().findViewById<LinearLayout>(R.id.member_base_info).addView(
            MemberDetailView(requireContext(), getString(R.string.member_detail_base_info_sex), sex)
        )

        requireView().findViewById<LinearLayout>(R.id.member_base_info).addView(
            MemberDetailView(requireContext(),
                getString(R.string.member_detail_base_info_card_code),
                item.customMemberCardCode?.takeIf { it.isNotBlank() } ?: infoNotSetText)
        )
        requireView().findViewById<LinearLayout>(R.id.member_base_info).addView(
            MemberDetailView(requireContext(),
                getString(R.string.member_detail_base_info_rank),
                item.rank?.name?.takeIf { it.isNotBlank() } ?: infoNotSetText)
        )
    }

    // スタンプ情報
    private fun setStampInfo(stampCount: Int) {
        // The count is passed as a format argument of the unit string.
        requireView().findViewById<TextView>(R.id.stamp_count).text =
            getString(R.string.member_detail_stamp_unit, stampCount)
    }

    // 預かり金情報
    private fun setDepositInfo(deposit: MemberSearchResultData.Deposit?) {
        // A member with no deposit object shows a zero balance.
        val amount = if (deposit == null) BigDecimal.ZERO else deposit.amount
        requireView().findViewById<TextView>(R.id.deposit_balance).text = RegiTextUtil.getAmountTextNotSpaceValue(amount)

        requireView().findViewById<LinearLayout>(R.id.member_deposit_history).removeAllViews()
        // Reset before paging starts, so the first call to setDepositHist draws rows from index 0.
        showDepositHistCount = 0
        setDepositHist()
    }

    private fun setDepositHist() {
        // An empty or missing list shows a single placeholder row and hides the more link.
        if (selectedDepositHistList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.deposit_history_more).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.member_deposit_history).addView(
                MemberHistoryView(requireContext(), getString(R.string.member_detail_no_deposit_history)))
            return
        }
        // 表示件数を決める
        val limitShowCount = (showDepositHistCount + 5).coerceAtMost(selectedDepositHistList!!.size)
        // 日付、利用／入金種別、金額、支払い方法、プレゼント額
        for (i in showDepositHistCount until limitShowCount) {
            // operationDate is multiplied by 1000, turning a seconds value into milliseconds
            // before it is formatted.
            val date = RegiTextUtil.getLocalYmdHmString(selectedDepositHistList!![i].operationDate * 1000)
            val type: String
            val amount: String
            var payment: String? = null
            var presentAmount: String? = null
            // Usage type "1" is a charge. Only charges show a payment method and a present amount.
            // Every other type is shown as a payment.
            if (selectedDepositHistList!![i].usageType == "1") {
                type = getString(R.string.member_detail_deposit_history_type_charge)
                amount = RegiTextUtil.getAmountTextNotSpaceValue(selectedDepositHistList!![i].usageAmount)
                payment = getPaymentMethodName(
                    selectedDepositHistList!![i].chargePaymentMethodId,
                    selectedDepositHistList!![i].chargePaymentMethodName
                )
                // presentAmount stays null when the entry has none, and MemberHistoryView receives
                // that null.
                selectedDepositHistList!![i].presentAmount?.let {
                    presentAmount = RegiTextUtil.getAmountTextNotSpaceValue(it)
                }
            } else {
                type = getString(R.string.member_detail_deposit_history_type_payment)
                // The amount is negated so that spending from the deposit shows as a negative
                // value.
                amount = RegiTextUtil.getAmountTextNotSpaceValue(selectedDepositHistList!![i].usageAmount.negate())
            }
            requireView().findViewById<LinearLayout>(R.id.member_deposit_history).addView(
                MemberHistoryView(requireContext(), date, type, amount, payment, presentAmount)
            )
        }
        showDepositHistCount = limitShowCount
        // The more link stays visible only while some entries are still not shown.
        if (showDepositHistCount >= selectedDepositHistList!!.size) {
            requireView().findViewById<TextView>(R.id.deposit_history_more).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.deposit_history_more).visibility = View.VISIBLE
        }
    }

    // 表示する支払い方法名を返す。対象外の支払い方法の場合は null を返す
    private fun getPaymentMethodName(paymentMethodId: String?, paymentMethodName: String?): String? {
        // Code "001" shows the stored method name as is. The three codes below show it too, unless
        // it equals the generic ixdevo_pay string, in which case no method is shown. Any other
        // code returns null, so the row has no payment method.
        if (paymentMethodId == "001") return paymentMethodName
        if (paymentMethodId == "YWC" ||
            paymentMethodId == PaymentMethodData.IxdevoPayType.WeChat.regiPayMethodId ||
            paymentMethodId == PaymentMethodData.IxdevoPayType.Alipay.regiPayMethodId) {
            // A method name equal to the generic string is dropped, so the row shows no payment
            // method.
            if (paymentMethodName == getString(R.string.ixdevo_pay)) return null
            return paymentMethodName
        }

        return null
    }

    // 支払い情報
    private fun setPaymentInfo() {
        // Nothing is drawn until a visit history has been stored by showDetail.
        if (selectedVisitHist == null) return
        requireView().findViewById<LinearLayout>(R.id.member_payment_info).removeAllViews()
        // The visit count and total amount become two summary rows, added after the old rows are
        // removed.
        val count = getString(R.string.member_detail_payment_history_unit, selectedVisitHist!!.visitStoreTimes)
        val totalAmount = RegiTextUtil.getAmountTextNotSpaceValue(selectedVisitHist!!.totalPaymentAmount)
        requireView().findViewById<LinearLayout>(R.id.member_payment_info).addView(
            MemberDetailView(requireContext(), getString(R.string.member_detail_number_of_payment_history), count))
        requireView().findViewById<LinearLayout>(R.id.member_payment_info).addView(
            MemberDetailView(requireContext(), getString(R.string.member_detail_payment_history_amount), totalAmount))

        requireView().findViewById<LinearLayout>(R.id.member_payment_history).removeAllViews()
        // Resets paging so the first page of visits starts at index 0.
        showVisitHistCount = 0
        setPaymentHist()
    }

    private fun setPaymentHist() {
        // A null visit history and a null or empty visit list are treated the same: one
        // placeholder row. Here the more link is set INVISIBLE, which keeps its space, while the
        // deposit section uses GONE.
        if (selectedVisitHist?.visitDtoList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.payment_history_more).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.member_payment_history).addView(
                MemberHistoryView(requireContext(), getString(R.string.member_detail_no_payment_history)))
            return
        }
        // 表示件数を決める
        val limitShowCount = (showVisitHistCount + 5).coerceAtMost(selectedVisitHist!!.visitDtoList!!.size)
        // 日付、支払内容一覧
        for (i in showVisitHistCount until limitShowCount) {
            // checkDate is scaled by 1000 in the same way as operationDate. Each visit row takes
            // its list of payment details.
            val date = RegiTextUtil.getLocalYmdHmString(selectedVisitHist!!.visitDtoList!![i].checkDate * 1000)
            requireView().findViewById<LinearLayout>(R.id.member_payment_history).addView(
                MemberHistoryView(
                    requireContext(),
                    date,
                    selectedVisitHist!!.visitDtoList!![i].paymentDetailDtoList
                )
            )
        }
        // The next tap on the more link continues from here.
        showVisitHistCount = limitShowCount
        if (showVisitHistCount >= selectedVisitHist!!.visitDtoList!!.size) {
            requireView().findViewById<TextView>(R.id.payment_history_more).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.payment_history_more).visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Codes compared against item.sex in setBaseInfo. Any other value shows as not set.
         */
        private const val SEX_MALE = "1"
        private const val SEX_FEMALE = "0"
    }
}

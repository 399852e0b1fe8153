/*
 * Builds the data for printing a refund receipt, either from the store database (keyed by refund
 * id and store id) or from a ReceiptDataResponseDto / ReceiptDataDto received for mss printing.
 * Both paths split the refund receipt's orders and discounts into added, changed and returned
 * groups. They then merge the changed and returned entries back into the original receipt's lines,
 * so the print shows the original lines net of returns plus the added ones. Orders are matched to
 * originals by orderId and discounts by discOnOrderId, and only the first match counts. Several
 * helpers change the objects they are given (order quantities, returned discount prices), and
 * their result lists hold those same objects, not copies.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.dao.ComboOrderDao
import com.lorbevex.pos.dao.RefundDiscountHistDao
import com.lorbevex.pos.dao.RefundOrderHistDao
import com.lorbevex.pos.dao.RefundOrderMemoDao
import com.lorbevex.pos.dao.RefundSourcesHistDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.db.DaoFactory.getDao
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.OrderHistDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.io.data.RefundReceiptData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.DiscExHistData.RefundStatus
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData.Deposit
import com.lorbevex.pos.io.dto.renewal.DiscExForMenuHistDto
import com.lorbevex.pos.io.dto.renewal.DiscExHistDto
import com.lorbevex.pos.io.dto.renewal.OrderHistDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.io.wapper.OrderWrapper.toOrderDataList
import com.lorbevex.pos.io.wapper.PaymentWapper.toDiscExHistDataList
import com.lorbevex.pos.io.wapper.PaymentWapper.toPaymentMethodHistDataList
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.util.ArrayDataUtil.isEmpty
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

/**
 * 返品の伝票印刷データ作成のUtil.
 *
 */
object RefundDataDisplayUtil {

  /**
   * 返品伝票データ作成.
   */
  @JvmStatic
  fun getRefundReceiptData(
      refundId: String, visStoreId: String,
      deposit: Deposit?): RefundReceiptData {
    // 元伝票データ
    val originalOrders = getDao(RefundOrderHistDao::class.java)
        .getOrderDataList(refundId, visStoreId)
    // Loaded originals lack menu options, combo lines and the second-privilege discount, so these
    // are read per order id and attached before printing; the second-privilege lookup here is
    // called with store and order id only.
    for (it in originalOrders) {
      it.orderMenuOptionDataList = getDao(OrderMenuOptionDao::class.java)
          .getOrderMenuOptionList(visStoreId, it.orderId, null)
      it.comboOrderDataList = getDao(ComboOrderDao::class.java).getList(visStoreId,
          it.orderId)
      it.secondPrivilegeDiscountHist = getDao(SecondPrivilegeDiscountHistDao::class.java)
          .get(visStoreId, it.orderId)
    }
    val originalDiscounts = getDao(RefundDiscountHistDao::class.java)
        .getDiscExHistDataList(refundId, visStoreId)
    val originalCheck = getDao(CheckHistDao::class.java).get(refundId, visStoreId)

    // 追加/変更/返品伝票データ
    var refundOrders: List<OrderData> = getDao(OrderHistDao::class.java)
        .getRefundOrderListByVisStoreId(visStoreId, refundId)
    // Same enrichment for the refund receipt's orders, but every lookup also passes refundId,
    // using the refund variants of the DAO calls.
    for (it in refundOrders) {
      it.orderMenuOptionDataList = getDao(OrderMenuOptionDao::class.java)
          .getRefundOrderMenuOptionList(visStoreId, it.orderId, refundId)
      it.comboOrderDataList = getDao(ComboOrderDao::class.java)
          .getRefundList(visStoreId, it.orderId, refundId)
      // セカンド特権処理(split前)の注文用
      it.secondPrivilegeDiscountHist = getDao(SecondPrivilegeDiscountHistDao::class.java)
          .get(visStoreId, it.orderId, refundId)
    }
    var refundDiscounts: List<DiscExHistData> = getDao(DiscExHistDao::class.java)
        .getRefundDiscExHistListByVisStoreId(visStoreId, refundId)
    var paymentMethods = getDao(PaymentMethodHistDao::class.java)
        .getRefundPaymentMethodHistListByVisStoreId(visStoreId, refundId)

    val addRefundOrders = mutableListOf<OrderData>()
    val returnRefundOrders = mutableListOf<OrderData>()
    // Orders whose refundStatus is neither ADDED nor RETURNED go into neither list and do not
    // reach the print.
    splitAddAndRefundOrder(refundOrders, addRefundOrders, returnRefundOrders)
    // From here refundOrders holds only ADDED orders, so the subtotal below sees each returned
    // quantity once, through the netted original lines.
    refundOrders = addRefundOrders

    // 伝票印刷用の注文データ作成(元伝票から返品商品をマイナスで追加する)
    val changeRefundOrders = reflectRefundOrder(originalOrders, returnRefundOrders)

    val addRefundDiscounts = mutableListOf<DiscExHistData>()
    val changeRefundDiscounts = mutableListOf<DiscExHistData>()
    val returnRefundDiscounts = mutableListOf<DiscExHistData>()
    // Must run before reflectRefundDiscEx, which needs the changed and returned lists; RETURNED
    // entries also get their discExPrice rewritten inside this call.
    splitAddAndChangeAndRefundDiscEx(refundDiscounts, addRefundDiscounts,
        changeRefundDiscounts, returnRefundDiscounts)
    // 伝票印刷用の割引データ作成(元伝票から返品された割引を除き、変更された割引を反映する)
    refundDiscounts = reflectRefundDiscEx(originalDiscounts, changeRefundDiscounts,
        returnRefundDiscounts)

    // The settle amount is read from the refund-source history, not derived from the lists above.
    val settlePrice = getDao(RefundSourcesHistDao::class.java)
        .getSettleAmount(refundId, visStoreId)
    // Subtotal is the netted original lines plus the added lines; returned lines count only
    // through the reduced quantities.
    val refundSubTotal = calcSubtotalAmount(changeRefundOrders, refundOrders)
    val correctionAmount = originalCheck.correctionAmount
    val refundMemo = getDao(RefundOrderMemoDao::class.java).getRefundMemo(
        visStoreId, refundId)

    // The discount slot gets the reflected list (originals minus returned, with changed values),
    // not changeRefundDiscounts.
    return RefundReceiptData(
        originalCheck, changeRefundOrders, refundOrders, refundDiscounts, addRefundDiscounts, paymentMethods, deposit,
        returnRefundOrders, returnRefundDiscounts, settlePrice,
        refundSubTotal, correctionAmount, refundMemo)
  }

  /**
   * mssの印刷で使用する、返品用の伝票データを取得
   */
  @JvmStatic
  fun getRefundReceiptData(data: ReceiptDataResponseDto): RefundReceiptData {

    // Every value below comes from the response except the memo; each refundReceiptData!! throws
    // NullPointerException when the response has no refund section.
    val visStoreId = data.receiptData.visStoreId

    // The check record is built by hand here, in place of the CheckHistDao row used by the other
    // overload.
    val checkHistData = CheckHistData()
    checkHistData.visStoreId = visStoreId
    checkHistData.tableId = data.receiptData.tableId
    checkHistData.tableName = data.receiptData.tableName
    checkHistData.regiId = data.receiptData.regiId
    // The receipt carries only the person's id; the name comes from the master, as in PaymentWapper.
    checkHistData.regiPersonName = AllMasterCache.getRegiPersonList()
        ?.firstOrNull { it.regiPersonId == data.receiptData.regiPersonId }?.regiPersonName ?: data.receiptData.regiPersonId
    checkHistData.visitorNum = data.receiptData.visitorNum
    checkHistData.orderSubTotal = data.receiptData.refundReceiptData!!.orderTotal
    checkHistData.orderAmount = data.receiptData.refundReceiptData!!.total
    checkHistData.paymentAmount = data.receiptData.refundReceiptData!!.paymentTotal
    checkHistData.roundAmount = data.receiptData.refundReceiptData!!.round
    checkHistData.change = data.receiptData.refundReceiptData!!.change
    // The business date comes from the response's checkHistData, not from receiptData.
    checkHistData.visStoreDate = data.checkHistData.visStoreDate
    checkHistData.checkDate = data.receiptData.refundReceiptData!!.date
    checkHistData.receiptNo = data.receiptData.receiptNo
    checkHistData.refundId = data.receiptData.refundReceiptData!!.id
    checkHistData.refundReason = data.receiptData.refundReceiptData!!.reason
    // correctionAmount is filled with the refund total, the same value as orderAmount.
    checkHistData.correctionAmount = data.receiptData.refundReceiptData!!.total
    checkHistData.takeoutType = data.receiptData.takeoutType
    checkHistData.packageFeeTotal = data.receiptData.packageFeeTotal
    checkHistData.serviceFeeRate = data.receiptData.refundReceiptData!!.serviceFeeRate
    checkHistData.serviceFeeAmount = data.receiptData.refundReceiptData!!.serviceFeeAmount
    checkHistData.taxType = data.receiptData.refundReceiptData!!.taxType
    checkHistData.taxRate = data.receiptData.refundReceiptData!!.taxRate
    checkHistData.taxAmount = data.receiptData.refundReceiptData!!.taxAmount

    val originalOrders = toOrderDataList(data.receiptData.orderHist, visStoreId)

    val refundOrders = mutableListOf<OrderData>()
    // When isEmpty reports the refund order history empty, refundOrders stays empty and every
    // original goes unchanged into changeRefundOrders.
    if (!isEmpty(data.receiptData.refundReceiptData!!.orderHist)) {
      refundOrders.addAll(toOrderDataList(data.receiptData.refundReceiptData!!
          .orderHist!!, visStoreId))
    }
    val addRefundOrders = mutableListOf<OrderData>()
    val changeRefundOrders = mutableListOf<OrderData>()
    val returnRefundOrders = mutableListOf<OrderData>()
    splitReturnedOrders(originalOrders, refundOrders, changeRefundOrders,
            returnRefundOrders)
    // Only orderNum above zero counts as added, so zero-quantity refund lines land in no list from
    // this call.
    splitAddedOrders(refundOrders, addRefundOrders)

    // Originals use the two-argument converter; the refund discounts below also pass visStoreId.
    val originalDiscounts = toDiscExHistDataList(data.receiptData.discExHist,
        data.receiptData.discExForMenuHist)

    val refundDiscounts = toDiscExHistDataList(data.receiptData.refundReceiptData!!.discExHist,
        data.receiptData.refundReceiptData!!.discExForMenuHist, visStoreId)

    val addRefundDiscounts = mutableListOf<DiscExHistData>()
    val changeRefundDiscounts = mutableListOf<DiscExHistData>()
    val returnRefundDiscounts = mutableListOf<DiscExHistData>()
    // Changed entries replace their originals in changeRefundDiscounts; returned entries keep
    // their received discExPrice, since the negation in splitAddAndChangeAndRefundDiscEx runs only
    // on the database path.
    splitReturnedDiscounts(originalDiscounts, refundDiscounts, changeRefundDiscounts,
            returnRefundDiscounts)
    splitAddedDiscounts(refundDiscounts, addRefundDiscounts)

    val paymentMethods = toPaymentMethodHistDataList(
        data.receiptData.refundReceiptData!!.paymentMethodHist, visStoreId)

    // settlePrice is the receipt total from the response, not a refund-source amount.
    val settlePrice = data.receiptData.total
    val refundSubTotal = calcSubtotalAmount(changeRefundOrders, addRefundOrders)
    val correctionAmount = checkHistData.correctionAmount
    // The memo is the only local database read, and it is skipped, leaving null, when the response
    // gives no refund id.
    val refundMemo = checkHistData.refundId?.let {
      getDao(RefundOrderMemoDao::class.java).getRefundMemo(
          visStoreId, it)
    }

    // Deposit is always null on this path, and the changed discount list fills the slot that the
    // database path fills with its reflected list.
    return RefundReceiptData(checkHistData, changeRefundOrders, addRefundOrders,
        changeRefundDiscounts, addRefundDiscounts, paymentMethods, null,
        returnRefundOrders, returnRefundDiscounts, settlePrice,
        refundSubTotal, correctionAmount, refundMemo)
  }

  /**
   * 元伝票の割引と返品伝票の割引を比較して
   * 「変更した」「返品された」割引を抽出する.
   *
   * @param originals 元伝票の割引.
   * @param refunds   返品伝票の割引.
   * @param reflect   元伝票から編集された割引リスト.
   * @param returned  返品された割引リスト.
   */
  private fun splitReturnedDiscounts(originals: List<DiscExHistData>,
                                     refunds: List<DiscExHistData>,
                                     reflect: MutableList<DiscExHistData>,
                                     returned: MutableList<DiscExHistData>) {
    // Only originals are walked, so refund discounts without a matching discOnOrderId, such as
    // added ones, are left to splitAddedDiscounts.
    originals.forEach { original ->
      val refund = refunds.firstOrNull { refund -> refund.discOnOrderId == original.discOnOrderId }
      if (refund != null) {
        // A match with any status other than CHANGED or RETURNED is only logged, so neither it nor
        // the original is kept.
        when (refund.refundStatus) {
          RefundStatus.CHANGED -> reflect.add(refund)
          RefundStatus.RETURNED -> returned.add(refund)
          else -> Debug.w("invalid status ${refund.refundStatus}")
        }
      } else {
        // No refund counterpart, so the original is printed unchanged.
        reflect.add(original)
      }
    }
  }

  /**
   * 返品伝票の割引から、「追加された」割引を抽出する.
   *
   * @param refunds 返品伝票の割引.
   * @param added   追加された割引リスト.
   */
  private fun splitAddedDiscounts(refunds: List<DiscExHistData>,
                                  added: MutableList<DiscExHistData>) {
    // Status alone decides; discOnOrderId is not checked against the originals.
    refunds.forEach { refund ->
      if (refund.refundStatus == RefundStatus.ADDED) {
        added.add(refund)
      }
    }
  }

  /**
   * 元伝票の注文と返品伝票の注文を比較して
   * 「変更した」「返品された」注文を抽出する.
   *
   * @param originals 元伝票の注文.
   * @param refund    返品伝票の注文.
   * @param reflect   元伝票から編集された注文リスト.
   * @param returned  返品された注文リスト.
   */
  private fun splitReturnedOrders(originals: List<OrderData>,
                                  refund: List<OrderData>,
                                  reflect: MutableList<OrderData>,
                                  returned: MutableList<OrderData>) {
    // Any refund order with the same orderId goes to returned, whatever its sign. Quantities are
    // netted here, so a partly returned line stays in reflect with the quantity left.
    originals.forEach { original ->
      val refundOrder = refund.firstOrNull { order -> order.orderId == original.orderId }
      if (refundOrder != null) {
        // The returned list gets the refund row itself, not the original.
        returned.add(refundOrder)
        // getRemainingOrder searches refund again, finds the same first match and nets it into the
        // original; it returns null when the sum is below 1.
        getRemainingOrder(original, refund)?.let { reflect.add(it) }
      } else {
        reflect.add(original)
      }
    }
  }

  /**
   * 返品伝票の注文から、「追加された」注文を抽出する.
   *
   * @param refund    返品伝票の注文.
   * @param added     追加された注文リスト.
   */
  private fun splitAddedOrders(refund: List<OrderData>,
                               added: MutableList<OrderData>) {
    // orderNum of 0 or less is not added; negative rows are handled by splitReturnedOrders.
    refund.forEach { order ->
      if (order.orderNum > 0) {
        added.add(order)
      }
    }
  }

  /**
   * 返品した商品をマイナスにし、元伝票に追加する.
   */
  private fun reflectRefundOrder(original: List<OrderData>,
                                 refund: List<OrderData>): List<OrderData> {
    // Originals with no matching refund pass through as they are, and the result keeps the
    // originals' order.
    val remainOrder = mutableListOf<OrderData>()
    original.forEach {
      getRemainingOrder(it, refund)?.apply {
        remainOrder.add(this)
      }
    }
    return remainOrder
  }

  /**
   * 殘った商品のチェック
   * 戻り値: 殘った商品をリターンする
   *       : null, 返品された.
   */
  private fun getRemainingOrder(original: OrderData, refundList: List<OrderData>): OrderData? {
    // Only the first refund row with the same orderId is used; further rows for that id are not
    // summed.
    val refundOrder = refundList.firstOrNull { original.orderId == it.orderId }
    if (refundOrder != null) {
      // Quantities are summed, e.g. 3 + (-1) = 2 keeps the line, while 1 + (-1) = 0 is below 1 and
      // returns null.
      val oderNum = original.orderNum + refundOrder.orderNum
      if (oderNum < 1) {
        return null
      } else {
        // Writes the net quantity into the caller's object, so a second call on the same original
        // would apply the refund quantity again; each original must pass through once.
        original.orderNum = oderNum
      }
    }
    return original
  }

  /**
   * 返品された割引を元伝票から除き、変更された割引を反映する.
   */
  private fun reflectRefundDiscEx(original: List<DiscExHistData>,
                                  change: List<DiscExHistData>,
                                  refund: List<DiscExHistData>): List<DiscExHistData> {
    val remainDiscount = mutableListOf<DiscExHistData>()
    original.forEach {
      getRemainingDiscEx(it, change, refund)?.apply {
        remainDiscount.add(this)
      }
    }
    return remainDiscount
  }

  /**
   * 残った割引のチェック
   * 戻り値: 殘った割引(変更された場合は変更後の割引)をリターンする
   *       : null, 返品された.
   */
  private fun getRemainingDiscEx(original: DiscExHistData, changeList: List<DiscExHistData>, refundList: List<DiscExHistData>): DiscExHistData? {
    // Returned is checked before changed, so an id present in both lists is dropped.
    refundList.forEach {
      if (original.discOnOrderId == it.discOnOrderId) {
        return null
      }
    }
    changeList.forEach {
      if (original.discOnOrderId == it.discOnOrderId) {
        // The changed record replaces the original, carrying its new values.
        return it
      }
    }
    return original
  }

  /**
   * 注文の「INSERT/DELETE」別を取得
   *
   * @param order 対象の注文
   */
  private fun splitAddAndRefundOrder(order: List<OrderData>,
                                     add: MutableList<OrderData>,
                                     refund: MutableList<OrderData>) {
    // Statuses other than ADDED and RETURNED are ignored.
    order.forEach {
      when (it.refundStatus) {
        OrderData.RefundStatus.ADDED -> add.add(it)
        OrderData.RefundStatus.RETURNED -> refund.add(it)
        else -> {
        }
      }
    }
  }

  /**
   * 追加/変更/返品割引を取得する.
   */
  private fun splitAddAndChangeAndRefundDiscEx(discEx: List<DiscExHistData>,
                                               add: MutableList<DiscExHistData>,
                                               change: MutableList<DiscExHistData>,
                                               refund: MutableList<DiscExHistData>) {
    discEx.forEach {
      when (it.refundStatus) {
        RefundStatus.ADDED -> add.add(it)
        RefundStatus.CHANGED -> change.add(it)
        RefundStatus.RETURNED -> {
          // The returned discount's price becomes its refundSourceDiscount negated, e.g. 100
          // becomes -100, changing the object in the caller's list.
          it.discExPrice = it.refundSourceDiscount.negate()
          refund.add(it)
        }
        else -> {
        }
      }
    }
  }

  /**
   * 小計情報を取得
   *
   * @param originalOrder 元伝票の注文
   * @param addOrder      追加した注文
   */
  private fun calcSubtotalAmount(originalOrder: List<OrderData>,
                                 addOrder: List<OrderData>): BigDecimal {
    // Both lists go through PaymentUtil.calculateSubtotal, and the two BigDecimal sums are added.
    val originalTotal = PaymentUtil.calculateSubtotal(originalOrder)
    val addTotal = PaymentUtil.calculateSubtotal(addOrder)
    return originalTotal.add(addTotal)
  }

  /**
   * 返品伝票印刷の用の元伝票、追加、返品のMapキー.
   */
  const val MAP_KEY_ORIGINAL = "original"

  /**
   * Key for added entries; the map builders insert original, add, return in that order into a
   * linked map, so iteration follows that order.
   */
  const val MAP_KEY_ADD = "add"

  /**
   * Key for returned entries: orders with negative orderNum or discounts flagged RETURNED.
   */
  const val MAP_KEY_RETURN = "return"

  /**
   * 返品伝票にある注文の元伝票、追加、返品の情報を取得する.
   */
  fun getRefundOrderHistoryData(receiptData: ReceiptDataDto): Map<String, List<OrderHistDto>> {
    // refundReceiptData and its orderHist are dereferenced with !!, so a receipt without refund
    // order history throws NullPointerException; original lines are kept whole or dropped, not
    // netted as in splitReturnedOrders.
    val originalOrderHistory = getOriginalOrderHistory(
        receiptData.orderHist, receiptData.refundReceiptData!!.orderHist!!)

    val addedOrderHistory = getAddedOrderHistory(receiptData.refundReceiptData!!.orderHist!!)

    val returnedOrderHistory = getReturnedOrderHistory(receiptData.refundReceiptData!!.orderHist!!)

    val refundOrderHistory = linkedMapOf<String, List<OrderHistDto>>()
    refundOrderHistory[MAP_KEY_ORIGINAL] = originalOrderHistory
    refundOrderHistory[MAP_KEY_ADD] = addedOrderHistory
    refundOrderHistory[MAP_KEY_RETURN] = returnedOrderHistory

    return refundOrderHistory
  }

  /**
   * 元伝票の注文取得.
   */
  private fun getOriginalOrderHistory(orders: List<OrderHistDto>, refundOrders: List<OrderHistDto>): List<OrderHistDto> {
    val originalOrders = mutableListOf<OrderHistDto>()
    orders.forEach { order ->
      val refundOrder = refundOrders.firstOrNull { it.orderNum < 0 && it.orderId == order.orderId }
      if (refundOrder == null) {
        originalOrders.add(order)
      }
    }
    return originalOrders
  }

  /**
   * 追加注文の取得.
   */
  private fun getAddedOrderHistory(refundOrders: List<OrderHistDto>): List<OrderHistDto> {
    val addedOrders = mutableListOf<OrderHistDto>()
    refundOrders.forEach { order ->
      if (order.orderNum >= 0) {
        addedOrders.add(order)
      }
    }
    return addedOrders
  }

  /**
   * 返品注文の取得.
   */
  private fun getReturnedOrderHistory(refundOrders: List<OrderHistDto>): List<OrderHistDto> {
    val returnedOrders = mutableListOf<OrderHistDto>()
    refundOrders.forEach { order ->
      if (order.orderNum < 0) {
        returnedOrders.add(order)
      }
    }
    return returnedOrders
  }

  /**
   * 返品伝票にある割引の元伝票、追加、返品の情報を取得.
  */
  fun getRefundDiscExHistoryData(receiptData: ReceiptDataDto): Map<String, List<DiscExHistDto>> {
    // Whole-receipt and per-menu discounts are merged into one list for each side before
    // splitting; refundReceiptData!! throws when the refund section is absent.
    val discounts = getDiscExHist(receiptData.discExHist, receiptData.discExForMenuHist)
    val refundDiscounts = getDiscExHist(receiptData.refundReceiptData!!.discExHist,
        receiptData.refundReceiptData!!.discExForMenuHist)

    val originalDiscountHistory = getOriginalDiscountHistory(discounts, refundDiscounts)

    val addedDiscountHistory = getAddedDiscountHistory(refundDiscounts)

    val returnedDiscountHistory = getReturnedDiscountHistory(refundDiscounts)

    val refundDiscountHistory = linkedMapOf<String, List<DiscExHistDto>>()
    refundDiscountHistory[MAP_KEY_ORIGINAL] = originalDiscountHistory
    refundDiscountHistory[MAP_KEY_ADD] = addedDiscountHistory
    refundDiscountHistory[MAP_KEY_RETURN] = returnedDiscountHistory

    return refundDiscountHistory
  }

  /**
   * 元伝票の割引取得.
   */
  private fun getOriginalDiscountHistory(discounts: List<DiscExHistDto>, refundDiscounts: List<DiscExHistDto>): List<DiscExHistDto> {
    val originalDiscounts = mutableListOf<DiscExHistDto>()
    discounts.forEach { discount ->
      val refundDiscount = refundDiscounts.firstOrNull {
        // Changed is looked up first, so an id with both a CHANGED and a RETURNED refund entry
        // shows the changed one, which is the opposite order to getRemainingDiscEx.
        it.discExReversalFlg == RefundStatus.CHANGED.value && it.discOnOrderId == discount.discOnOrderId
      }
      if (refundDiscount != null) {
        originalDiscounts.add(refundDiscount)
      } else {
        // Without a change, a RETURNED entry removes the original; with neither, the original is
        // kept.
        val returnedDiscount = refundDiscounts.firstOrNull {
          it.discExReversalFlg == RefundStatus.RETURNED.value && it.discOnOrderId == discount.discOnOrderId
        }
        if (returnedDiscount == null) {
          originalDiscounts.add(discount)
        }
      }
    }
    return originalDiscounts
  }

  /**
   * 追加割引の取得.
   */
  private fun getAddedDiscountHistory(refundDiscounts: List<DiscExHistDto>): List<DiscExHistDto> {
    val addedDiscounts = mutableListOf<DiscExHistDto>()
    refundDiscounts.forEach { discount ->
      if (discount.discExReversalFlg == RefundStatus.ADDED.value) {
        addedDiscounts.add(discount)
      }
    }
    return addedDiscounts
  }

  /**
   * 返品割引の取得.
   */
  private fun getReturnedDiscountHistory(refundDiscounts: List<DiscExHistDto>): List<DiscExHistDto> {
    val returnedDiscounts = mutableListOf<DiscExHistDto>()
    refundDiscounts.forEach { discount ->
      if (discount.discExReversalFlg == RefundStatus.RETURNED.value) {
        returnedDiscounts.add(discount)
      }
    }
    return returnedDiscounts
  }

  /**
   * Null lists count as empty; ordinary discounts come first, then the converted per-menu ones.
   */
  private fun getDiscExHist(discExHist: List<DiscExHistDto>?, discExForMenuHist: List<DiscExForMenuHistDto>?): List<DiscExHistDto> {
    var discounts = mutableListOf<DiscExHistDto>()

    if (discExHist != null) {
      // toMutableList makes a new list, so appending the menu discounts below leaves the caller's
      // discExHist unchanged.
      discounts = discExHist.toMutableList()
    }

    discExForMenuHist?.forEach {
      discounts.add(toDiscExHistDto(it))
    }

    return discounts
  }

  /**
   * DiscExForMenuHistDtoをDiscExHistDtoに変更する.
   */
  private fun toDiscExHistDto(dto: DiscExForMenuHistDto): DiscExHistDto {
    // Arguments are positional and must follow the DiscExHistDto constructor order; the first is a
    // fixed empty string rather than a dto field.
    return DiscExHistDto(
        "", dto.discExId, dto.discExName, dto.moneyPercentType, dto.discExVal,
        dto.discExPrice, dto.discExType, dto.discExNum, dto.couponId, dto.couponCode,
        dto.couponName, dto.couponCodeTransactionId, dto.discExReversalFlg,
        dto.discOnOrderId)
  }

}

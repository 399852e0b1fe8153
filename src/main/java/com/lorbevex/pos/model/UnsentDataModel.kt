/*
 * Converts locally stored records that have not yet been sent into request DTOs, and counts and
 * lists those records. requestAllData gathers five lists from the DAOs. Each paid check is then
 * expanded by getAsyncCheckRequestDto, which reads the check, its order lines, its discounts and
 * its payments by visStoreId and builds the nested DTOs through the private helpers. Refunds go
 * through getRefundPaymentRequestDto, which reads the changed rows for one refundId instead of the
 * full check. Register operations, register checks and staff operations each map one row to one
 * request. Nothing is cached between calls, and any non-null lsVisStoreId on a check replaces the
 * local visStoreId in the check, order and payment DTOs.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.ComboOrderDao
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.dao.RefundOrderMemoDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.db.DaoFactory.getDao
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.OrderHistDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.db.dao.RegiCheckHistDao
import com.lorbevex.pos.db.dao.RegiOpHistDao
import com.lorbevex.pos.db.dao.StaffOperationHistDao
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.renewal.UnsentItemsData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType.FOR_ALL
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType.FOR_MENU
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType.FOR_PRICE_TICKETS
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType.REFUND_FOR_ALL
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType.REFUND_FOR_MENU
import com.lorbevex.pos.io.dto.DiscExHistData.DiscountType.REFUND_PRICE_TICKETS
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderHistDto
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RefundCheckHistDto
import com.lorbevex.pos.io.dto.RefundPaymentRequestDto
import com.lorbevex.pos.io.dto.RegiCheckHistData
import com.lorbevex.pos.io.dto.RegiOpHistData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.io.dto.StaffOperationHistData
import com.lorbevex.pos.io.dto.UnsentCheckHistData
import com.lorbevex.pos.io.dto.UnsentRefundHistData
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncCheckHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncCheckRequestDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncCustomerDataDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncDiscExForMenuHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncDiscExHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncOrderComboItemHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncOrderComboItemOptionHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncOrderDiscExHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncOrderHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncOrderOptionHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncPaymentMethodHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncSecondPrivilegeDiscountHistDto
import com.lorbevex.pos.io.dto.renewal.asyncCheckApi.AsyncStampDto
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.DeliveryRegiCheckHistDto
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.RegiCheckRequestDto
import com.lorbevex.pos.io.dto.renewal.regiOperationHistApi.RegiOperationHistRequestDto
import com.lorbevex.pos.io.dto.renewal.staffOperationHistoryApi.StaffOperationHistRequestDto
import com.lorbevex.pos.preference.dao.RegiPersonDispDao
import com.lorbevex.pos.printer.PrinterUtil
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.RequestBodyUtil
import com.lorbevex.pos.util.TimeUtil
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.ArrayList
import java.util.stream.Collectors

/**
 * Has no fields, so every method reads the current DAO contents through getDao each time it is
 * called.
 */
object UnsentDataModel {
    /**
     * Adds three DAO counts: unsent paid checks, register operations and register checks. Staff
     * operation history is listed by requestAllData but is not part of this sum.
     */
    fun requestCountUnsentData(): Int {
        return getDao(CheckHistDao::class.java).countUnsentPaidAll() +
                getDao(RegiOpHistDao::class.java).countUnsentAll() +
                getDao(RegiCheckHistDao::class.java).countUnsentRegiCheckHist()
    }

    /**
     * Loads every unsent list at once. For check rows and refund rows, the mapping callback
     * overwrites tableName with PrinterUtil.getTitle, built from table name, table id, order
     * number, transaction number and order type. The callback ignores its Int argument, and the !!
     * throws if the DAO hands it a null row.
     */
    fun requestAllData(): UnsentItemsData {
        return UnsentItemsData(
            checkHist = getDao(CheckHistDao::class.java).getPaidList { checkHistData: UnsentCheckHistData?, _: Int ->
                checkHistData!!.tableName = (PrinterUtil.getTitle(
                    checkHistData.tableName,
                    checkHistData.tableId, checkHistData.orderNo, checkHistData.transactionNo, checkHistData.orderType
                ))
                // The row is changed in place and returned, so the list holds the same objects the
                // DAO passed in.
                checkHistData
            },
            regiOpHist = getDao(RegiOpHistDao::class.java).getUnsentListAll(null),
            regiCheckHist = getDao(RegiCheckHistDao::class.java).getUnsentListAll(null),
            staffOperationHist = getDao(StaffOperationHistDao::class.java).operationHistList,
            refundHist = getDao(CheckHistDao::class.java).getRefundPaidList { unsentRefundHistData: UnsentRefundHistData?, _: Int ->
                unsentRefundHistData!!.tableName = (PrinterUtil.getTitle(
                    unsentRefundHistData.tableName,
                    unsentRefundHistData.tableId,
                    unsentRefundHistData.orderNo,
                    unsentRefundHistData.transactionNo,
                    unsentRefundHistData.orderType
                ))
                unsentRefundHistData
            },
        )
    }

    /**
     * Builds the full upload body for one paid check, with every lookup keyed by the row's
     * visStoreId. Discounts are read once and split by type. Only non-refund types are kept here,
     * so REFUND_* rows appear in neither list.
     */
    fun getAsyncCheckRequestDto(data: UnsentCheckHistData): AsyncCheckRequestDto {
        // The result is used as non-null below, both directly and through lsVisStoreId and
        // memberData.
        val checkHistData = getDao(CheckHistDao::class.java).findByVisStoreId(data.visStoreId)
        val discountHistDataList =
            getDao(DiscExHistDao::class.java).getDiscExHistListByVisStoreId(data.visStoreId)
        val paymentMethodHistDataList =
            getDao(PaymentMethodHistDao::class.java).getPaymentMethodHistListByVisStoreId(
                data.visStoreId, null
            )
        // lsVisStoreId reaches the check and order DTOs through their helpers and is passed
        // explicitly to the payment DTOs, so all three carry the same overriding id when it is
        // set.
        return AsyncCheckRequestDto(
            checkHist = getAsyncCheckHistDto(checkHistData),
            orderHist = getAsyncOrderHistListDto(checkHistData),
            discExHist = getAsyncDiscExHistDtoList(discountHistDataList.stream()
                .filter { discountHistData: DiscExHistData -> discountHistData.discountType == FOR_ALL || discountHistData.discountType == FOR_PRICE_TICKETS }
                .collect(
                    Collectors.toList()
                )),
            discExForMenuHist = getAsyncDiscExForMenuHistDtoList(
                discountHistDataList.stream()
                    .filter { discountHistData: DiscExHistData -> discountHistData.discountType == FOR_MENU }
                    .collect(
                        Collectors.toList()
                    )
            ),
            paymentMethodHist = getAsyncPaymentMethodHistDtoList(
                paymentMethodHistDataList, checkHistData.lsVisStoreId
            ),
            customerData = getAsyncCustomerDataDto(checkHistData.memberData)
        )
    }

    /**
     * Copies the check row field by field. visStoreId prefers lsVisStoreId when it is non-null,
     * and regiCheckDate is always null on this path. The store memo is null when OrderMemoDao
     * finds none. visitorNum is narrowed with toShort, which keeps only the low 16 bits, so a
     * count above 32767 would wrap.
     */
    private fun getAsyncCheckHistDto(data: CheckHistData): AsyncCheckHistDto {
        val orderMemoData = getDao(
            OrderMemoDao::class.java
        ).getMemoByVisStoreId(data.visStoreId)
        return AsyncCheckHistDto(
            visStoreId = data.lsVisStoreId ?: data.visStoreId ,
            receiptNo = data.receiptNo,
            tableId = data.tableId,
            tableName = data.tableName,
            regiId = data.regiId,
            regiPersonId = data.regiPersonId,
            regiPersonName = data.regiPersonName,
            visitorNum = data.visitorNum.toShort(),
            orderSubTotal = data.orderSubTotal,
            discExAmount = data.discExTotal,
            orderAmount = data.orderAmount,
            paymentAmount = data.paymentAmount,
            change = data.change,
            ticketPay = data.ticketPay,
            ticketNoPay = data.ticketNoPay,
            visStoreDate = data.visStoreDate,
            checkDate = data.checkDate,
            regiCheckDate = null,
            round = data.roundAmount,
            beforeRoundAmount = data.orderAmountBeforeRound,
            note = data.note,
            serialNumber = data.serialNumber,
            invoiceUrl = data.invoiceUrl,
            storeMemo = orderMemoData?.memo,
            orderType = data.orderType,
            orderMode = data.orderMode?.name,
            takeoutType = data.takeoutType,
            packageFeeTotal = data.packageFeeTotal,
            deliveryFee = data.deliveryFee,
            reserveTime = data.reserveTime,
            customerName = data.customerName,
            customerPhone = data.customerPhone,
            customerAddress = data.customerAddress,
            serviceFeeAmount = data.serviceFeeAmount,
            taxType = data.taxType,
            taxAmount = data.taxAmount,
            serviceFeeRate = data.serviceFeeRate,
            taxRate = data.taxRate
        )
    }

    /**
     * Builds one order-line DTO. For weight-priced items, orderPrice is price times
     * sellByWeightQuantity, rounded with CurrencyUtil.getCurrencyBigDecimal. Otherwise it is price
     * times orderNum, for example 300 × 2 = 600. The per-line discount from RequestBodyUtil is
     * then added to give orderSubTotal. lsVisStoreId defaults to null, so refund difference lines
     * keep their local id.
     */
    private fun getAsyncOrderHistDto(
        orderHistData: OrderHistDto,
        lsVisStoreId: String? = null
    ): AsyncOrderHistDto {
        // orderAmount
        val orderAmount =
            if (orderHistData.isSellByWeight) CurrencyUtil.getCurrencyBigDecimal(orderHistData.price.multiply(orderHistData.sellByWeightQuantity))
            else orderHistData.price.multiply(java.math.BigDecimal.valueOf(orderHistData.orderNum.toLong()))

        // orderDiffAmount
        val orderDiffAmount: BigDecimal = RequestBodyUtil.calculateOrderDiscountValue(orderHistData)

        // If calculateOrderDiscountValue returns -50 for the 600 line above, orderSubTotal becomes
        // 550. The sign convention comes from RequestBodyUtil.
        val totalAmount = orderAmount.add(orderDiffAmount)
        // When the line belongs to a refund, the refund-specific option list is tried first. The
        // fallback to the plain lookup happens only when that call returns null; an empty list is
        // kept as is.
        val optionList: List<OrderMenuOptionData> = (if (orderHistData.refundId != null) getDao(
            OrderMenuOptionDao::class.java
        ).getOptions(
            orderHistData.visStoreId, orderHistData.orderId, orderHistData.refundId!!
        ) else null) ?: getDao(
            OrderMenuOptionDao::class.java
        ).getOrderMenuOptionList(orderHistData.visStoreId, orderHistData.orderId, null)
        // Same refund-first rule for combo items: a null result falls back to the plain list,
        // while an empty result does not.
        val comboList: List<ComboOrderData> = (if (orderHistData.refundId != null) getDao(
            ComboOrderDao::class.java
        ).getList(orderHistData.visStoreId, orderHistData.orderId, orderHistData.refundId!!) else null) ?: getDao(
            ComboOrderDao::class.java
        ).getList(orderHistData.visStoreId, orderHistData.orderId)
        // The order and menu fields are copied unchanged. The three list fields and the
        // second-privilege field come from the helpers below, each built from this line's own
        // rows.
        return AsyncOrderHistDto(
            visStoreId = lsVisStoreId ?: orderHistData.visStoreId,
            orderId = orderHistData.orderId,
            menuId = orderHistData.menuId,
            menuName = orderHistData.menuName,
            menuNameForReceipt = orderHistData.menuNameForReceipt,
            price = orderHistData.price,
            cost = orderHistData.cost,
            orderNum = orderHistData.orderNum,
            orderPrice = orderAmount,
            orderSubTotal = totalAmount,
            orderDiscExHist = createAsyncOrderDiscExHistDto(orderHistData),
            orderOptionHist = createAsyncOrderOptionHistDtoList(optionList),
            orderComboItemHist = createAsyncOrderComboItemHistDtoList(orderHistData, comboList),
            secondPrivilegeDiscountHist = createAsyncSecondPrivilegeDiscountHist(
                orderHistData.visStoreId,
                orderHistData.orderId,
                orderHistData.refundId
            ),
            sellByWeightUnit = orderHistData.sellByWeightUnit,
            sellByWeightQuantity = orderHistData.sellByWeightQuantity,
            sellByWeightFlg = orderHistData.sellByWeightFlg
        )
    }

    /**
     * Resolves at most one second-privilege discount for the order line. The refund-scoped row is
     * tried first, then the plain row. discountId must be a numeric string, because
     * Integer.parseInt throws NumberFormatException otherwise. The amount comes from
     * DiscountModel.calculateSecondPrivilegeTotalAmount and is sent as plain text without exponent
     * notation.
     */
    private fun createAsyncSecondPrivilegeDiscountHist(
        visStoreId: String,
        orderId: String,
        refundId: String?
    ): AsyncSecondPrivilegeDiscountHistDto? {
        var secondPrivilegeDiscount: SecondPrivilegeDiscountHist? = null
        if (refundId != null) {
            secondPrivilegeDiscount =
                getDao(SecondPrivilegeDiscountHistDao::class.java).get(visStoreId, orderId, refundId)
        }
        if (secondPrivilegeDiscount == null) {
            secondPrivilegeDiscount =
                getDao(SecondPrivilegeDiscountHistDao::class.java).get(visStoreId, orderId)
        }
        // Returns null when neither lookup finds a row, so the field is simply absent for lines
        // without this discount.
        return if (secondPrivilegeDiscount != null) {
            val amount =
                DiscountModel.calculateSecondPrivilegeTotalAmount(secondPrivilegeDiscount).toPlainString()
            AsyncSecondPrivilegeDiscountHistDto(
                Integer.parseInt(secondPrivilegeDiscount.discountId),
                secondPrivilegeDiscount.name,
                amount,
                secondPrivilegeDiscount.value.toPlainString(),
                secondPrivilegeDiscount.number,
                secondPrivilegeDiscount.type.typeChar
            )
        } else {
            null
        }
    }

    /**
     * Returns a list of zero or one entries. An entry is added only when discExVal is non-zero and
     * discExNum is non-zero. compareTo is used so that a value such as 0.00 still counts as zero;
     * equals would treat it as different because of its scale.
     */
    private fun createAsyncOrderDiscExHistDto(orderHistData: OrderHistDto): List<AsyncOrderDiscExHistDto> {
        val discExVal = orderHistData.discExVal
        val discExNum = orderHistData.discExNum
        val orderDiscExHistList = ArrayList<AsyncOrderDiscExHistDto>()

        // レシートの割引が割引無しかを判定
        if (discExVal.compareTo(BigDecimal.ZERO) != 0 && discExNum != 0){
            val moneyPercentType = orderHistData.moneyPercentType.toString()
            // This is the same calculation that produced orderDiffAmount for the line, so the
            // reported discount matches the difference between orderPrice and orderSubTotal.
            val siteDiscExVal: BigDecimal =
                RequestBodyUtil.calculateOrderDiscountValue(orderHistData)
            val asyncOrderDiscExHistDto = AsyncOrderDiscExHistDto(
                moneyPercentType,
                discExVal,
                discExNum,
                siteDiscExVal
            )
            orderDiscExHistList.add(asyncOrderDiscExHistDto)
        }
        return orderDiscExHistList
    }

    /**
     * Maps each selected option one to one. Group and option ids are stored as strings and parsed
     * to Int, so a non-numeric id throws.
     */
    private fun createAsyncOrderOptionHistDtoList(orderMenuOptionList: List<OrderMenuOptionData>): List<AsyncOrderOptionHistDto> =
        orderMenuOptionList.map {
            AsyncOrderOptionHistDto(
                menuOptionGroupId = Integer.parseInt(it.menuOptionGroupId),
                menuOptionGroupName = it.menuOptionGroupName,
                menuOptionId =  Integer.parseInt(it.menuOptionId),
                menuOptionName = it.menuOptionName,
                menuOptionPrice = it.menuOptionPrice,
                menuOptionNum = it.menuOptionNum,
                menuOptionTotalPrice = it.menuOptionTotalPrice
            )
        }

    /**
     * Each combo item takes its quantity from the parent order line, not from the combo row.
     * orderTotalPrice is the item price times that quantity, for example 100 × 3 = 300. Option
     * prices are sent only in the nested option list and are not added to this total.
     */
    private fun createAsyncOrderComboItemHistDtoList(
        orderHistData: OrderHistDto,
        comboOrderDataList: List<ComboOrderData>
    ): List<AsyncOrderComboItemHistDto> =
        comboOrderDataList.map {
            AsyncOrderComboItemHistDto(
                comboGroupId = it.groupId.toInt(),
                comboGroupName = it.name,
                menuId = it.menuId,
                menuName = it.nameForReceipt,
                menuPrice = it.price,
                menuCost = it.cost,
                orderNum = orderHistData.orderNum,
                orderTotalPrice = it.price.multiply(java.math.BigDecimal.valueOf(orderHistData.orderNum.toLong())),
                orderComboItemOptionHist = createAsyncOrderComboItemOptionHistDtoList(it.optionList)
            )
        }

    /**
     * Same conversion as the order options, with the count and total sent under orderNum and
     * orderTotalPrice.
     */
    private fun createAsyncOrderComboItemOptionHistDtoList(orderMenuOptionList: List<OrderMenuOptionData>): List<AsyncOrderComboItemOptionHistDto> =
        orderMenuOptionList.map {
            AsyncOrderComboItemOptionHistDto(
                menuOptionGroupId = Integer.parseInt(it.menuOptionGroupId),
                menuOptionGroupName = it.menuOptionGroupName,
                menuOptionId =  Integer.parseInt(it.menuOptionId),
                menuOptionName = it.menuOptionName,
                menuOptionPrice = it.menuOptionPrice,
                orderNum = it.menuOptionNum,
                orderTotalPrice = it.menuOptionTotalPrice
            )
        }

    /**
     * Passes the check's lsVisStoreId into every line, so order lines carry the same id as the
     * check DTO.
     */
    private fun getAsyncOrderHistListDto(data: CheckHistData): List<AsyncOrderHistDto> {
        return getDao(OrderHistDao::class.java).getOrderHistListByVisStoreId(
            data.visStoreId, null
        ).map { getAsyncOrderHistDto(it, data.lsVisStoreId) }
    }

    /**
     * 差分をAPIに送信すためにリストを取得
     */
    private fun getAsyncOrderHistDifferenceList(
        visStoreId: String,
        refundId: String
    ): List<AsyncOrderHistDto> {
        // No lsVisStoreId is given, so these lines keep the local visStoreId. Their refundId makes
        // the option, combo and second-privilege lookups try the refund rows first.
        return getDao(OrderHistDao::class.java).getRefundOrderHistDifferenceList(
            visStoreId, refundId
        ).map { getAsyncOrderHistDto(it) }
    }

    /**
     * Converts order-wide discounts. Rows whose refundStatus is RETURNED have discExPrice negated,
     * for example 200 becomes -200, and the same status is sent as discExReversalFlg. discExId is
     * passed through without parsing, and discExType carries the discount type id.
     */
    private fun getAsyncDiscExHistDtoList(discountHistDataList: List<DiscExHistData>): List<AsyncDiscExHistDto> {
        return discountHistDataList.map {
            AsyncDiscExHistDto(
                discExId = it.discExId,
                discExName = it.discExName,
                moneyPercentType = it.moneyPercentType,
                discExVal = it.discExVal,
                discExPrice = if (it.refundStatus != DiscExHistData.RefundStatus.RETURNED) it.discExPrice else it.discExPrice.multiply(
                    BigDecimal(-1)
                ),
                discExType = it.discountType.id,
                couponId = it.couponId,
                couponCode = it.couponCode,
                couponName = it.couponName,
                couponCodeTransactionId = it.couponCodeTransactionId,
                discOnOrderId = it.discOnOrderId,
                discExReversalFlg = it.refundStatus.value,
            )
        }
    }

    /**
     * Same sign rule as the order-wide list. Here discExId is parsed to Int, so it must be
     * numeric, and no discExType is sent.
     */
    private fun getAsyncDiscExForMenuHistDtoList(discountHistDataList: List<DiscExHistData>): List<AsyncDiscExForMenuHistDto> {
        return discountHistDataList.map {
            AsyncDiscExForMenuHistDto(
                discExId = Integer.parseInt(it.discExId),
                discExName = it.discExName,
                moneyPercentType = it.moneyPercentType,
                discExVal = it.discExVal,
                discExPrice = if (it.refundStatus != DiscExHistData.RefundStatus.RETURNED) it.discExPrice else it.discExPrice.multiply(
                    BigDecimal(-1)
                ),
                couponId = it.couponId,
                couponCode = it.couponCode,
                couponName = it.couponName,
                couponCodeTransactionId = it.couponCodeTransactionId,
                discOnOrderId = it.discOnOrderId,
                discExReversalFlg = it.refundStatus.value,
            )
        }
    }

    /**
     * moneyAmount must be non-null, because !! throws otherwise. Callers that omit lsVisStoreId,
     * such as the refund path, keep each row's own visStoreId.
     */
    private fun getAsyncPaymentMethodHistDtoList(
        dataList: List<PaymentMethodHistData>, lsVisStoreId: String? = null
    ): List<AsyncPaymentMethodHistDto> {
        return dataList.map {
            AsyncPaymentMethodHistDto(
                visStoreId = lsVisStoreId ?: it.visStoreId,
                kinshuCd = it.kinshuCd,
                moneyAmount = it.moneyAmount!!,
                paymentMethodId = it.paymentMethodId,
                paymentMethodName = it.paymentMethodName,
                transactionId = it.transactionId,
                paymentDate = it.paymentDate,
                forcedSuccess = it.ixdevoForcedSuccessFlg,
            )
        }
    }

    /**
     * Returns null when the check has no member. storeGroupId comes from AllMasterCache at send
     * time, not from the stored member row.
     */
    private fun getAsyncCustomerDataDto(memberData: MemberData?): AsyncCustomerDataDto? {
        return if (memberData != null) {
            return AsyncCustomerDataDto(
                memberId = memberData.memberId,
                storeGroupId = AllMasterCache.getStoreGroupId(),
                memberCardCode = memberData.memberCardCode,
                memberName = memberData.memberName,
                nickName = memberData.nickName,
                stamp = getAsyncStampDto(memberData)
            )
        } else null
    }

    /**
     * Sends the acquired and total stamp counts exactly as stored on the member.
     */
    private fun getAsyncStampDto(memberData: MemberData): AsyncStampDto {
        return AsyncStampDto(memberData.acquiredStampCount, memberData.totalStampCount)
    }

    /**
     * The money amount is truncated to the currency's decimal digits, illegal characters are
     * stripped from the comment, and checkDate is converted to a Long timestamp.
     */
    fun getRegiOperationHistRequestDto(regiOpHistData: RegiOpHistData): RegiOperationHistRequestDto {
        return RegiOperationHistRequestDto(
            operationCode = regiOpHistData.operationCode,
            moneyAmount = getCutDownValue(regiOpHistData.moneyAmount),
            operationComment = RequestBodyUtil.removeIllegalCharacter(regiOpHistData.operationComment),
            regiOperationDate = regiOpHistData.checkDate.toLong(),
            regiPersonId = regiOpHistData.regiPersonId,
            regiPersonName = regiOpHistData.regiPersonName,
        )
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 12.349 is read as 12.349 and, with two
     * digits, truncates to 12.34. ROUND_DOWN moves toward zero, so -1.5 with zero digits becomes
     * -1.
     */
    private fun getCutDownValue(value: Double): BigDecimal {
        return BigDecimal.valueOf(value).setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN)
    }

    /**
     * Same truncation for values that are already BigDecimal. A value with fewer digits is padded,
     * for example 5 becomes 5.00 when two digits are used.
     */
    private fun getCutDownValue(value: BigDecimal): BigDecimal {
        return value.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN)
    }

    /**
     * The expected, actual and difference amounts are each truncated separately. Because the
     * difference is computed by calcDiffAmount before truncation, it may not equal the truncated
     * real amount minus the truncated estimate.
     */
    fun getRegiCheckRequestDto(regiCheckHistData: RegiCheckHistData): RegiCheckRequestDto {
        return RegiCheckRequestDto(
            estimateAmount = getCutDownValue(regiCheckHistData.expectedAmount),
            realAmount = getCutDownValue(regiCheckHistData.amountInRegi),
            diffAmount = getCutDownValue(regiCheckHistData.calcDiffAmount()),
            comment = RequestBodyUtil.removeIllegalCharacter(regiCheckHistData.comment),
            regiCheckDate = regiCheckHistData.checkDate.toLong(),
            regiPersonId = regiCheckHistData.regiPersonId,
            regiPersonName = regiCheckHistData.regiPersonName,
            deliveryRegiCheckHist = if (regiCheckHistData.deliveryRegiCheckHistData == null) null else DeliveryRegiCheckHistDto(
                regiCheckHistData.deliveryRegiCheckHistData!!
            ),
            depositTotal = regiCheckHistData.outerJournalData?.journalTotal?.depositChargeTotal ?: BigDecimal.ZERO,
            outerJournalDataJson = Gson().toJson(regiCheckHistData.outerJournalData),
        )
    }

    /**
     * Missing date, person id or person name fall back to the current UTC time and the register
     * person currently on display. The display person is read on every call, even when the row
     * already has both person fields.
     */
    fun getStaffOperationHistRequestDto(staffOperationHistData: StaffOperationHistData): StaffOperationHistRequestDto {
        val displayPerson = RegiPersonDispDao.getRegiPersonDisp()
        return StaffOperationHistRequestDto(
            operationDate = staffOperationHistData.operationDate ?: TimeUtil.getUTC(),
            regiPersonId = staffOperationHistData.regiPersonId ?: displayPerson.regiPersonId,
            regiPersonName = staffOperationHistData.regiPersonName ?: displayPerson.regiPersonName,
            passwordType = staffOperationHistData.passwordType,
            displayType = staffOperationHistData.displayType,
            operationType = staffOperationHistData.operationType,
            tableName = staffOperationHistData.tableName,
            menuName = staffOperationHistData.menuName,
            discExName = staffOperationHistData.discExName,
            discExType = staffOperationHistData.discExType,
            beforeNum = staffOperationHistData.beforeNum,
            afterNum = staffOperationHistData.afterNum,
            beforePrice = BigDecimal(staffOperationHistData.beforePrice),
            afterPrice = BigDecimal(staffOperationHistData.afterPrice),
            menuOptionList = staffOperationHistData.menuOptionList,
            remarks = staffOperationHistData.remarks
        )
    }

    /**
     * Builds the upload body for one refund. It sends the refund's check row, only the discounts
     * changed by this refund, the order-line differences and the refund payments. Both visStoreId
     * and refundId must be non-null, because the request construction asserts them with !!.
     */
    fun getRefundPaymentRequestDto(item: UnsentRefundHistData): RefundPaymentRequestDto {
        val checkHist = getDao(CheckHistDao::class.java).get(item.refundId, item.visStoreId)
        val refundChangedDiscountHistList: List<DiscExHistData> =
            getDao(DiscExHistDao::class.java).getRefundChangedDiscExHistListByVisStoreId(
                item.visStoreId, item.refundId
            )

        val refundPaymentMethodHistList = getRefundPaymentMethodList(item)

        // The memo lookup is skipped when either id is null, but construction then fails at the !!
        // below, so a complete row is still required.
        val refundMemo: String? = if (item.visStoreId != null && item.refundId != null) {
            getDao(RefundOrderMemoDao::class.java).getRefundMemo(
                item.visStoreId!!, item.refundId!!
            )
        } else {
            null
        }

        // Unlike the paid-check path, refund types are kept here: FOR_MENU and REFUND_FOR_MENU go
        // to the menu list, and the four order-wide and ticket types go to the general list.
        return RefundPaymentRequestDto(
            visStoreId = item.visStoreId!!,
            refundId = item.refundId!!,
            checkHist = createRefundCheckHist(checkHist, refundMemo),
            customerData = getRefundCustomerData(checkHist),
            discExForMenuHist = getAsyncDiscExForMenuHistDtoList(refundChangedDiscountHistList.filter {
                it.discountType == FOR_MENU || it.discountType == REFUND_FOR_MENU
            }),
            discExHist = getAsyncDiscExHistDtoList(refundChangedDiscountHistList.filter {
                it.discountType == FOR_ALL || it.discountType == FOR_PRICE_TICKETS || it.discountType == REFUND_FOR_ALL || it.discountType == REFUND_PRICE_TICKETS
            }),
            orderHist = getAsyncOrderHistDifferenceList(item.visStoreId!!, item.refundId!!),
            paymentMethodHistDto = getAsyncPaymentMethodHistDtoList(refundPaymentMethodHistList)
        )
    }

    /**
     * Reads the payment rows recorded for this refund only, keyed by the same visStoreId and
     * refundId pair.
     */
    private fun getRefundPaymentMethodList(item: UnsentRefundHistData): List<PaymentMethodHistData> =
        getDao(PaymentMethodHistDao::class.java).getRefundPaymentMethodHistListByVisStoreId(
            item.visStoreId, item.refundId
        )

    /**
     * Builds the same customer shape as getAsyncCustomerDataDto, reading memberData from the
     * refund's check row each time. Null is returned when that row has no member.
     */
    private fun getRefundCustomerData(checkHist: CheckHistData): AsyncCustomerDataDto? {
        return if (checkHist.memberData != null) {
            return AsyncCustomerDataDto(
                memberId = checkHist.memberData!!.memberId,
                storeGroupId = AllMasterCache.getStoreGroupId(),
                memberCardCode = checkHist.memberData!!.memberCardCode,
                memberName = checkHist.memberData!!.memberName,
                nickName = checkHist.memberData!!.nickName,
                stamp = AsyncStampDto(checkHist.memberData!!.acquiredStampCount, checkHist.memberData!!.totalStampCount)
            )
        } else {
            null
        }
    }

    /**
     * Both regiCheckDate and checkDate take the check row's checkDate. The refund reason is sent
     * as comment. Package fee, delivery fee, service fee and tax are each sent both as a total and
     * as the matching diff value from the row.
     */
    private fun createRefundCheckHist(
        checkHist: CheckHistData, storeMemo: String?
    ) = RefundCheckHistDto(
        regiCheckDate = checkHist.checkDate,
        settleAmount = checkHist.settleAmount,
        correctionAmount = checkHist.correctionAmount,
        orderSubTotal = checkHist.orderSubTotal,
        paymentAmount = checkHist.paymentAmount,
        changeAmount = checkHist.change,
        discExAmount = checkHist.discExTotal,
        receiptNo = checkHist.receiptNo,
        checkDate = checkHist.checkDate,
        regiId = checkHist.regiId,
        regiPersonId = checkHist.regiPersonId,
        regiPersonName = checkHist.regiPersonName,
        beforeRoundAmount = checkHist.orderAmountBeforeRound,
        round = checkHist.roundAmount,
        tableId = checkHist.tableId,
        ticketPay = checkHist.ticketPay,
        ticketNoPay = checkHist.ticketNoPay,
        comment = checkHist.refundReason,
        storeMemo = storeMemo,
        packageFeeTotal = checkHist.packageFeeTotal,
        diffPackageFeeTotal = checkHist.diffPackageFeeTotal,
        deliveryFee = checkHist.deliveryFee,
        diffDeliveryFee = checkHist.diffDeliveryFee,
        serviceFeeRate = checkHist.serviceFeeRate,
        serviceFeeAmount = checkHist.serviceFeeAmount,
        diffServiceFeeAmount = checkHist.diffServiceFeeAmount,
        taxType = checkHist.taxType,
        taxRate = checkHist.taxRate,
        taxAmount = checkHist.taxAmount,
        diffTaxAmount = checkHist.diffTaxAmount,
    )
}

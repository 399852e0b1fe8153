/*
 * Converts order history DTOs into OrderData, attaching each order's options, its combo items with
 * their own options, and an optional second discount record. toOrderDataList calls toOrderData for
 * each entry, and toOrderData calls the other converters; the public option and combo converters
 * can also be called on their own. A non-null visStoreId argument replaces the store id of orders,
 * combo items and the second discount record, but not of options. Each list converter returns an
 * empty list when ArrayDataUtil.isEmpty reports its input as empty.
 */
package com.lorbevex.pos.io.wapper

import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.io.dto.renewal.OrderComboItemHistDto
import com.lorbevex.pos.io.dto.renewal.OrderComboItemOptionHistDto
import com.lorbevex.pos.io.dto.renewal.OrderHistDto
import com.lorbevex.pos.io.dto.renewal.OrderOptionHistDto
import com.lorbevex.pos.io.dto.renewal.OrderSecondDiscountHistDto
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.PaymentUtil
import java.math.BigDecimal
import java.math.MathContext

object OrderWrapper {

    @JvmStatic
    @JvmOverloads
    fun toOrderDataList(orderHistList: List<OrderHistDto>, visStoreId: String? = null): List<OrderData> {
        if (ArrayDataUtil.isEmpty(orderHistList)) {
            return listOf()
        }

        val list = mutableListOf<OrderData>()
        orderHistList.forEach {
            list.add(toOrderData(it, visStoreId))
        }
        return list
    }

    private fun toOrderData(orderHistDto: OrderHistDto, visStoreId: String?): OrderData {
        val orderData = OrderData()
        orderData.setCost(orderHistDto.cost)
        orderData.setCategoryId("")
        orderData.setMenuId(orderHistDto.menuId)
        orderData.setMenuName(orderHistDto.menuName)
        orderData.setMenuNameForReceipt(orderHistDto.menuNameForReceipt)
        orderData.setOrderId(orderHistDto.orderId)
        orderData.setOrderNum(orderHistDto.orderNum)
        orderData.setPrice(orderHistDto.price)
        // The argument takes precedence over the DTO's store id, and this resolved value is read
        // back below for the second discount.
        orderData.setVisStoreId(visStoreId ?: orderHistDto.visStoreId)
        orderData.setSkuId(orderHistDto.skuId)
        orderData.setSkuAxis1Name(orderHistDto.skuAxis1Name)
        orderData.setSkuAxis2Name(orderHistDto.skuAxis2Name)
        orderData.setSellByWeightFlg(orderHistDto.sellByWeightFlg)
        orderData.setSellByWeightQuantity(orderHistDto.sellByWeightQuantity)
        orderData.setSellByWeightUnit(orderHistDto.sellByWeightUnit)

        // With no discount entries, the type, value and count stay at the OrderData defaults; with
        // several entries, all after the first are ignored.
        if (!ArrayDataUtil.isEmpty(orderHistDto.orderDiscExHist)) {

            // 先頭の注文割引を参照
            orderHistDto.orderDiscExHist!!.get(0).run {
                orderData.setDiscType(moneyPercentType.toInt())
                orderData.setDiscVal(discExVal)
                orderData.setNumDisc(discExNum)
            }
        }

        // calcTotalOfOrderDiscountPrice reads the order data built so far, so this call has to
        // stay after the discount fields are set.
        orderData.setTotalDiscountValue(PaymentUtil.calcTotalOfOrderDiscountPrice(orderData))

        orderData.setOrderMenuOptionDataList(toOrderMenuOptionDataList(orderHistDto.orderOptionHist))
        // Combo items get the raw visStoreId argument, which may be null, and the order's id,
        // which replaces each item's orderId unless it is null.
        orderData.setComboOrderDataList(toComboOrderDataList(orderHistDto.orderComboItemHist, visStoreId, orderData.getOrderId()))

        // Unlike combo items, the second discount gets orderData's resolved store id and order id
        // rather than the bare argument.
        orderData.setSecondPrivilegeDiscountHist(toSecondPrivilegeDiscountHist(orderHistDto.orderSecondDiscountHist, orderData.getVisStoreId(), orderData.getOrderId()))

        return orderData
    }

    @JvmStatic
    @JvmOverloads
    fun toOrderMenuOptionDataList(orderOptionHistDtoList: List<OrderOptionHistDto>? = listOf()): List<OrderMenuOptionData> {
        if (ArrayDataUtil.isEmpty(orderOptionHistDtoList)) {
            return listOf()
        }

        val list = mutableListOf<OrderMenuOptionData>()

        orderOptionHistDtoList!!.forEach {
            val orderMenuOptionData = OrderMenuOptionData()
            orderMenuOptionData.setVisStoreId(it.visStoreId)
            orderMenuOptionData.setOrderId(it.orderId)
            orderMenuOptionData.setMenuId("")
            orderMenuOptionData.setMenuOptionGroupId(it.menuOptionGroupId)
            orderMenuOptionData.setMenuOptionGroupName(it.menuOptionGroupName)
            orderMenuOptionData.setMenuOptionId(it.menuOptionId)
            orderMenuOptionData.setMenuOptionName(it.menuOptionName)
            orderMenuOptionData.setMenuOptionPrice(it.menuOptionPrice)
            orderMenuOptionData.setMenuOptionNum(it.menuOptionNum)
            orderMenuOptionData.setMenuOptionTotalPrice(it.menuOptionTotalPrice)
            orderMenuOptionData.setMenuOptionGroupDispNo("0")
            orderMenuOptionData.setMenuOptionDispNo("0")
            list.add(orderMenuOptionData)
        }

        return list
    }

    @JvmStatic
    fun toComboOrderDataList(orderComboItemHist: List<OrderComboItemHistDto>?, visStoreId: String?, orderId: String?): List<ComboOrderData> {
        if (ArrayDataUtil.isEmpty(orderComboItemHist)) {
            return listOf()
        }

        val list = mutableListOf<ComboOrderData>()

        orderComboItemHist!!.forEach {

            val comboOrderData = ComboOrderData(
                visStoreId ?: it.visStoreId,
                orderId ?: it.orderId,
                it.comboGroupId,
                it.menuId,
                it.menuName,
                it.menuName,
                it.menuPrice,
                it.menuCost,
                0,
                0,
                !ArrayDataUtil.isEmpty(it.orderComboItemOptionHist)
            )

            // Options are converted and assigned after construction, so the flag above and this
            // list come from the same option history.
            comboOrderData.optionList = toOrderMenuOptionDataListFromComboOptionHist(it.orderComboItemOptionHist)
            list.add(comboOrderData)
        }

        return list
    }

    @JvmStatic
    fun toOrderMenuOptionDataListFromComboOptionHist(orderComboItemOptionHist: List<OrderComboItemOptionHistDto>?): List<OrderMenuOptionData> {
        if (ArrayDataUtil.isEmpty(orderComboItemOptionHist)) {
            return listOf()
        }

        val list = mutableListOf<OrderMenuOptionData>()

        orderComboItemOptionHist!!.forEach {
            val orderMenuOptionData = OrderMenuOptionData()
            orderMenuOptionData.setVisStoreId(it.visStoreId)
            orderMenuOptionData.setOrderId(it.orderId)
            orderMenuOptionData.setMenuId("")
            orderMenuOptionData.setMenuOptionGroupId(it.menuOptionGroupId)
            orderMenuOptionData.setMenuOptionGroupName(it.menuOptionGroupName)
            orderMenuOptionData.setMenuOptionId(it.menuOptionId)
            orderMenuOptionData.setMenuOptionName(it.menuOptionName)
            orderMenuOptionData.setMenuOptionPrice(it.menuOptionPrice)
            orderMenuOptionData.setMenuOptionNum(it.orderNum)
            orderMenuOptionData.setMenuOptionTotalPrice(it.orderTotalPrice)
            orderMenuOptionData.setMenuOptionGroupDispNo("0")
            orderMenuOptionData.setMenuOptionDispNo("0")
            list.add(orderMenuOptionData)
        }

        return list
    }

    /**
     * A null dto gives null. Otherwise discountId is empty and sortId is 0.
     */
    private fun toSecondPrivilegeDiscountHist(dto: OrderSecondDiscountHistDto?, visStoreId: String, orderId: String): SecondPrivilegeDiscountHist? {

        return if (dto == null) {
            null
        } else {
            // Store and order ids come from the arguments, not the DTO, and the type is looked up
            // from moneyPercentType.
            val privilegeDiscountHist = SecondPrivilegeDiscountHist(
                orderId = orderId,
                visStoreId = visStoreId,
                discountId = "",
                sortId = 0L,
                name = dto.discountName,
                type = SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(dto.moneyPercentType),
                value = BigDecimal(dto.discountValue)
            )

            val number = BigDecimal(dto.discountNum)
            // Per-unit amount is the total divided by the count, e.g. 300 / 3 = 100.
            // A zero count gives zero, and a quotient that does not terminate, e.g. 100 / 3,
            // is rounded to DECIMAL128 precision.
            val amount = if (number.signum() == 0) BigDecimal.ZERO else BigDecimal(dto.discountTotal).divide(number, MathContext.DECIMAL128)

            privilegeDiscountHist.amount = amount
            // The count is stored through toInt, which would drop any fraction the BigDecimal
            // held, while the amount above was divided by the full value.
            privilegeDiscountHist.number = number.toInt()

            privilegeDiscountHist
        }
    }
}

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
        orderData.setCost(orderHistDto.getCost())
        // Category id is always empty for orders built from history.
        orderData.setCategoryId("")
        orderData.setMenuId(orderHistDto.getMenuId())
        orderData.setMenuName(orderHistDto.getMenuName())
        orderData.setMenuNameForReceipt(orderHistDto.getMenuNameForReceipt())
        orderData.setOrderId(orderHistDto.getOrderId())
        orderData.setOrderNum(orderHistDto.getOrderNum())
        orderData.setPrice(orderHistDto.getPrice())
        orderData.setVisStoreId(visStoreId ?: orderHistDto.getVisStoreId())
        orderData.setSkuId(orderHistDto.getSkuId())
        orderData.setSkuAxis1Name(orderHistDto.getSkuAxis1Name())
        orderData.setSkuAxis2Name(orderHistDto.getSkuAxis2Name())
        orderData.setSellByWeightFlg(orderHistDto.getSellByWeightFlg())
        orderData.setSellByWeightQuantity(orderHistDto.getSellByWeightQuantity())
        orderData.setSellByWeightUnit(orderHistDto.getSellByWeightUnit())

        // Only the first order discount is read; later entries are ignored.
        if (!ArrayDataUtil.isEmpty(orderHistDto.getOrderDiscExHist())) {

            // 先頭の注文割引を参照
            orderHistDto.getOrderDiscExHist()!!.get(0).run {
                orderData.setDiscType(getMoneyPercentType().toInt())
                orderData.setDiscVal(getDiscExVal())
                orderData.setNumDisc(getDiscExNum())
            }
        }

        // The total is computed from orderData, so it must come after the discount fields are set
        // above.
        orderData.setTotalDiscountValue(PaymentUtil.calcTotalOfOrderDiscountPrice(orderData))

        orderData.setOrderMenuOptionDataList(toOrderMenuOptionDataList(orderHistDto.getOrderOptionHist()))
        // Combos get the raw visStoreId parameter and fall back per item. The second discount
        // below uses the store id already resolved on orderData.
        orderData.setComboOrderDataList(toComboOrderDataList(orderHistDto.getOrderComboItemHist(), visStoreId, orderData.getOrderId()))

        orderData.setSecondPrivilegeDiscountHist(toSecondPrivilegeDiscountHist(orderHistDto.getOrderSecondDiscountHist(), orderData.getVisStoreId(), orderData.getOrderId()))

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
            orderMenuOptionData.setVisStoreId(it.getVisStoreId())
            orderMenuOptionData.setOrderId(it.getOrderId())
            // Menu id is fixed empty and both display numbers are fixed to "0" for every option.
            orderMenuOptionData.setMenuId("")
            orderMenuOptionData.setMenuOptionGroupId(it.getMenuOptionGroupId())
            orderMenuOptionData.setMenuOptionGroupName(it.getMenuOptionGroupName())
            orderMenuOptionData.setMenuOptionId(it.getMenuOptionId())
            orderMenuOptionData.setMenuOptionName(it.getMenuOptionName())
            orderMenuOptionData.setMenuOptionPrice(it.getMenuOptionPrice())
            orderMenuOptionData.setMenuOptionNum(it.getMenuOptionNum())
            orderMenuOptionData.setMenuOptionTotalPrice(it.getMenuOptionTotalPrice())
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

            // Store and order ids from the caller win over the item's own. The last argument is
            // true only when the item has options.
            val comboOrderData = ComboOrderData(
                visStoreId ?: it.getVisStoreId(),
                orderId ?: it.getOrderId(),
                it.getComboGroupId(),
                it.getMenuId(),
                it.getMenuName(),
                it.getMenuName(),
                it.getMenuPrice(),
                it.getMenuCost(),
                0,
                0,
                !ArrayDataUtil.isEmpty(it.getOrderComboItemOptionHist())
            )

            comboOrderData.setOptionList(toOrderMenuOptionDataListFromComboOptionHist(it.getOrderComboItemOptionHist()))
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
            orderMenuOptionData.setVisStoreId(it.getVisStoreId())
            orderMenuOptionData.setOrderId(it.getOrderId())
            orderMenuOptionData.setMenuId("")
            orderMenuOptionData.setMenuOptionGroupId(it.getMenuOptionGroupId())
            orderMenuOptionData.setMenuOptionGroupName(it.getMenuOptionGroupName())
            orderMenuOptionData.setMenuOptionId(it.getMenuOptionId())
            orderMenuOptionData.setMenuOptionName(it.getMenuOptionName())
            orderMenuOptionData.setMenuOptionPrice(it.getMenuOptionPrice())
            // Count and total come from the combo option's order num and order total price.
            orderMenuOptionData.setMenuOptionNum(it.getOrderNum())
            orderMenuOptionData.setMenuOptionTotalPrice(it.getOrderTotalPrice())
            orderMenuOptionData.setMenuOptionGroupDispNo("0")
            orderMenuOptionData.setMenuOptionDispNo("0")
            list.add(orderMenuOptionData)
        }

        return list
    }

    /**
     * A null dto gives null. Otherwise code is empty and menuId is 0.
     */
    private fun toSecondPrivilegeDiscountHist(dto: OrderSecondDiscountHistDto?, visStoreId: String, orderId: String): SecondPrivilegeDiscountHist? {

        return if (dto == null) {
            null
        } else {
            val privilegeDiscountHist = SecondPrivilegeDiscountHist(
                orderId = orderId,
                visStoreId = visStoreId,
                code = "",
                menuId = 0L,
                name = dto.getDiscountName(),
                discountType = SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(dto.getMoneyPercentType()),
                discountValue = BigDecimal(dto.getDiscountValue())
            )

            val number = BigDecimal(dto.getDiscountNum())
            // Per-unit amount is the total divided by the count, e.g. 300 / 3 = 100.
            // BigDecimal.divide without a scale throws ArithmeticException when the count is zero
            // or the quotient does not terminate, e.g. 100 / 3.
            val amount = BigDecimal(dto.getDiscountTotal()).divide(number)

            privilegeDiscountHist.setAmount(amount)
            privilegeDiscountHist.setNumber(number.toInt())

            privilegeDiscountHist
        }
    }
}

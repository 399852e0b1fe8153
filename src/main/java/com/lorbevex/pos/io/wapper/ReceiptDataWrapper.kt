/*
 * Turns a mini-program order response into a ReceiptDataResponseDto for the receipt screens, and
 * maps platform codes and journal codes to logos and display labels. convertToReceiptDetail builds
 * the header with createCheckHistDataDto and the body with createReceiptData, which adds one order
 * line per ordered item. The journal and payment lists are left empty, and the discount lists
 * null. The register id is read from AllMasterCache, so conversion depends on that cache holding
 * master data. The label lookups read strings from AirRegiApplication's setting-localized context.
 */
package com.lorbevex.pos.io.wapper

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.CheckHistDataDto
import com.lorbevex.pos.io.dto.GetMiniProgramDataResponseDto
import com.lorbevex.pos.io.dto.MiniProgramOrderHistDto
import com.lorbevex.pos.io.dto.renewal.OrderHistDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethodHistDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.model.AllMasterCache
import java.math.BigDecimal

object ReceiptDataWrapper {

  fun convertToReceiptDetail(miniProgramData: GetMiniProgramDataResponseDto): ReceiptDataResponseDto {
    // The journal is a new empty list. The header carries only receiptNo and visStoreDate, both
    // taken from the order.
    return ReceiptDataResponseDto(
      checkHistData = createCheckHistDataDto(
        miniProgramData.orderId,
        miniProgramData.createdAt,
      ),
      receiptData = createReceiptData(miniProgramData),
      journal = ArrayList()
    )
  }

  private fun createCheckHistDataDto(
    orderId: String,
    createdAt: Long
  ): CheckHistDataDto {
    // visStoreDate here is the creation time, while the receipt's checkDate uses deliveryAt.
    return CheckHistDataDto(
      receiptNo = orderId,
      visStoreDate = createdAt
    )
  }

  private fun createReceiptData(miniProgramData: GetMiniProgramDataResponseDto): ReceiptDataDto {
    // totalPrice fills orderTotal, total and paymentTotal, with round and change at zero, so the
    // receipt reads as paid exactly with no discount. For example, totalPrice 88.00 gives 88.00 in
    // all three and change 0.
    return ReceiptDataDto(
      visStoreId = miniProgramData.platformId,
      tableId = null,
      tableName = null,
      orderTotal = miniProgramData.totalPrice,
      total = miniProgramData.totalPrice,
      round = BigDecimal.ZERO,
      paymentTotal = miniProgramData.totalPrice,
      regiId = AllMasterCache.getAllMasterData().register.regiId,
      regiPersonId = "",
      checkDate = miniProgramData.deliveryAt,
      change = BigDecimal.ZERO,
      visitorNum = 0,
      receiptNo = miniProgramData.orderId,
      orderHist = createOrderHistDtoList(
        miniProgramData.platformId,
        miniProgramData.orderId,
        miniProgramData.orderHist
      ),
      discExHist = null,
      discExForMenuHist = null,
      paymentMethodHist = createPaymentMethodHistDto(),
      roundFlg = null,
      refundReceiptData = null,
      storeMemo = null,
      orderType = VisStoreData.OrderType.DEFAULT.value,
      takeoutType = null,
      taxType = 0,
    )
  }

  private fun createOrderHistDtoList(
    platformId: String,
    orderId: String,
    orderHist: List<MiniProgramOrderHistDto>
  ): List<OrderHistDto> {
    // Each order line becomes one OrderHistDto. For example, price 12.50 with quantity 3 gives
    // 37.50 for both orderSubTotal and orderPrice.
    return orderHist.map {
      OrderHistDto(
        visStoreId = platformId,
        orderId = orderId,
        menuId = "menu_id",
        menuName = it.skuName,
        menuNameForReceipt = it.skuName,
        price = it.price,
        cost = null,
        orderNum = it.quantity,
        orderSubTotal = it.price.multiply(it.quantity.toBigDecimal()),
        orderPrice = it.price.multiply(it.quantity.toBigDecimal()),
        skuId = null,
        skuAxis1Name = null,
        skuAxis2Name = null,
        orderDiscExHist = null,
        orderOptionHist = null,
        orderComboItemHist = null,
        sellByWeightFlg = null,
        sellByWeightUnit = null,
        sellByWeightQuantity = null,
        orderSecondDiscountHist = null
      )
    }
  }

  private fun createPaymentMethodHistDto(): List<PaymentMethodHistDto> {
    // A new empty mutable list is returned on each call, so no list is shared between receipts.
    return mutableListOf<PaymentMethodHistDto>()
  }

  /**
   * 外卖平台对应icon配置
   */
  fun getLogoResource(code: String): Int {
    // Any code not listed returns 0, which Android never uses as a resource id, so callers need to
    // check for 0 before loading an image.
    when (code) {
      "100" -> {
        return R.drawable.delivery_platform_logo_eleme
      }
      "200" -> {
        return R.drawable.delivery_platform_logo_meituan
      }
      "300" -> {
        return R.drawable.delivery_platform_logo_zhichi
      }
      "400" -> {
        return R.drawable.delivery_platform_logo_jd
      }
      else -> {
        return 0
      }
    }
  }

  /**
   * レシートデータの「 操作」カラム表示内容を取得
   */
  fun getOperationString(journalRecordType: String, code: String): String {
    // Only type "R" uses the code argument, passing it to the code-level lookup below. Any other
    // unlisted type returns an empty string.
    when (journalRecordType) {
      // Dine-in
      "C" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_payment_store)
      }
      // Delivery
      "D" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_delivery)
      }
      // MiniProgram
      "Z" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_mini_program)
      }
      "R" -> {
        return getOperationString(code)
      }
    }
    return ""
  }

  /**
   * レシートデータの「 操作」カラム表示内容を取得
   */
  private fun getOperationString(code: String): String {
    // "00" gives the same label as type "C", and "301" the same as type "Z". For example, ("R",
    // "02") shows the register-check label, while ("C", "02") shows the store-payment label.
    // Unlisted codes return an empty string.
    when (code) {
      "00" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_payment_store)
      }
      "01" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_deposit)
      }
      "02" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_register_check)
      }
      "03" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_check_adjust)
      }
      "04" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_fix_receipt)
      }
      "301" -> {
        return AirRegiApplication.getSettingLocalizedContext()
          .getString(R.string.receipt_search_name_type_mini_program)
      }
    }
    return ""
  }
}

/*
 * Finds USB printers through the system UsbManager, sorts each into a PrinterModel and builds
 * PrintDeviceInfo records, then finds the same device again from a stored key. The key is the
 * device serial number joined directly to its product name. findPrinterList stores that key as
 * macAddress, and the three get…UsbPrinter methods compare a printerAddress against the same key.
 * Each lookup scans manager.deviceList through a different printer test: one of two SDK
 * USBPort.isUsbPrinter checks, or isXprinterDevice. Serial and product name are read through
 * helpers that return fixed fallbacks below Lollipop or when the device reports null.
 */
package com.lorbevex.pos.printer

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import com.lorbevex.pos.R
import com.lorbevex.pos.model.PrintDeviceInfo
import com.lorbevex.pos.printer.enums.PrinterModel
import com.lorbevex.pos.util.Debug
import com.android.print.sdk.usb.USBPort

object UsbPrinterUtil {

	/**
	 * PrintDeviceInfo.getMacAddressとの比較でUsbDeviceを探します。
	 *
	 * @param context コンテキスト
	 * @param printerAddress 印刷デバイス情報の MacAddressの値
	 * @return 一致したUsbDevicelを返します。
	 */
	@JvmStatic
	fun getSprtUsbPrinter(context: Context, printerAddress: String): UsbDevice? {
		// getSystemService may give null, so every lookup returns null instead of throwing, and
		// callers must handle a null device.
		val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager?
		if (manager == null) {
			Debug.v("usb manager is null")
			return null
		}
		val usbDeviceList = manager.deviceList
		// Declared var because the same variable is reset for the second, serial-only pass.
		var iterator: Iterator<*> = usbDeviceList.values.iterator()
		while (iterator.hasNext()) {
			val device = iterator.next() as UsbDevice
			if (USBPort.isUsbPrinter(device)) {
				val usbDeviceInfo = getSerialNumberAndProductName(device)
				// Example of a full-key match: serial "A1" with product "POS892 Printer" gives
				// "A1POS892 Printer", the form findPrinterList stores as macAddress.
				if (usbDeviceInfo == printerAddress) {
					return device
				}
			}
		}

		// 見つからなければ、シリアル番号のみの設定を試す
		iterator = usbDeviceList.values.iterator()
		// This pass accepts a printerAddress holding only the serial number. It runs only after no
		// device matched the combined key, so a full-key match always wins.
		while (iterator.hasNext()) {
			val device = iterator.next() as UsbDevice
			if (USBPort.isUsbPrinter(device)) {
				val usbDeviceInfo = getSerialNumber(device)
				if (usbDeviceInfo == printerAddress) {
					return device
				}
			}
		}
		// 見つからなかったので Nullを返す
		return null
	}

	/**
	 * PrintDeviceInfo.getMacAddressとの比較でUsbDeviceを探します。
	 *
	 * @param context コンテキスト
	 * @param printerAddress 印刷デバイス情報の MacAddressの値
	 * @return 一致したUsbDevicelを返します。
	 */
	fun getMilestoneUsbPrinter(context: Context, printerAddress: String): UsbDevice? {
		val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager?
		if (manager == null) {
			Debug.v("usb manager is null")
			return null
		}
		val usbDeviceList = manager.deviceList
		val iterator: Iterator<*> = usbDeviceList.values.iterator()
		while (iterator.hasNext()) {
			val device = iterator.next() as UsbDevice
			// Only the full serial+product key is tried here, with no serial-only fallback as in
			// getSprtUsbPrinter. The filter is the other SDK package's USBPort check.
			if (com.galmedex.print.sdk.usb.USBPort.isUsbPrinter(device)) {
				val usbDeviceInfo = getSerialNumberAndProductName(device)
				if (usbDeviceInfo == printerAddress) {
					return device
				}
			}
		}

		return null
	}

	/**
	 * PrintDeviceInfo.getMacAddressとの比較でUsbDeviceを探します。
	 *
	 * @param context コンテキスト
	 * @param printerAddress 印刷デバイス情報の MacAddressの値
	 * @return 一致したUsbDevicelを返します。
	 */
	@JvmStatic
	fun getXprinterUsbPrinter(context: Context, printerAddress: String): UsbDevice? {
		val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager?
		if (manager == null) {
			Debug.v("usb manager is null")
			return null
		}
		val usbDeviceList = manager.deviceList
		val iterator: Iterator<*> = usbDeviceList.values.iterator()
		while (iterator.hasNext()) {
			val device = iterator.next() as UsbDevice
			// Devices are filtered by vendor/product id through isXprinterDevice rather than an
			// SDK check. Again, only the full key is compared.
			if (isXprinterDevice(device)) {
				val usbDeviceInfo = getSerialNumberAndProductName(device)
				if (usbDeviceInfo == printerAddress) {
					return device
				}
			}
		}

		return null
	}

	/**
	 * 印刷デバイス一覧を取得して返します。
	 *
	 * @param context 　コンテキスト
	 * @return 印刷デバイス情報
	 */
	@JvmStatic
	fun findPrinterList(context: Context): ArrayList<PrintDeviceInfo> {
		val result = ArrayList<PrintDeviceInfo>()
		val manager = context.getSystemService(Context.USB_SERVICE) as UsbManager
		val set = manager.deviceList
		val iterator: Iterator<*> = set.values.iterator()
		while (iterator.hasNext()) {
			val device = iterator.next() as UsbDevice
			// Either SDK check sends the device into this branch. It is tested before
			// isXprinterDevice, so a device passing both is classified here.
			if (USBPort.isUsbPrinter(device) || com.galmedex.print.sdk.usb.USBPort.isUsbPrinter(device)) {
				// SPRTプリンタ / マイルストーンプリンタ
				val productName = getProductName(device, "SPRT Printer")
				// The model is chosen by exact product name. The fallback "SPRT Printer" (null
				// name or below Lollipop) matches no case, so such devices fall to
				// SPRT_58_80MM_USB, like any unknown name.
				val printerModel: PrinterModel = when (productName) {
					"MHT-L58G" -> {
						PrinterModel.MHT_PRINTER_LABEL_USB
					}
					"MHT-P58D" -> {
						PrinterModel.MHT_PRINTER_58MM_USB
					}
					"MHT-P80H" -> {
						PrinterModel.MHT_PRINTER_80MM_USB
					}
					"MHT-P80A" -> {
						PrinterModel.MHT_PRINTER_80MM_USB
					}
					"POS892 Printer" -> {
						PrinterModel.SPRT_80MM_USB
					}
					"POS5810 Printer" -> {
						PrinterModel.SPRT_58MM_USB
					}
					"TL21 Printer" -> {
						PrinterModel.SPRT_LABEL_USB
					}
					"TL24 Printer" -> {
						PrinterModel.SPRT_LABEL_USB
					}
					else -> {
						PrinterModel.SPRT_58_80MM_USB
					}
				}
				// The three MHT models get the milestone name string, and every other model from
				// this branch gets the generic one.
				val stId = when (printerModel) {
					PrinterModel.MHT_PRINTER_58MM_USB,PrinterModel.MHT_PRINTER_80MM_USB,PrinterModel.MHT_PRINTER_LABEL_USB -> {
						R.string.printer_setting_usb_found_printer_name_milestone
					}
					else -> {
						R.string.printer_setting_usb_found_printer_name
					}
				}
				// Formats the first space-separated word of the product name, e.g. "POS892
				// Printer" gives "POS892". The fallback here is "", so a missing name yields an
				// empty word rather than "SPRT".
				val printerName: String = context.getString(stId, getProductName(device).split(" ").first())
				result.add(getPrintDeviceInfo(
								printerModel
								,printerName
								,getSerialNumberAndProductName(device)
								,device
							)
				)
			} else if (isXprinterDevice(device)) {
				// Xprinterプリンタ
				val productName = getProductName(device)
				// Only the exact name "BAR PRINTER" becomes a label model. Any other name,
				// including a missing one (""), becomes X_PRINTER_58MM_USB.
				val printerModel = if(productName == "BAR PRINTER") {
					PrinterModel.X_PRINTER_LABEL_USB
				} else {
					PrinterModel.X_PRINTER_58MM_USB
				}
				val printerNameId = if (printerModel == PrinterModel.X_PRINTER_LABEL_USB) {
					R.string.printer_x_printer_label_usb
				} else {
					R.string.printer_x_printer_58mm_usb
				}
				result.add(getPrintDeviceInfo(
								printerModel
								,context.getString(printerNameId)
								,getSerialNumberAndProductName(device)
								,device
							)
				)
			}
		}
		return result
	}


	/**
	 * USBデバイスのシリアルナンバーと商品名を連結して返します。
	 *
	 * @param device USBデバイス
	 * @return String シリアルナンバーと商品名を連結した文字列
	 */
	private fun getSerialNumberAndProductName(device: UsbDevice): String {
		val sb = StringBuilder(200)
		sb.append(getSerialNumber(device))
		sb.append(getProductName(device))
		return sb.toString()
	}

	/**
	 * Returns the literal "serialNumber" below Lollipop or when the device reports no serial, so
	 * all such devices share that prefix in their key.
	 */
	private fun getSerialNumber(device: UsbDevice): String {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			device.serialNumber ?: "serialNumber"
		} else {
			"serialNumber"
		}
	}

	/**
	 * default is returned below Lollipop or when productName is null. Only the model choice in
	 * findPrinterList passes "SPRT Printer"; the other calls get "".
	 */
	private fun getProductName(device: UsbDevice,default: String = ""): String {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			device.productName ?: default
		} else {
			default
		}
	}

	/**
	 * USBプリンタのデバイス情報を生成して返します。
	 *
	 * @param printerModel 　プリンタ機種
	 * @param printerName プリンタ名
	 * @param macAddress MAC アドレス
	 * @param device USBデバイス
	 * @return PrintDeviceInfo USBデバイスのプリンタデバイス情報
	 */
	private fun getPrintDeviceInfo(printerModel: PrinterModel,
							   printerName: String,
							   macAddress: String,
							   device: UsbDevice
	): PrintDeviceInfo {
		// The serial is read again separately, so the record holds both the bare serial and the
		// serial+product key passed as macAddress.
		val serialNumber: String = getSerialNumber(device)
		// vendorId is the PrinterModel row's string, not the UsbDevice's numeric vendor id.
		val vendorId = printerModel.vendorId
		return PrintDeviceInfo(
				printerModel.id
				, vendorId
				, printerName
				, macAddress
				, printerModel.display
				, serialNumber
				, device
		)
	}

	// ベンダーID 1155 のデバイスのうち、プロダクトID 22304 以外を Xprinter とみなす
	private fun isXprinterDevice(device:UsbDevice): Boolean {
		return device.vendorId == 1155 && device.productId != 22304
	}
}

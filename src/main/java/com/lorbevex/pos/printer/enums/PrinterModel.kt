/*
 * Holds a fixed table of printer models, each row carrying identity strings and print settings for
 * one printer kind. A row is chosen either by its id string through getById, or by UsbPrinterUtil
 * from a USB product name. UsbPrinterUtil then copies id, vendorId and display into a
 * PrintDeviceInfo. isUsbPrinter tells whether a stored id belongs to one of the USB rows.
 */
package com.lorbevex.pos.printer.enums

/**
 * type holds a PrinterCommandType code. In the rows, paperWidthType is 1 for names with 58MM, 2
 * for 80MM, 3 for 58_80MM, 4 for LABEL and 0 for the placeholder rows. presetRequired is 0 in
 * every row.
 */
enum class PrinterModel(val id: String,
					 val printerName: String,
					 val vendorId: String,
					 val display: String,
				    val searchType: String,
				    val type: String,
					val drawerConnectFlg: Int,
					val vendorSetting1: String,
					val vendorSetting2: String,
					val paperWidthType: Int,
				    val presetRequired: Int,
) {
	/**
	 * In most rows vendorId repeats id. Every printer row uses searchType "03", drawerConnectFlg 1
	 * and vendorSetting2 ";p". The five 99xx rows use "", 0 and "" instead.
	 */
	STAR_58_80MM_LAN("0002", "TSP654\u2161Bi","0002","STAR","03", PrinterCommandType.STAR_RECEIPT,1,"BT:Star Micronics",";p",3,0)
	,SPRT_80MM_LAN("0000", "SPRINTER","0000","SPRINTER","03", PrinterCommandType.SPRT_RECEIPT,1,"IP:Sprinter",";p"
		,2,0)
	,BUILT_IN_80MM("0003", "PRINTER108","0003","PRINTER108","03", PrinterCommandType.BUILT_IN_RECEIPT,1,"108:Printer",";p",2,0)
	,BUILT_IN_58MM("0033", "PRINTER108","0033","PRINTER108","03", PrinterCommandType.BUILT_IN_RECEIPT,1,"108:Printer",";p",1,0)
	,G_PRINTER_LABEL_USB("0004", "Gprinter","0004","Gprinter","03", PrinterCommandType.G_PRINTER_LABEL,1,"Gp:Printer",";p",4,0)
	,SPRT_LABEL_USB("0005", "SPRINTERUSB","0005","SPRINTERUSB","03",PrinterCommandType.SPRT_LABEL,1,"SP_USB:Printer",";p",4,0)
	,SPRT_LABEL_LAN("0006", "SPRINTER_LAN_LABEL","0006","SPRINTER_LAN_LABEL","03", PrinterCommandType.SPRT_LABEL,1,"SP_LAN_LABEL:Printer",";p"
		,4,0)
	,X_PRINTER_80MM_LAN("0007", "X_PRINTER_R80","0007","X_PRINTER_R80","03",PrinterCommandType.X_PRINTER_RECEIPT,1,"X_PRINTER_R80:Printer",";p",2,0)
	,SPRT_58_80MM_USB("0008", "SPRINTERUSB80","0008","SPRINTERUSB80","03", PrinterCommandType.SPRT_RECEIPT,1,"SP_USB:Printer",";p",3,0)
	,G_PRINTER_80MM_LAN("0009", "G_PRINTER_R80","0009","G_PRINTER_R80","03", PrinterCommandType.G_PRINTER_RECEIPT,1,"G_PRINTER_R80:Printer",";p",2,0)
	,SPRT_58MM_USB("0010", "SPRT_58MM_USB","0010","SPRT_58MM_USB","03", PrinterCommandType.SPRT_RECEIPT,1,"SP_USB:Printer",";p",1,0)
	,SPRT_80MM_USB("0011", "SPRT_80MM_USB","0011","SPRT_80MM_USB","03", PrinterCommandType.SPRT_RECEIPT,1,"SP_USB:Printer",";p",2,0)
	,X_PRINTER_LABEL_USB("0012", "X_PRINTER_LABEL_USB","0012","X_PRINTER_LABEL_USB","03", PrinterCommandType.X_PRINTER_LABEL,1,"X_PRINTER_LABEL_USB:Printer",";p",4,0)
	,X_PRINTER_58MM_USB("0013", "X_PRINTER_58MM_USB","0013","X_PRINTER_58MM_USB","03", PrinterCommandType.X_PRINTER_58MM_RECEIPT,1,"X_PRINTER_58MM_USB:Printer",";p",1,0)
	,MHT_PRINTER_58MM_USB("0014", "MHT_PRINTER_58MM_USB","0014","MHT_PRINTER_58MM_USB","03", PrinterCommandType.MHT_PRINTER_58MM_RECEIPT,1,"MHT_PRINTER_58MM_USB:Printer" ,";p",1,0)
	,MHT_PRINTER_80MM_USB("0015", "MHT_PRINTER_80MM_USB","0015","MHT_PRINTER_80MM_USB","03", PrinterCommandType.MHT_PRINTER_80MM_RECEIPT,1,"MHT_PRINTER_80MM_USB:Printer" ,";p",2,0)
	,MHT_PRINTER_LABEL_USB("0018", "MHT_PRINTER_LABEL_USB","0018","MHT_PRINTER_LABEL_USB","03", PrinterCommandType.MHT_PRINTER_LABEL,1,"MHT_USB:Printer" ,";p",4,0)
	,MHT_PRINTER_80MM_LAN("0019", "MHT_PRINTER_80MM_LAN","0015","MHT_PRINTER_80MM_LAN","03", PrinterCommandType.MHT_PRINTER_80MM_RECEIPT,1,"MHT_PRINTER_80MM_LAN:Printer" ,";p",2,0)
	,PRINT_PREVIEW("9900","PRINT_PREVIEW","9900","PRINT_PREVIEW","", PrinterCommandType.PRINT_PREVIEW,0,"","",0,0)
	,STATIC_PRINTER("9996","STATIC_PRINTER","9996","STATIC_PRINTER","", PrinterCommandType.NOT_SET,0,"","",0,0)
	,USB_PRINTER("9997","USB_PRINTER","9997","USB_PRINTER","", PrinterCommandType.NOT_SET,0,"","",0,0)
	,NO_USE("9998","NO_USE","9998","NO_USE","", PrinterCommandType.NOT_SET,0,"","",0,0)
	,LAN_PRINTER("9999","LAN_PRINTER","9999","LAN_PRINTER","", PrinterCommandType.NOT_SET,0,"","",0,0)

	;
	companion object {
		/**
		 * Linear scan of values(). Ids are unique across the rows, so the first match is the only
		 * one. A null or unknown id returns null.
		 */
		@JvmStatic
		fun getById(id: String?): PrinterModel? {
			return PrinterModel.values().firstOrNull {
				it.id == id
			}
		}

		/**
		 * USB接続プリンタかどうか
		 */
		@JvmStatic
		fun isUsbPrinter(masterId: String?): Boolean {
			// True only for the ten USB row ids listed. A null masterId compares unequal to all of
			// them and gives false, and USB_PRINTER ("9997") is not among them.
			return (G_PRINTER_LABEL_USB.id == masterId
					|| SPRT_LABEL_USB.id == masterId
					|| SPRT_58_80MM_USB.id == masterId
					|| SPRT_58MM_USB.id == masterId
					|| SPRT_80MM_USB.id == masterId
					|| X_PRINTER_LABEL_USB.id == masterId
					|| X_PRINTER_58MM_USB.id == masterId
					|| MHT_PRINTER_58MM_USB.id == masterId
					|| MHT_PRINTER_80MM_USB.id == masterId
					|| MHT_PRINTER_LABEL_USB.id == masterId
					)
		}
	}

}

package android.hardware.cashier;

import android.graphics.Bitmap;

/***
 * Printer 设备类定义
 * @hide
 */
public abstract class PrinterDevice {
    /**
     * Several setters take a byte, so a value above 127 must be passed as its negative
     * two's-complement form. The documented ranges below all fit without that: charset 0-29,
     * density 7-20, and speed 4 (0x4) to 50 (0x32).
     */
    public static final String TAG = "PrinterDevice";


    /**
     * These are the values getState returns. -1 sits outside the ready and offline pair and marks
     * an undetermined state.
     */
    public static final int STATE_PRT_READY = 0;

    public static final int STATE_PRT_OFFLINE = 1;

    public static final int STATE_PRT_UNKNOW = -1;


    /**
     * These attribute bits combine with OR for printText; for example, SMALL_FONT|UNDERLINE = 5
     * and BLACK|DOUBLE_WIDTH = 34.
     */
    public static final int ATTRIBUTE_BIT_SMALL_FONT = 1;

    public static final int ATTRIBUTE_BIT_BLACK = 2;

    public static final int ATTRIBUTE_BIT_UNDERLINE = 4;

    public static final int ATTRIBUTE_BIT_INVERSE = 8;

    public static final int ATTRIBUTE_BIT_DOUBLE_HEIGH = 16;

    public static final int ATTRIBUTE_BIT_DOUBLE_WIDTH = 32;

    /**
     * These values, 0 to 2, are for setJustification and match its documented left, center and
     * right.
     */
    public static final int ALIGNMENT_LEFT = 0;

    public static final int ALIGNMENT_CENTER = 1;

    public static final int ALIGNMENT_RIGHT = 2;

    /**
     * These are mode values for cutPaper(int cutMode, int height).
     */
    public static final int CUT_MODE_DEFAULT = 1;
    
    public static final int CUT_MODE_FEED_THEN_CUT = 'B'; //66
    
    /**
     * error always success
     */
    public static final int ERR_FAKE = 0;
    
    /**
     * Paper Depleted -- no paper
     */
    public static final int ERR_NO_PAPER = 1 << 1;
    
    /**
     * Cover opened
     */
    public static final int ERR_COVER_OPENED = 1 << 2;
    
    /**
     * Paper Run Short (1MM length remainnig)
     */
    public static final int ERR_PAPER_RUN_SHORT = 1 << 3;
    
    /**
     * Cut knife has errors
     */
    public static final int ERR_CUT_KNIFE = 1 << 4;
    
    /**
     * Temperature errors
     */
    public static final int ERR_TMEPERATURE = 1 << 5;
    
    /**
     * Voltage errors
     */
    public static final int ERR_VOLTAGE = 1 << 6; 

    /***
     * 获取打印机名称
     */
    public abstract String getPrinterName();

    /**
     * The ERR_ constants above are single bits (2, 4, 8, 16, 32, 64), so several can be set in one
     * value and tested with &. ERR_FAKE, 0, has no bit set.
     */
    public abstract int getErrorCode(int timeout);

    /***
     * 获取打印机当前的运行状态
     * @return 0:OK，非零状态表示错误 {@link #STATE_PRT_READY}
     */
    public abstract int getTransmitStatus(int mask,byte[] state);

    /**
     * 获取打印机当前的状态
     * @return {@link #STATE_PRT_READY}
     */
    public abstract int getState();


    /***
     * 模拟电源开释
     */
    public abstract void powerOn();

    /***
     * 模拟电源关闭
     */
    public abstract void powerOff();


    /***
     * 打印机初试化,恢复默认设置
     */
    public abstract void initialize();


    /**
     * 设置左边空白
     * @param width
     */
    public abstract int SetLeftMargin(int width);
    
    /***
     * 写入打印数据字节数据
     * @param payload
     * @return {@link ErrCode}
     */
    public abstract int writeData(byte[] payload);

    /***
     * 读取打印机反馈数据
     * @param length length to read
     * @return 回传打印数据
     */
    public abstract byte[] readData(int length);

    /***
     * 调用ESC指令，输出打印反馈结果
     * @param payload
     * @param result 回传打印数据
     * @return {@link ErrCode}
     */
    public abstract int directIO(byte[] payload, byte[] result, int timeout);

    /**************************

    *  以下函数执行多条ESC指令

    ***************************/

    public abstract int cutPaper(int cutMode, int height);

    /**
     * The documented ranges for the methods below work out as follows. Density 7-20 in 0.002 mm
     * steps covers 0.014-0.040 mm. Feed-N-line timing runs from 100 ms up to 50*100 = 5000 ms. QR
     * error levels 0-3 map to L, M, Q and H. Barcode type codes run 65-73, with UPC_E at 66
     * between UPC_A and EAN13. Barcode width is 2-6, and height 1-255 fits one unsigned byte.
     */
    public abstract int cutPaper(int height);

    /***
     * 打印换行
     */
    public abstract int printAndLineFeed();

    /***
     * 打印走纸,递增走纸单位dpi=1/360
     */
    public abstract int printAndFeed(int dpi);

    /***
     * 反向打印走纸,递增走纸单位dpi=1/360
     */
    public abstract int printAndReverseFeed(int dpi);

    /***
     * 打印并换行多行-递增换行 , timePerLine :100ms ~ 50*100ms
     */
    public abstract int printAndFeedNLine(byte timePerLine);

    /***
     * 打印并反向换行多行-递增换行 , timePerLine :100ms ~ 50*100ms
     */
    public abstract int printAndReverseFeedNLine(byte timePerLine);

    /***
     * 设置打印速度,速度档位 0x32---最快,0x4---最慢
     */
    public abstract int setPrintSpeed(byte speed);

    /***
     * 设置打印深度以补偿不同纸张的显色差别,精度0.002mm，范围7-20
     */
    public abstract int setPrintDensity(byte density);

    
    // Text Mode
    /***
     * 选字体,默认省油字体打印,1档字体'#'号占用0.9mm,2档为0.8mm
     * @param fontAttribute: 0x05为1档字体, 0x07为2档字体
     * @return 标记打印接口.
     */
    public abstract int selectCharacterFont(byte fontAttribute);


    /***
     * 设置打印均势效果,超尺寸打印，使横向和纵向的尺寸一致
     */
    public abstract int selectPageMode();

    /***
     * 按自定义打印方式打印一行字符串
     * @param text
     * @param attr {@link #ATTRIBUTE_BIT_SMALL_FONT},{@link #ATTRIBUTE_BIT_BLACK},{@link #ATTRIBUTE_BIT_UNDERLINE}
     * {@link #ATTRIBUTE_BIT_INVERSE},{@link #ATTRIBUTE_BIT_DOUBLE_HEIGH},{@link #ATTRIBUTE_BIT_DOUBLE_WIDTH}
     * @param nWidthTimes  2,4,8,16
     * @param nHeightTimes 2,4,8,16
     */
    public abstract int printText(String text,int attr,int nWidthTimes,int nHeightTimes);

    /***
     * 默认字体属性打印一行字符串,一字一行
     * @param text {@link #printText}
     */
    public abstract int printText(String text);

    /***
     * 打印位图
     * @param bitmap
     * @param rasterMode            bit 0:reverse
     bit 1:double width
     bit 2:double height
     * @param bitmode  0:loose alignment
     1:alignment compact if exceeded
     * @param width  0:use bitmap width
     *               0<width < paper width: alignment width
     */
    public abstract int  printBitmap(Bitmap bitmap,byte rasterMode,byte bitmode,int width);

    /***
     * 打印图片,调用Bitmap转化功能, 处理锁链，图片过大或者上层锁链图片旋转不一致
     * @param image image file here, recommand to use binary images
     * @param rasterMode            bit 0:reverse
     bit 1:double width
     bit 2:double height
     * @param bitmode  0:loose alignment
     1:alignment compact if exceeded
     * @param width  0:use bitmap width
     *               0<width < paper width: alignment width
     */
    public abstract int  printImage(String image,byte rasterMode,byte bitmode,int width);

    /**
     * 打印位图
     * @param bitmap source Bitmap.
     * @param rasterMode rotate mode.
     */
    public abstract int  printBitmap(Bitmap bitmap, byte rasterMode);

    /***
     * 设置对齐模式
     * @param alignment   0: left alignment,1: Center alignment, 2: Right alignment
     */
    public abstract int setJustification(int alignment);


    /***
     * 选定打印机内部字符集
     * @param charSet USA(0),French(1),German(2),U.K.(3),Denmark I(4),Sweden(5),Italy(6),Spain I(7),Japan(8),Denmark II(9),
    Spain II(10),Latin America(11),Korea1(12),Korea2(13),Korea3(14),Korea4(15),Korea5(16),Part of Thai(17),Part of Thai(18),Arabic1(19),
    Arabic2(20),Arabic3(21),Cuille Arabic(22),Thai character(23),Taiwan character(24),Hebrew(25),Persia(26),China character(27),Taiwan character(28),
    Japan character(29)
     */
    public abstract int setCharacterSet(byte charSet);

    /**
     * Set default line spacing
     */
    public abstract int setDefaultTextLineSpace();


    /**
     * Set line spacing
     * @param height
     */
    public abstract int setTextLineSpace(byte height);

    /**
     * Print QRCode, M1 work mode
     * @param text
     */
    public abstract int printQRCode(String text);

    /**
     * Print QRCode, All work mode
     * @param text
     * @param printMode  0: print–Internal print
     *                        1: Search code–External cryptographic printing
     *                        2: code processing–Calibrate print
     * @param errorCodeLevel  0: L: 7% 1: M: 15% 2: Q: 25% 3: H: 30%
     * @param moduleSize default 6, 6 dots
     */
    public abstract int printQRCode(String text,int printMode,int errorCodeLevel,int moduleSize);

    /**
     * Print Barcode, M1 work mode
     * @param text
     * @param barCodeType:  UPC_A(65),    
        EAN13(67),  
        EAN8(68),   
        CODE39(69),
        INTERLEAVED2of5(70),    
        CODABAR(71),
        CODE93(72),
        CODE128(73),
        UPC_E(66)
     */
    public abstract int printBarCode(int barCodeType, String text);

    /**
     * Print Barcode, All work mode
     * @param text
     * @param barCodeType  UPC_A(65),
        EAN13(67),
        EAN8(68),
        CODE39(69),
        INTERLEAVED2of5(70),
        CODABAR(71),
        CODE93(72),
        CODE128(73),
        UPC_E(66)
     * @param width, minimum 2，maximum 6
     * @param height  1—255
     * @param position, bit0 && bit1 1: Character above Barcode
                       0: Character not print under Barcode
     * @param font   0: Standard ASCII
     *              1：Compressed ASCII
     */
    public abstract int printBarCode(int barCodeType,String text,int width,int height,int position,int font);


}

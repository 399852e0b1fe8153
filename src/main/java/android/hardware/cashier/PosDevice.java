/*
 * Abstract contract for a card-payment terminal: connect and disconnect, start and stop card
 * reading, set session state, update CA and AID data, compute or verify MACs, request PIN blocks
 * and answer authorization. Most operations return an int status. The IPosDeviceInterface
 * callback, passed in through CashierManager.getPosDevice, has one method per kind of event, each
 * with an error code and, for most, a map of named byte arrays. The READER_MASK bits choose which
 * readers startReader enables, and the Session constants are the states setSessionState accepts.
 */
package android.hardware.cashier;

import java.util.Map;

/**
 * Pos设备类实例
 * @hide
 */
public abstract class PosDevice {

    public static final  String TAG = "cashier.posdevice";


    public static final int DEVICE_ID_DEFAULT = 0;

    public static final int DEVICE_ID_BLUETOOTH = 1;


    /**
     * Session states run from 0 (idle) to 5 and are passed as setSessionState's state argument.
     */
    public static final  int SessionIdle = 0;

    public static final  int SessionActive = 1;

    public static final  int SessionStartReader = 2;

    public static final int SessionReaded = 3;

    public static final int SessionOnlineReq = 4;

    public static final int SessionOnlineDone = 5;


    /**
     * Card-type codes 1 to 3, matching the CardType numbering documented on setSessionState.
     */
    public static final int TYPE_MAGNETIC_STRIPE_CARD= 1;

    public static final int TYPE_IC_CARD= 2;

    public static final int TYPE_NFC_CARD = 3;

    /**
     * 连接POS设备-使用设备默认的连接通道
     * @param argv39 connect argv value, argv 39
     * @return 0 ---success,
     */
    public abstract int connect(int argv39);



    /**
     * 取得设备信息
     */
    public abstract int getDeviceInfo();


    /**
     * Distinct single bits, so they can be ORed; for example, MAGNETIC | IC | NFC is 0x0E, and bit
     * 0x01 has no constant.
     */
    public static final int  READER_MASK_MAGNETIC =0x02;
    public static final int  READER_MASK_IC =0x04;
    public static final int  READER_MASK_NFC =0x08;

    /**
     * Plain values, not bits, so startReader takes exactly one readerType at a time.
     */
    public static final int  READER_TYPE_CONSUPTION =0x00;
    public static final int  READER_TYPE_QUERY  =0x01;
    public static final int  READER_TYPE_REVOKE =0x02;

    /*****
     * 进入刷卡状态
     * @param Amount
     * @param OtherAmount
     * @param readerMask
     * @param timeout
     * @param readerType : {@link #READER_TYPE_CONSUPTION},{@link #READER_TYPE_QUERY},{@link #READER_TYPE_REVOKE}
     * @return 0 ---success,
     */
    public abstract  int startReader(int readerMask,int readerType,int timeout,
                                     String Amount, String OtherAmount);


    /**
     * 退出刷卡状态
     * @return 0 ---success,
     */
    public abstract  int stopReader();


    /**
     * 设置刷卡检测状态
     * @param CardType 1：磁条卡，2：IC卡，3：nfc卡
     * @param state 刷卡状态 {@link #SessionIdle}
     * @return 0 ---success,
     */
    public abstract  int setSessionState(int CardType,int state);

    public abstract  int getMac(byte [] data);

    public abstract  int getMac_X99(byte [] data);


    public abstract  int verifyMAC(byte [] data,byte [] mac);

    public abstract  int getPinBlock(int timeout,String PAN);

    public abstract  int getPinBlock(int timeout,String PAN,int pinLen,int mode);

    public abstract  int verifyMAC_X99(byte [] data,byte [] mac);


    public abstract  int PBOCAuthorAck(int ackcode,byte[] authDatas);


    /**
     * @return 0 ---success
     */
    public abstract  int updateCA(int version,byte[] dataset);

    /**
     * @return 0 ---success
     */
    public abstract  int updateAID(int version,byte[] dataset);


    /**
     * @hide
     */
    public interface IPosDeviceInterface {

        void onReturnError(int ErrCode,Map<String,byte[]> info);
        void onCardDetected(int ErrCode,int cardType);
        void onReturnDeviceInfo(int ErrCode,Map<String,byte[]> info);
        void onReturnPinBlock(int ErrCode,Map<String,byte[]> info);
        void onReturnCardInfo(int ErrCode,int CardType, Map<String,byte[]> info);
        void onReturnPBOCAuthor(int ErrCode,Map<String,byte[]> info);

    }

    /**
     * POS exception for Permission Denied
     */
    public class PosDeviceException extends Exception{
        
        private static final long serialVersionUID = 3022415463593046L;

        /**
         * Because the class is non-static, constructing it needs an enclosing PosDevice instance,
         * e.g. device.new PosDeviceException().
         */
        public PosDeviceException() {
            super("PosDeviceException: pos service return unaviable!");
        }

        public PosDeviceException(String detailMessage) {
            super(detailMessage);
        }

    }

    /**
     * 断开POS设备
     * @return 0 ---success,
     */
    public abstract int disconnect();
}

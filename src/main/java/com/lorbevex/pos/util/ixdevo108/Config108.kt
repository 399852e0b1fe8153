package com.lorbevex.pos.util.ixdevo108

/**
 * Constants for the Ixdevo 108 terminal: intent actions, command names, extra keys, error codes
 * and pay types.
 */
class Config108 {
    /**
     * Kind of request sent to the terminal.
     */
    enum class IxdevoRequestType {
        PAYMENT,
        GET_QR_CODE,
        GET_ORDER_STATUS
    }

    /**
     * Values sent to the terminal on Request.ACTION. Each *_CMD names the operation to run.
     */
    object Request {
        /* インテントのアクション */
        const val ACTION: String = "com.ixdevo.mach.pay.openpos.thirdpay.request.action"
        /*POS端末ログイン*/
        const val INIT_LOGIN_CMD: String = "init_login"
        /*POS端末紐づけ*/
        const val BIND_POS_CMD: String = "bind_pos"
        /* 会計開始*/
        const val INITIATION_OF_PAYMENTS_CMD: String = "initiation_of_payments"
        /* 商品追加 */
        const val ADD_PRODUCT_CMD: String = "add_product"
        /* 顧客スクリーンのキャンセル */
        const val CANCLE_SHOW_GUEST_CMD: String = "cancel_show_guest"
    }

    /**
     * Values read from replies that arrive on Result.ACTION. CMD names the reply's *_RESULT_CMD,
     * and the other entries are keys for its fields.
     */
    object Result {
        /* インテントのアクション */
        const val ACTION: String = "com.ixdevo.mach.pay.openpos.thirdpay.result.action"
        /* 結果ステータス */
        const val CMD: String = "cmd"
        /* エラーコード  */
        const val ERROR_CODE: String = "errorCode"
        /* メッセージ */
        const val MESSAGE: String = "mesg"
        /* POS端末ログイン結果 */
        const val LOGIN_RESULT_CMD: String = "login_result"
        /* POS端末の紐づけ結果 */
        const val BIND_POS_RESULT_CMD: String = "bind_pos_result"
        /* 支払い金額 */
        const val AMOUNT: String = "amount"
        /* 会計開始結果*/
        const val INITIATION_OF_PAYMENTS_RESULT_CMD: String = "initiation_of_payments_result"
        /* 処理結果 */
        const val RESULT: String = "result"
        /**
         * Reply carrying an order together with its URL.
         */
        const val ORDER_AND_URL_RESULT_CMD: String = "order_and_url_result"
        /**
         * Key for the flag that says same-day (T0) deposit is allowed. It pairs with
         * IxdevoPayMode.T0.
         */
        const val CAN_USE_DEPOSIT_TODAY: String = "canUseT0"
        /* QRコード取得結果 */
        const val GET_QRCODE_RESULT_CMD: String = "get_qrcode_result"
        /* 注文リスト取得結果 */
        const val GET_ORDER_LIST_RESULT_CMD: String = "get_order_list_result"
        /* 注文ステータス取得結果 */
        const val GET_ORDER_STATE_RESULT_CMD: String = "get_order_state_result"
        /* 店舗番号 */
        const val MERCHANT_ID: String = "merchantId"
        /* 日付 */
        const val DATE: String = "date"
        /* 支払い情報確認フラグ */
        const val STATE: String = "state"
        /* 注文リスト */
        const val ORDER_LIST: String = "order_list"
        /* 注文ID */
        const val ORDER_ID: String = "order_id"
        /* 連携側の注文ID */
        const val CLIENT_ORDER_ID: String = "third_order_id"
        /* 支払い方法 */
        const val PAY_TYPE: String = "pay_type"
    }

    /**
     * Method names and limits for Ixdevo status, cancel, refund and order queries.
     */
    object Constants {
        /* IXDEVO APIのバージョン情報 */
        const val IXDEVO_QUERY_VERSION: String = "2.0"
        /* YEAHKA支払状態確認リクエスト回数 */
        const val IXDEVO_QUERY_COUNT: Int = 30

        /* IXDEVO QRコード決済*/
        const val QR_CODE_PAYMENT: String = "get_tdcode"

        /* IXDEVO 支払状態確認 */
        const val STATUS_CHECK: String = "query_status"

        /* YEHKA リクエスト キャンセル */
        const val CANCEL: String = "close_order"

        /* YEHKA リクエスト 返品 */
        const val REFUND: String = "unified_refund"

        /* YEHKA リクエスト 返品確認 */
        const val REFUND_CHECK: String = "unified_query_refund"

        /* YEHKA リクエスト QRコード スキャン */
        const val SCAN_QR_CODE: String = "upload_authcode"

        /* YEHKA リクエスト 注文情報 */
        const val QUERY_ORDERS: String = "query_orders"
    }

    /**
     * Codes are strings, so compare them as text and not as numbers: "0" means not paid yet, and
     * "-2" shows that negative codes occur.
     */
    object ErrorCode {
        //エラーコード
        /* 未支払い */
        const val NOT_PAY: String = "0"

        /* カード読み取りタイムアウト */
        const val CARD_TIMEOUT: String = "-2"

        /* 支払いタイムアウト */
        const val PAYMENT_TIMEOUT: String = "1005"

        /* 支払いキャンセル */
        const val PAYMENT_CANCEL: String = "1007"

        /*ログインしていない*/
        const val NOT_LOGIN: String = "1004"

        /*店舗は位置情報と紐付いていない*/
        const val NO_LOCATION: String = "1002"

        /* POSの接続が取れません */
        const val POS_UNBIND: String = "1003"

        /* 通信エラー */
        const val NETWORK_ERROR: String = "9999"
    }

    /*支払い方法*/
    object PayType {
        /* カードリーダー支払い */
        const val READ_CARD: Int = 0
        /* 支付宝 コード支払い */
        const val SCAN_ALIPAY: Int = 2
        /* 微信 コード支払い */
        const val SCAN_WECHAT: Int = 1
        /**
         * Codes are ints and do not follow declaration order: WeChat scan is 1 and Alipay scan is
         * 2.
         */
        const val WECHAT_SAO: Int = 3
        const val ALIPAY_SAO: Int = 4
        const val SCAN_IXDEVO: Int = 5
    }
}

package com.lorbevex.pos.printer;

/**
 * Error codes are 0 on success. close() is called after open() even when open() fails.
 */
public interface Printer {

    /**
     * 印字動作開始
     */
    void initialize();

    /**
     * プリンタとの接続を行います。
     * @return エラーコード
     */
    int open(boolean isOpenDrawer, boolean isWriteReceipt);

    /**
     * プリンタとの接続解除を行います。
     */
    void close();

    /**
     * ドロア起動をしプリンタの動作状態を取得します。
     * @return プリンタの動作状態を示すエラーコード
     */
    int drawer();

    /**
     * 印刷実行を行い、プリンタの動作状態を取得します。
     * @return プリンタの動作状態を示すエラーコード
     */
    int print(String data);

}

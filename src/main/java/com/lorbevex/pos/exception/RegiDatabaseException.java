package com.lorbevex.pos.exception;

/**
 * DBアクセス例外。
 */
public class RegiDatabaseException extends Exception {

    /**
     * コンストラクタ。
     * 
     * @param message エラーメッセージ
     * @param cause 例外発生の原因
     */
    public RegiDatabaseException(String message, Throwable cause) {
        // Keeps the cause so the underlying database failure stays in the stack trace.
        super(message, cause);
    }

    /**
     * コンストラクタ。
     * 
     * @param message エラーメッセージ
     */
    public RegiDatabaseException(String message) {
        super(message);
    }

}

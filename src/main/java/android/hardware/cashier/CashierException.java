/*
 * Checked exception for cashier device failures; the no-argument form uses the class name as its
 * message.
 */
package android.hardware.cashier;

/**
 * @hide
 */
public class CashierException extends Exception{
    private static final long serialVersionUID = 188887227052323L;
    public CashierException() {
        super("CashierException");
    }

    public CashierException(String detailMessage) {
        super(detailMessage);
    }
}

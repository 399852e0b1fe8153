/*
 * CashierException subtype for access denials; the no-argument form supplies a fixed no-permission
 * message, the other passes text through.
 */
package android.hardware.cashier;

/**
 * @hide
 */
public class CashierSecurityException extends CashierException{
    private static final long serialVersionUID = 188887226982963L;
    public CashierSecurityException() {
        super("CashierSecurityException: no permission to access");
    }

    public CashierSecurityException(String detailMessage) {
        super(detailMessage);
    }
}

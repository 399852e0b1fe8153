/*
 * Abstract cash-drawer handle with two open calls, one taking a timeout.
 */
package android.hardware.cashier;

/**
 * 钱箱设备类实例
 *
 * @hide
 */
public abstract class DrawerDevice {
	public final static String TAG = "DrawerDevice";

	public abstract int openCashierDrawer(int timeout);
	public abstract int openCashierDrawer();
}

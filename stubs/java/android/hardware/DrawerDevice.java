// Stand-in for the cashier ROM framework of the "119" devices (android.hardware, not served by any
// registry): the cash drawer, the same device as the "108" one (DrawerDeviceImpl).
package android.hardware;

public class DrawerDevice {
    private final android.hardware.cashier.DrawerDevice drawer;

    DrawerDevice(android.hardware.cashier.DrawerDevice drawer) {
        this.drawer = drawer;
    }

    public int openCashierDrawer() {
        return drawer.openCashierDrawer();
    }
}

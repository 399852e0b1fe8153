/*
 * Feeds a spinner of printers: each PrinterData entry is shown by its port name, and the open
 * drop-down list uses the same row layout and binding as the closed spinner. The constructor
 * starts with no items, so entries are added through the ArrayAdapter methods. PrinterData carries
 * the port name, MAC address, vendor id and printer id of a printer, plus a UsbDevice when built
 * with the five-argument constructor.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbevex.pos.R;

public class PrinterDataAdapter extends ArrayAdapter<PrinterDataAdapter.PrinterData> {

    private LayoutInflater inflater;

    public PrinterDataAdapter(Context context) {
        // The layout id is passed to ArrayAdapter, but getView inflates item_printer_select
        // itself, so rows do not depend on ArrayAdapter's own view creation.
        super(context, R.layout.item_printer_select);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Delegating to getView makes the drop-down rows look the same as the selected-item view.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PrinterData printerData = getItem(position);
        ViewHolder mHolder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_printer_select, null);
            mHolder = new ViewHolder();
            mHolder.tvName = view.findViewById(R.id.printer_spinner_text_view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Reads the port name field directly, and resets the text colour to the default on every
        // bind.
        mHolder.tvName.setText(printerData.portName);
        mHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.default_text_color));
        return view;
    }

    private static class ViewHolder {
        private TextView tvName;
    }

    /**
     * Value holder for one printer; vendorId and usbDevice can be set only through the
     * constructors, while port name, MAC address and printer id also have setters.
     */
    public static final class PrinterData {
        private String portName;
        private String macAddress;
        private String vendorId;
        private String printerId;
        private UsbDevice usbDevice;

        public PrinterData(String portName, String macAddress, String vendorId,String printerId) {
            this.macAddress = macAddress;
            this.portName = portName;
            this.vendorId = vendorId;
            this.printerId = printerId;
        }

        /**
         * For USB printers: sets the four text fields through the other constructor, then keeps
         * the device; with the four-argument constructor, getUsbDevice returns null.
         */
        public PrinterData(String portName, String macAddress, String vendorId,String printerId, UsbDevice usbDevice) {
            this(portName,macAddress,vendorId,printerId);
            this.usbDevice = usbDevice;
        }

        public String getPortName() {
            return portName;
        }

        public void setPortName(String portName) {
            this.portName = portName;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getVendorId() {
            return vendorId;
        }

        public void setPrinterId(String printerId) {
            this.printerId = printerId;
        }

        public String getPrinterId() {
            return printerId;
        }

        public UsbDevice getUsbDevice() {
            return usbDevice;
        }
    }
}

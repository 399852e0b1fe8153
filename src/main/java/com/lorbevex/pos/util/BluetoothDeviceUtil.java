/*
 * Gets the Bluetooth adapter and reads its bonded devices, filtering them by bond state and by
 * name prefix. Each public lookup first gets the adapter through getBluetoothDevices. When no
 * adapter is available, the lookups return an empty map, an empty list or null. Only devices whose
 * state is bonded or bonding pass the filter.
 */
package com.lorbevex.pos.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BluetoothDeviceUtil {

    private BluetoothDeviceUtil() {
    }

    /**
     * ペアリングされたBluetooth.DeviceのmacAddressとBluetooth.Deviceのペアの関連付けMapを返却する
     *
     * @param activity Activity
     * @return macAddressとBluetooth.Deviceが関連付けられたMap
     */
    public static HashMap<String, BluetoothDevice> getPairingBluetoothDevices(Context activity) {

        // Keyed by MAC address, so each device appears once.
        HashMap<String, BluetoothDevice> deviceMap = new HashMap<String, BluetoothDevice>();

        BluetoothAdapter bluetoothAdapter = getBluetoothDevices(activity);

        if (bluetoothAdapter != null) {
            for (BluetoothDevice bluetoothDevice : bluetoothAdapter.getBondedDevices()) {
                // Devices still in the bonding state are accepted as well as fully bonded ones.
                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED ||
                        bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                    deviceMap.put(bluetoothDevice.getAddress(), bluetoothDevice);
                }
            }
        }

        return deviceMap;
    }

    /**
     * 対象のBluetooth Deviceの名前のリストを返却します。
     * @param activity Activity
     * @param matchString 対象の文字 (nameの頭文字が合致します)
     * @return 対象のBluetooth Deviceの名前のリスト
     */
    public static List<String> getTargetPairingBluetoothDevicesName(Context activity, String matchString) {
        List<String> deviceNameList = new ArrayList<>();

        BluetoothAdapter bluetoothAdapter = getBluetoothDevices(activity);
        if (bluetoothAdapter != null) {
            for (BluetoothDevice bluetoothDevice : bluetoothAdapter.getBondedDevices()) {
                String deviceName = bluetoothDevice.getName();
                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED ||
                        bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                    // The match is a case-sensitive prefix check, so prefix "ABC" accepts "ABC-12"
                    // but not "abc-12"; devices with no name are skipped.
                    if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith(matchString)) {
                        deviceNameList.add(deviceName);
                    }
                }
            }
        }

        return deviceNameList;
    }

    /**
     * 対象のBluetooth Deviceの名前を返却します。
     * @param activity Activity
     * @param matchStringList 対象の文字リスト
     * @return  Bluetooth Deviceの名前
     */
    public static String getTargetPairingBluetoothDeviceName(Context activity, List<String> matchStringList) {
        // The first device in bonded-set order whose name starts with any listed prefix wins; with
        // prefixes ["XY", "ABC"] and a device "ABC-1", the inner loop fails on "XY" and then
        // returns "ABC-1" on "ABC".
        BluetoothAdapter bluetoothAdapter = getBluetoothDevices(activity);
        if (bluetoothAdapter != null) {
            for (BluetoothDevice bluetoothDevice : bluetoothAdapter.getBondedDevices()) {
                String deviceName = bluetoothDevice.getName();
                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED ||
                        bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                    if (!TextUtils.isEmpty(deviceName)) {
                        for (String matchString : matchStringList) {
                            // 対象のデバイスを返却する
                            if (deviceName.startsWith(matchString)) {
                                return deviceName;
                            }
                        }
                    }
                }
            }
        }

        // Null when there is no adapter, no matching name or an empty prefix list.
        return null;
    }

    /**
     * Bluetoothアダプタを取得
     * @return BluetoothAdapter
     */
    public static BluetoothAdapter getBluetoothDevices(Context activity) {
        BluetoothAdapter bluetoothAdapter = null;
        try {
            // From API 18 on, the adapter comes from BluetoothManager; older versions use the
            // static default adapter.
            if (hasJellyBeanMR2()) {
                BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null) bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        } catch (RuntimeException e) {
            // A runtime failure while fetching the service or adapter is logged, and the method
            // returns null, which the lookups above treat as no adapter.
            Debug.log(e.getMessage());
        }
        return bluetoothAdapter;
    }

    /**
     * Check is Jelly Bean MR2
     *
     * @return True if device is API 18 or better
     */
    private static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

}

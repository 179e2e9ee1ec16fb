// Stand-in replacement for the BLE library (not served by any registry): the listener interfaces
// BleService hands its scan and GATT callbacks to, written from the app's calls.
package com.junkchen.blelib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class BleListener {

    public interface OnLeScanListener {
        void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    public interface OnConnectionStateChangeListener {
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
    }

    public interface OnServicesDiscoveredListener {
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }

    public interface OnDataAvailableListener {
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    }

    public interface OnReadRemoteRssiListener {
        void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);
    }
}

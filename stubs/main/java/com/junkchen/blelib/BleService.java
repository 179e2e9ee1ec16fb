// Stand-in replacement for the BLE library (not served by any registry): a bound service that
// scans, connects and talks GATT through android.bluetooth, with only the members the app calls.
package com.junkchen.blelib;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.UUID;

/**
 * Wraps android.bluetooth for the app: a caller binds, gets the service through LocalBinder, and
 * must have initialize succeed before enabling Bluetooth or scanning, since the adapter stays null
 * until then. A scan is stopped after SCAN_PERIOD by a main-looper Handler, which then broadcasts
 * ACTION_SCAN_FINISHED; each device found is broadcast with its name and address and also passed
 * to the scan listener. The service holds at most one GATT link: connect stops any running scan
 * and closes the earlier link, and writes and notification changes go through whichever link is
 * current. GATT callbacks record the connection state and pass on to the listener that is set,
 * skipping unset ones, and unbinding closes the link.
 */
@SuppressWarnings("deprecation")
public class BleService extends Service {
    public static final String ACTION_BLUETOOTH_DEVICE = "com.junkchen.blelib.ACTION_BLUETOOTH_DEVICE";
    public static final String ACTION_SCAN_FINISHED = "com.junkchen.blelib.ACTION_SCAN_FINISHED";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_PERIOD = 10000;

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter mBluetoothAdapter;
    private volatile BluetoothGatt mBluetoothGatt;
    private volatile int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    private boolean mScanning = false;

    private BleListener.OnLeScanListener mOnLeScanListener;
    private BleListener.OnConnectionStateChangeListener mOnConnectListener;
    private BleListener.OnServicesDiscoveredListener mOnServicesDiscoveredListener;
    private BleListener.OnDataAvailableListener mOnDataAvailableListener;
    private BleListener.OnReadRemoteRssiListener mOnReadRemoteRssiListener;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public void enableBluetooth(boolean enable) {
        if (enable) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        } else if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
    }

    // A scan stops by itself after SCAN_PERIOD and then says so with ACTION_SCAN_FINISHED.
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            sendBroadcast(new Intent(ACTION_SCAN_FINISHED));
        }
    };

    public void scanLeDevice(boolean enable) {
        mHandler.removeCallbacks(mScanTimeout);
        if (enable) {
            mHandler.postDelayed(mScanTimeout, SCAN_PERIOD);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    public boolean isScanning() {
        return mScanning;
    }

    public boolean isConnect() {
        return mConnectionState == BluetoothProfile.STATE_CONNECTED;
    }

    // Every connect opens a new GATT link; an earlier one is closed first.
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        if (mScanning) {
            scanLeDevice(false);
        }
        close();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mConnectionState = BluetoothProfile.STATE_CONNECTING;
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        return true;
    }

    public void disconnect() {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt != null) {
            mBluetoothGatt = null;
            mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
            gatt.close();
        }
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public boolean writeCharacteristic(String serviceUuid, String characteristicUuid, byte[] value) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = gatt.getService(UUID.fromString(serviceUuid))
                .getCharacteristic(UUID.fromString(characteristicUuid));
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }

    // Turns notifications on locally and writes the peer's Client Characteristic Configuration.
    public boolean setCharacteristicNotification(String serviceUuid, String characteristicUuid, boolean enable) {
        BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = gatt.getService(UUID.fromString(serviceUuid))
                .getCharacteristic(UUID.fromString(characteristicUuid));
        boolean ok = gatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor) && ok;
    }

    public void setOnLeScanListener(BleListener.OnLeScanListener l) {
        mOnLeScanListener = l;
    }

    public void setOnConnectListener(BleListener.OnConnectionStateChangeListener l) {
        mOnConnectListener = l;
    }

    public void setOnServicesDiscoveredListener(BleListener.OnServicesDiscoveredListener l) {
        mOnServicesDiscoveredListener = l;
    }

    public void setOnDataAvailableListener(BleListener.OnDataAvailableListener l) {
        mOnDataAvailableListener = l;
    }

    public void setOnReadRemoteRssiListener(BleListener.OnReadRemoteRssiListener l) {
        mOnReadRemoteRssiListener = l;
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Intent intent = new Intent(ACTION_BLUETOOTH_DEVICE);
            intent.putExtra("name", device.getName());
            intent.putExtra("address", device.getAddress());
            sendBroadcast(intent);
            if (mOnLeScanListener != null) {
                mOnLeScanListener.onLeScan(device, rssi, scanRecord);
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mConnectionState = newState;
            if (mOnConnectListener != null) {
                mOnConnectListener.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (mOnServicesDiscoveredListener != null) {
                mOnServicesDiscoveredListener.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (mOnDataAvailableListener != null) {
                mOnDataAvailableListener.onDescriptorRead(gatt, descriptor, status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (mOnReadRemoteRssiListener != null) {
                mOnReadRemoteRssiListener.onReadRemoteRssi(gatt, rssi, status);
            }
        }
    };
}

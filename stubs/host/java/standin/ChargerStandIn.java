// Stand-in for the charger (a device), compiled with the tests: it sits behind Robolectric's
// Bluetooth shadows where a real charger would be. It is listed as bonded and/or advertises,
// accepts GATT links with service FFE0 / characteristic FFE1 (write + notify), reassembles each
// request frame from the app's writes and answers it with a reply frame computed from its state,
// sent back as FFE1 notifications of at most 20 bytes.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class ChargerStandIn {
    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID TXRX = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final long ADVERTISE_MS = 1000;
    // sysstate a started task shows, by task type 0..5 (0 power supply, 1 charge, 2 discharge,
    // 3 external discharge, 4 storage, 5 balance)
    static final int[] RUN_STATE = {1, 1, 4, 4, 6, 9};

    /** One output channel: the battery on it and the task it runs (sysstate 0 = idle). */
    public static class Chan {
        public int sysstate;
        public int tasktype;
        public int battype;
        public int connectiontype;
        public int cellsnum = 3;
        public int cellvoltage_mv = 3800;
        public int temperature = 25;
        public int capacitypercent = 50;
        public int errortype;
        public int errorcode;
        public int inputvoltage_mv = 12000;
        public int taskvoltage_mv;
        public int taskcurrent_ma;
        public int dcjs;
        public int power_w;
        long started;
    }

    private final String name;
    private final String address;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean present = true;
    private boolean advertising;

    private String password = "123456";
    private byte[] settings = defaultSettings();
    private final Chan[] chans = {new Chan(), new Chan()};
    private final List<Integer> commands = new ArrayList<Integer>();

    private Link link;
    private final byte[] frame = new byte[255];
    private int flen;
    private int count55;
    private boolean skip11;

    public ChargerStandIn(String name, String address) {
        this.name = name;
        this.address = address;
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewLink);
        chans[0].connectiontype = 0;
        chans[1].connectiontype = 2;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Lists the charger among the phone's bonded devices. */
    public void bond() {
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
    }

    /** Starts advertising: every ADVERTISE_MS (main looper time) each running LE scan sees it. */
    public void advertise() {
        if (!advertising) {
            advertising = true;
            main.post(advertiser);
        }
    }

    private final Runnable advertiser = new Runnable() {
        @Override
        public void run() {
            if (present) {
                for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
                    cb.onLeScan(device, -60, scanRecord());
                }
            }
            main.postDelayed(this, ADVERTISE_MS);
        }
    };

    private byte[] scanRecord() {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {2, 0x01, 0x06, 3, 0x03, (byte) 0xE0, (byte) 0xFF}, 0, 7);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    /** false: the charger is gone (link dropped, no advertising, connects go unanswered); true: back. */
    public void setPresent(boolean present) {
        this.present = present;
        if (!present) {
            dropLink();
        }
    }

    public boolean isPresent() {
        return present;
    }

    /** Drops the current link from the charger's side; it stays present and accepts a reconnect. */
    public void dropLink() {
        Link l;
        synchronized (this) {
            l = link;
            link = null;
        }
        if (l != null) {
            shadowOf(l.gatt).notifyDisconnection(address);
        }
    }

    public synchronized boolean isConnected() {
        return link != null && shadowOf(link.gatt).isConnected() && !shadowOf(link.gatt).isClosed();
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized void setPassword(String password) {
        this.password = password;
    }

    /** The 32 setting bytes in read34 / write35 order (devname at 5..13). */
    public synchronized byte[] getSettings() {
        return settings.clone();
    }

    public Chan getChannel(int channel) {
        return chans[channel];
    }

    /** Command codes of every request frame received, in order. */
    public synchronized List<Integer> getCommands() {
        return new ArrayList<Integer>(commands);
    }

    // A new GATT link from the app: offer FFE0/FFE1, see its callbacks, connect once connectGatt has returned.
    private void onNewLink(BluetoothGatt gatt) {
        if (!present) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic txrx = new BluetoothGattCharacteristic(TXRX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        txrx.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(txrx);
        final ShadowBluetoothGatt sg = shadowOf(gatt);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(txrx);
        final Link l = new Link(gatt, sg.getGattCallback(), txrx);
        sg.setGattCallback(l);
        synchronized (this) {
            link = l;
            flen = 0;
            count55 = 0;
            skip11 = false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                boolean current;
                synchronized (ChargerStandIn.this) {
                    current = link == l;
                }
                if (current && present && !sg.isClosed()) {
                    sg.notifyConnection(address);
                }
            }
        });
    }

    /** Sits between the shadow gatt and the app's callback: passes everything on, takes the writes. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic txrx;
        volatile boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic txrx) {
            this.gatt = gatt;
            this.app = app;
            this.txrx = txrx;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            app.onCharacteristicWrite(g, c, status);
            if (TXRX.equals(c.getUuid()) && value != null) {
                receive(this, value);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CCC.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }
    }

    // Called on the app's writing thread: undoes the 0x55 stuffing (every second 0x55 in a row after
    // index 2 is followed by a 0x11) and answers each whole frame before the write returns.
    private synchronized void receive(Link l, byte[] chunk) {
        if (l != link) {
            return;
        }
        for (byte b : chunk) {
            if (skip11) {
                skip11 = false;
                continue;
            }
            if (flen < 3 && b != 0x55) {
                flen = 0;
                continue;
            }
            frame[flen] = b;
            if (flen > 2 && b == 0x55) {
                if (++count55 >= 2) {
                    count55 = 0;
                    skip11 = true;
                }
            } else {
                count55 = 0;
            }
            flen++;
            if ((flen > 5 && flen == (frame[5] & 0xff) + 8) || flen == frame.length) {
                byte[] request = Arrays.copyOf(frame, flen);
                flen = 0;
                count55 = 0;
                byte[] reply = answer(request);
                if (reply != null && l.notifying) {
                    notify(l, reply);
                }
            }
        }
    }

    // request: 55 55 55 12 20 LEN CMD DATA.. SUMlo SUMhi; returns the stuffed reply frame or null.
    private byte[] answer(byte[] f) {
        int len = f[5] & 0xff;
        if (f.length != len + 8 || f[3] != 0x12 || f[4] != 0x20) {
            return null;
        }
        int sum = 0;
        for (int i = 3; i < len + 6; i++) {
            sum += f[i] & 0xff;
        }
        if ((sum & 0xffff) != ((f[len + 6] & 0xff) | ((f[len + 7] & 0xff) << 8))) {
            return null;
        }
        int cmd = f[6] & 0xff;
        byte[] d = Arrays.copyOfRange(f, 7, len + 6);
        commands.add(cmd);
        byte[] data;
        switch (cmd) {
            case 0x30:
                data = deviceInfo();
                break;
            case 0x31:
                data = channelStatus(d[0] == 0 ? 0 : 1);
                break;
            case 0x32:
                data = result(startTask(d));
                break;
            case 0x33: {
                Chan c = chans[d[0] == 0 ? 0 : 1];
                c.sysstate = 0;
                data = result(0);
                break;
            }
            case 0x34:
                data = settings.clone();
                break;
            case 0x35:
                settings = Arrays.copyOf(d, 32);
                data = result(0);
                break;
            case 0x37:
                data = batteryParams();
                break;
            case 0x38:
                chans[d[0] == 0 ? 0 : 1].taskcurrent_ma = (d[2] & 0xff) | ((d[3] & 0xff) << 8);
                data = result(0);
                break;
            case 0x39:
                settings = defaultSettings();
                data = result(0);
                break;
            case 0x3C:
                data = new byte[16]; // self test: not testing, no error
                break;
            case 0x3D: {
                // AA 55 55 AA, old password (6), new password (6)
                String old = new String(d, 4, 6, StandardCharsets.ISO_8859_1);
                if (old.equals(password)) {
                    password = new String(d, 10, 6, StandardCharsets.ISO_8859_1);
                    data = result(0);
                } else {
                    data = result(1);
                }
                break;
            }
            case 0x3E:
                // AA 55 55 AA, password (6)
                data = result(new String(d, 4, 6, StandardCharsets.ISO_8859_1).equals(password) ? 0 : 1);
                break;
            case 0x36:
            case 0x3B:
            case 0x3F:
            case 0x70:
                data = result(0);
                break;
            default:
                return null;
        }
        return replyFrame(cmd, data);
    }

    // write32 data: channel, task type, dctype, connection type, voltage (4), current (4), flag,
    // end condition, power (2). A busy channel refuses with 3 (system not idle).
    private int startTask(byte[] d) {
        Chan c = chans[d[0] == 0 ? 0 : 1];
        if (c.sysstate != 0) {
            return 3;
        }
        c.tasktype = d[1] & 0xff;
        c.battype = d[2] & 0xff;
        c.taskvoltage_mv = le(d, 4, 4);
        c.taskcurrent_ma = le(d, 8, 4);
        c.dcjs = d[13] & 0xff;
        c.power_w = le(d, 14, 2);
        c.sysstate = c.tasktype < RUN_STATE.length ? RUN_STATE[c.tasktype] : 1;
        c.started = System.currentTimeMillis();
        return 0;
    }

    // 55 55 55 20 12 LEN CMD DATA.. SUMlo SUMhi, sum from index 3 to the last data byte, stuffed.
    static byte[] replyFrame(int cmd, byte[] data) {
        byte[] f = new byte[data.length + 9];
        f[0] = 0x55;
        f[1] = 0x55;
        f[2] = 0x55;
        f[3] = 0x20;
        f[4] = 0x12;
        f[5] = (byte) (data.length + 1);
        f[6] = (byte) cmd;
        System.arraycopy(data, 0, f, 7, data.length);
        int sum = 0;
        for (int i = 3; i < data.length + 7; i++) {
            sum += f[i] & 0xff;
        }
        f[data.length + 7] = (byte) (sum & 0xff);
        f[data.length + 8] = (byte) ((sum >> 8) & 0xff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n55 = 0;
        for (int i = 0; i < f.length; i++) {
            out.write(f[i]);
            if (i > 2 && f[i] == 0x55) {
                if (++n55 >= 2) {
                    out.write(0x11);
                    n55 = 0;
                }
            } else {
                n55 = 0;
            }
        }
        return out.toByteArray();
    }

    private void notify(Link l, byte[] reply) {
        for (int i = 0; i < reply.length; i += 20) {
            byte[] pack = Arrays.copyOfRange(reply, i, Math.min(i + 20, reply.length));
            l.txrx.setValue(pack);
            l.app.onCharacteristicChanged(l.gatt, l.txrx, pack);
        }
    }

    private static byte[] result(int code) {
        return new byte[] {(byte) code};
    }

    private static int le(byte[] d, int at, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = (v << 8) | (d[at + i] & 0xff);
        }
        return v;
    }

    private static void put(ByteArrayOutputStream out, int v, int n) {
        for (int i = 0; i < n; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }

    // read30: devicetype, reserved (2 each), appversion, hwversion (4 each)
    private static byte[] deviceInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, 1, 2);
        put(out, 0, 2);
        put(out, 102, 4);
        put(out, 100, 4);
        return out.toByteArray();
    }

    // read31: 74 bytes in the order Charger.read31_c1 reads them
    private byte[] channelStatus(int ch) {
        Chan c = chans[ch];
        boolean run = c.sysstate != 0;
        int secs = run ? (int) ((System.currentTimeMillis() - c.started) / 1000) : 0;
        int batmv = c.cellsnum * c.cellvoltage_mv;
        int outma = run ? c.taskcurrent_ma : 0;
        int outmv = run ? batmv : 0;
        int outw = (int) ((long) outmv * outma / 1000000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, ch, 1);
        put(out, 1, 1); // binmainpage
        put(out, c.inputvoltage_mv, 2);
        put(out, 0, 2); // chargerbatcnt
        put(out, 0, 2); // reserved
        put(out, c.sysstate, 1);
        put(out, c.battype, 1);
        put(out, c.cellsnum, 1);
        put(out, c.temperature, 1);
        put(out, c.capacitypercent, 1);
        put(out, secs / 3600, 1);
        put(out, secs / 60 % 60, 1);
        put(out, secs % 60, 1);
        put(out, c.errortype, 1);
        put(out, c.connectiontype, 1);
        put(out, run ? outw + 1 : 0, 2); // input power
        put(out, outw, 2);
        put(out, outmv, 2);
        put(out, batmv, 2);
        for (int i = 0; i < 6; i++) {
            put(out, i < c.cellsnum ? c.cellvoltage_mv : 0, 2);
        }
        for (int i = 0; i < 6; i++) {
            put(out, i < c.cellsnum ? 20 : 0, 2); // cell resistance, mOhm
        }
        put(out, c.errorcode, 2);
        put(out, c.taskvoltage_mv, 2);
        put(out, (int) ((long) outw * 1000 * secs / 3600), 4); // energy, mWh
        put(out, (int) ((long) outma * secs / 3600), 4); // capacity, mAh
        put(out, outma, 4);
        put(out, c.taskcurrent_ma, 2);
        put(out, 0, 6); // reserved1..3
        return out.toByteArray();
    }

    // read34 / write35: volume, backlight, end sound repeat, trickle charge, language index,
    // devname (9), wireless charge, reserved, input power limit W, input low voltage, safety time
    // minutes, language enable flags, end percent, reserved (2 each), max capacity mAh (4)
    static byte[] defaultSettings() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, 2, 1);
        put(out, 3, 1);
        put(out, 1, 1);
        put(out, 0, 1);
        put(out, 0, 1);
        byte[] devname = Arrays.copyOf("Charger1".getBytes(StandardCharsets.US_ASCII), 9);
        out.write(devname, 0, 9);
        put(out, 0, 1);
        put(out, 0, 1);
        put(out, 300, 2);
        put(out, 110, 2);
        put(out, 180, 2);
        put(out, 0x0003, 2);
        put(out, 10, 2);
        put(out, 0, 2);
        put(out, 999999, 4);
        return out.toByteArray();
    }

    // read37: 108 bytes in the order Charger.read37 reads them
    private static byte[] batteryParams() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, 1, 1); // DefBatType
        put(out, 1, 1);
        put(out, 3, 1); // DefBatCellS
        put(out, 3, 1);
        put(out, 0, 1); // DefSmartBatteryIndex
        put(out, 0, 1);
        put(out, 1000, 2); // DisChargeCurrent_mA
        put(out, 2000, 2); // ExtDisChargeCurrent_mA
        put(out, 1000, 2); // StorageCurrent_mA
        put(out, 500, 2); // BalanceCurrent_mA
        put(out, 1, 1); // DefTaskType
        put(out, 1, 1);
        put(out, 2000, 2); // DefChargeCurrent_mA
        put(out, 0, 10); // Reserved[5]
        int[][] lithium = {
                {4350, 3850, 3300}, // LiHv
                {4200, 3850, 3300}, // LiPo
                {4100, 3750, 3200}, // LiIon
                {3600, 3300, 2800}, // LiFe
                {4400, 3900, 3300}, // LiXX
                {1900, 1600, 1300}, // NiZn
        };
        for (int[] b : lithium) {
            put(out, b[0], 2);
            put(out, b[1], 2);
            put(out, b[2], 2);
            put(out, 0, 2);
        }
        put(out, 2400, 2); // Pb full charge
        put(out, 1800, 2); // Pb discharge end
        put(out, 850, 2); // NiCd discharge end
        put(out, 5, 2); // NiCd delta V
        put(out, 1000, 2); // NiMh
        put(out, 5, 2);
        put(out, 1000, 2); // Eneloop
        put(out, 4, 2);
        for (int k = 0; k < 2; k++) { // SmartBattery
            put(out, 4200, 2);
            put(out, 3850, 2);
            put(out, 3300, 2);
            put(out, 0, 2);
        }
        return out.toByteArray();
    }
}

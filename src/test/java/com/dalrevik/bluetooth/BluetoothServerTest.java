/*
 * Starts a BluetoothServer over Robolectric's shadow Bluetooth sockets and connects remote devices
 * to it by address. For each device it checks that the reader thread the server keeps in threads
 * stops and disconnects its socket, both when the input ends normally and when it fails. The
 * server runs on its own threads, so connect and stopped poll its state in 50 ms steps, up to 100
 * times (5 s).
 */
package com.dalrevik.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.PipedOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The classic Bluetooth server: each reader ends, and closes its socket, when its link ends or fails. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServerTest {

    @Test
    public void aReaderStopsWhenItsLinkEndsOrFails() throws Exception {
        BluetoothServer server = new BluetoothServer();
        server.start();

        // the other side closes the link: the reader keeps what came, then ends
        BluetoothSocket socket = connect(server, "00:11:22:33:44:01");
        PipedOutputStream feeder = shadowOf(socket).getInputStreamFeeder();
        feeder.write(new byte[] {1, 2, 3});
        // Closing the feeder makes the socket's input reach end of stream once the three bytes
        // have been read.
        feeder.close();
        BluetoothThread reader = stopped(server, "00:11:22:33:44:01");
        // The head of queueReci still holds the three bytes as one array after the reader has
        // ended.
        assertArrayEquals(new byte[] {1, 2, 3}, reader.queueReci.peek());
        assertFalse(socket.isConnected());

        // every read fails once the writing side is gone
        socket = connect(server, "00:11:22:33:44:02");
        PipedOutputStream dying = shadowOf(socket).getInputStreamFeeder();
        // The byte is written from a thread that then ends without closing the pipe; a
        // PipedInputStream fails reads with an IOException once its writer thread has died and the
        // buffer is empty.
        Thread writer = new Thread(() -> {
            try {
                dying.write(7);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        // join makes sure the writer thread has ended before the wait for the reader to stop.
        writer.join();
        stopped(server, "00:11:22:33:44:02");
        assertFalse(socket.isConnected());
        server.stop();
    }

    private static BluetoothSocket connect(BluetoothServer server, String address) throws InterruptedException {
        // deviceConnected makes the shadow server socket accept a link from that device and
        // returns the socket; the server then registers a reader under the address.
        BluetoothSocket socket = shadowOf(server.serverSocket).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        for (int i = 0; i < 100 && !server.threads.containsKey(address); i++) Thread.sleep(50);
        return socket;
    }

    private static BluetoothThread stopped(BluetoothServer server, String address) throws InterruptedException {
        BluetoothThread reader = server.threads.get(address);
        // runthread going false marks the reader's loop as ended.
        for (int i = 0; i < 100 && reader.runthread; i++) Thread.sleep(50);
        assertFalse("the reader still runs", reader.runthread);
        return reader;
    }
}

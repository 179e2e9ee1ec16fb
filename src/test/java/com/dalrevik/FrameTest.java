package com.dalrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The frame rules every request and reply of the search, the login and the link rests on (util/Charger). */
public class FrameTest extends AppTestBase {

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    @Test
    public void requestIsStuffedAfterThePreambleWithItsSumLowByteFirst() {
        byte[] request = new byte[255];
        System.arraycopy(bytes(0x55, 0x55, 0x55, 0x12, 0x20, 0x07, 0x35, 0x55, 0x55, 0x55, 0x55, 0x55, 0x01), 0, request, 0, 13);
        // sum 12+20+07+35+5*55+01 = 0x218; 0x11 after every second 0x55 in a row from index 3 on
        assertArrayEquals(bytes(0x55, 0x55, 0x55, 0x12, 0x20, 0x07, 0x35, 0x55, 0x55, 0x11, 0x55, 0x55, 0x11, 0x55, 0x01, 0x18, 0x02),
                MainApp.charger.TO55B(request));
    }

    @Test
    public void replyIsJoinedUnstuffedAndRefusedWithABadSumOrDirection() {
        // a reply split where its stuffed 0x11 starts the second notification; sum 0x166
        MainApp.queueReci.offer(bytes(0x55, 0x55, 0x55, 0x20, 0x12, 0x04, 0x31, 0x55, 0x55));
        MainApp.queueReci.offer(bytes(0x11, 0x55, 0x66, 0x01));
        assertArrayEquals(bytes(0x55, 0x55, 0x55, 0x20, 0x12, 0x04, 0x31, 0x55, 0x55, 0x55, 0x66, 0x01), MainApp.charger.FROM55());

        MainApp.queueReci.offer(bytes(0x55, 0x55, 0x55, 0x20, 0x12, 0x04, 0x31, 0x55, 0x55, 0x11, 0x55, 0x66, 0x02));
        assertNull(MainApp.charger.FROM55());
        // a request's direction bytes (12 20) with the same sum
        MainApp.queueReci.offer(bytes(0x55, 0x55, 0x55, 0x12, 0x20, 0x04, 0x31, 0x55, 0x55, 0x11, 0x55, 0x66, 0x01));
        assertNull(MainApp.charger.FROM55());
    }
}

package com.dalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordOpensTheMainPageAndThePollLoopReadsTheCharger() {
        login();
        assertEquals(3, MainApp.connectstate);
        assertTrue(MainApp.runrxtx);
        waitFor("channel values", () -> MainApp.charger.c1.inputvoltage_mv == charger.getChannel(0).inputvoltage_mv
                && MainApp.charger.c2.inputvoltage_mv == charger.getChannel(1).inputvoltage_mv, 10000);
    }
}

package com.dalrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalrevik.util.ScanStruct;
import com.dalrevik.util.TaskDataSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The tables and codes the task pages and QR codes rest on. */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

    /** Every battery type and cell count pages 2 offer has its currents, voltages and default on page 3. */
    @Test
    public void everyChoiceOnPage2HasItsListsOnPage3() {
        for (int task = 1; task <= 5; task++) {
            for (int type = 0; type < TaskDataSheet.dc.get(task).size(); type++) {
                String key = task + "-" + type;
                assertTrue(key, TaskDataSheet.dcjs.get(key).size() > 0);
                assertTrue(key, TaskDataSheet.dcdl.get(key).size() > 0);
                // a smart battery's voltages depend on its cell kind: 3.7 V (even rows) or 3.8 V (odd)
                for (String k : type == 0 ? new String[] {key + "-0", key + "-1"} : new String[] {key}) {
                    List<String> volts = TaskDataSheet.dcdy.get(k);
                    assertNotNull(k, volts);
                    assertNotNull(k, TaskDataSheet.tjdy.get(k));
                    if (task < 5) {
                        assertTrue(k, volts.contains(TaskDataSheet.tjdy.get(k)));
                    }
                }
            }
        }
    }

    /** Battery id and task data survive the QR string form; the XOR chain is the label format. */
    @Test
    public void qrStringsCarryTheBatteryIdAndTaskData() throws Exception {
        byte[] id = ScanStruct.DecodeBatteryIdString(
                ScanStruct.EncodeBatteryIdString(2, 4, MainApp.YMDHMS.parse("2024-03-05 13:30:15")));
        // 13:30:15 is 48615 s, kept in 2 s steps: 24307 = 0x5EF3
        assertArrayEquals(new byte[] {2, 4, 24, 3, 5, 0x5E, (byte) 0xF3, 0}, Arrays.copyOfRange(id, 1, 9));
        byte sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += id[i];
        }
        assertEquals(sum, id[9]);

        byte[] task = ScanStruct.DecodeBatteryTaskDataString(ScanStruct.EncodeBatteryTaskDataString(2, 1, 4, 12000, 16800));
        assertArrayEquals(new byte[] {2, 1, 4, 0x2E, (byte) 0xE0, 0x41, (byte) 0xA0}, Arrays.copyOfRange(task, 1, 8));

        byte[] chain = {0x10, 0x01, 0x02};
        ScanStruct.Encode(chain, 3, (byte) 0x10);
        assertArrayEquals(new byte[] {0x10, 0x11, 0x13}, chain);
        ScanStruct.Decode(chain, 3, (byte) 0x10);
        assertArrayEquals(new byte[] {0x10, 0x01, 0x02}, chain);
    }
}

/*
 * Robolectric tests of OperatorLoginActivity's two scan buttons and the imager that
 * TestSupport.imager takes from its mScanner field. The first test checks the order of messages
 * logged under the SortIT tag; the second feeds decoded codes through the imager and waits for
 * them to show in one text view.
 */
package com.example.madhav_verma.sortit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperatorLoginTest {

    @Test
    public void pressesStartAndCancelReadsOnTheBuiltInImager() throws Exception {
        OperatorLoginActivity login = (OperatorLoginActivity) TestSupport.launch("OperatorLoginActivity");
        login.findViewById(R.id.buttonScanBayBarcode).performClick();
        login.findViewById(R.id.buttonScanEmployeeBarcode).performClick();
        login.findViewById(R.id.buttonScanBayBarcode).performClick();

        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SortIT")) {
            messages.add(item.msg);
        }
        // Read, cancel, read: a failed read or a second read while one is pending would log an exception.
        assertEquals(java.util.Arrays.asList("Scan Bay Button Clicked", "Scan Bay Button TRY",
                "buttonScanEmployeeBarcode",
                "Scan Bay Button Clicked", "Scan Bay Button TRY"), messages);
    }

    @Test
    public void decodedBarcodeShowsAndEndsTheRead() throws Exception {
        OperatorLoginActivity login = (OperatorLoginActivity) TestSupport.launch("OperatorLoginActivity");
        login.findViewById(R.id.buttonScanEmployeeBarcode).performClick();
        // The decoded text reaches the view through the main looper, so the test pumps it until
        // the text matches.
        TestSupport.imager(login).decode("EMP42");
        TestSupport.waitUntil(() -> TestSupport.text(login, R.id.textViewBayNumber_OperatorLogin).equals("EMP42"));

        // Starting a second read right after a decode checks that the decode ended the first one.
        login.findViewById(R.id.buttonScanBayBarcode).performClick();
        TestSupport.imager(login).decode("BAY-3");
        TestSupport.waitUntil(() -> TestSupport.text(login, R.id.textViewBayNumber_OperatorLogin).equals("BAY-3"));
    }
}

/*
 * Robolectric tests of ScanActivity, which the SplashScreen launcher entry opens: text set in the
 * scan field is sent as awb to primarysort.php, and the reply fills the D1 box, whose background
 * turns green or red. The second test holds the server's reply on a latch to show that a scan made
 * while a request is pending is dropped.
 */
package com.example.madhav_verma.sortit;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PrimarySortTest {

    @Test
    public void scannedCodeIsSentAndTheReplyFillsTheD1Box() throws Exception {
        // The server answers 7 for AWB 1/2 and ERR for anything else.
        try (TestSupport.Server server = new TestSupport.Server(awb -> awb.equals("AWB 1/2") ? "7" : "ERR")) {
            TestSupport.writeSetting("URL.txt", server.url());
            ScanActivity scan = (ScanActivity) TestSupport.launch("SplashScreen");
            EditText field = (EditText) scan.findViewById(R.id.editTextBarcodeScan);
            TextView d1 = (TextView) scan.findViewById(R.id.textview_D1);

            field.setText("AWB 1/2");
            TestSupport.waitUntil(() -> d1.getText().toString().equals("7"));
            assertEquals("", field.getText().toString());
            assertEquals("AWB 1/2", TestSupport.text(scan, R.id.textViewBarcodeScanned));
            // The recorded query is still encoded: the space becomes + and the slash %2F.
            assertEquals(Collections.singletonList("/primarysort.php?awb=AWB+1%2F2"), server.requests);
            assertEquals(scan.getColor(R.color.colorGreenText), background(scan));

            field.setText("NOPE");
            TestSupport.waitUntil(() -> d1.getText().toString().equals("ERR"));
            assertEquals(scan.getColor(R.color.colorRedText), background(scan));
        }
    }

    /**
     * Assumes the D1 box's background is a ColorDrawable.
     */
    private static int background(ScanActivity scan) {
        return ((ColorDrawable) scan.findViewById(R.id.relativeLayoutD1).getBackground()).getColor();
    }

    @Test
    public void scanWhileARequestIsPendingIsDropped() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server(awb -> "3")) {
            TestSupport.writeSetting("URL.txt", server.url());
            ScanActivity scan = (ScanActivity) TestSupport.launch("SplashScreen");
            EditText field = (EditText) scan.findViewById(R.id.editTextBarcodeScan);
            TextView d1 = (TextView) scan.findViewById(R.id.textview_D1);
            // Set before the first scan, so the server blocks that request until countDown.
            server.hold = new CountDownLatch(1);

            field.setText("FIRST");
            // Waiting for the request to reach the server makes sure SECOND arrives while FIRST is
            // still pending.
            TestSupport.waitUntil(() -> server.requests.size() == 1);
            field.setText("SECOND");
            assertEquals("Waiting for Server Response", ShadowToast.getTextOfLatestToast());
            assertEquals("", field.getText().toString());

            server.hold.countDown();
            TestSupport.waitUntil(() -> d1.getText().toString().equals("3"));
            // Only FIRST was ever sent, and the dropped code never reached the scanned-code view.
            assertEquals(Collections.singletonList("/primarysort.php?awb=FIRST"), server.requests);
            assertEquals("FIRST", TestSupport.text(scan, R.id.textViewBarcodeScanned));
        }
    }
}

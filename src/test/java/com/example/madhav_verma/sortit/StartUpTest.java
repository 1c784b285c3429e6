/*
 * Checks the status ScanActivity shows after the splash: with URL.txt naming a live
 * TestSupport.Server the D1 box reads Server is Connected on green, and with a port where nothing
 * listens it reads Server not Connected on red.
 */
package com.example.madhav_verma.sortit;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void launcherOpensPrimarySortWithTheServerStatus() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server(awb -> "")) {
            TestSupport.writeSetting("URL.txt", server.url());
            ScanActivity scan = (ScanActivity) TestSupport.launch("SplashScreen");
            assertEquals("Server is Connected", TestSupport.text(scan, R.id.textview_D1));
            assertEquals(scan.getColor(R.color.colorGreenText),
                    ((ColorDrawable) scan.findViewById(R.id.relativeLayoutD1).getBackground()).getColor());
        }

        // The first server is closed by now; the second launch reads the rewritten URL.txt and
        // finds no listener.
        TestSupport.writeSetting("URL.txt", TestSupport.deadUrl());
        ScanActivity scan = (ScanActivity) TestSupport.launch("SplashScreen");
        assertEquals("Server not Connected", TestSupport.text(scan, R.id.textview_D1));
        assertEquals(scan.getColor(R.color.colorRedText),
                ((ColorDrawable) scan.findViewById(R.id.relativeLayoutD1).getBackground()).getColor());
    }
}

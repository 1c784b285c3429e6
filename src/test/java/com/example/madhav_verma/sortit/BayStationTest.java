/*
 * Robolectric tests that drive the BayStation launcher entry through ServerConnectionActivity, its
 * password dialog, ChangeIDActivity and BagCloseActivity against a local TestSupport.Server. Each
 * test writes its settings files before launching, then asserts on view texts, visibility,
 * drawables, toasts and the request paths the server recorded. Work the app finishes after a click
 * is awaited with TestSupport.waitUntil, and the scan helper waits on
 * BagCloseActivity.scanInProgress so assertions after a scan see the finished reply.
 */
package com.example.madhav_verma.sortit;

import static com.example.madhav_verma.sortit.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BayStationTest {

    /**
     * The hub shows the bay number from BayId.txt and the connection state; clicking the status
     * image runs the check again, and the login button is enabled only while the server answers.
     */
    @Test
    public void bayStationEntryOpensTheHubWhichRechecksTheServer() throws Exception {
        // An empty reply is enough for the connection check: the server sends 200 with no body.
        try (TestSupport.Server server = new TestSupport.Server(awb -> "")) {
            TestSupport.writeSetting("URL.txt", server.url());
            TestSupport.writeSetting("BayId.txt", "4");
            ServerConnectionActivity hub = (ServerConnectionActivity) TestSupport.launch("BayStation");
            View login = hub.findViewById(R.id.buttonOperatorLogin);
            ImageView status = (ImageView) hub.findViewById(R.id.imageViewServerConnection);
            assertEquals("4", text(hub, R.id.textViewBayNumber_ServerConnection));
            assertEquals("Server is Connected", text(hub, R.id.textViewServerStatus));
            assertTrue(login.isEnabled());

            // The recheck is steered through the static SplashScreen.serverURL, here a local port
            // with nothing listening.
            SplashScreen.serverURL = TestSupport.deadUrl();
            status.performClick();
            // The check finishes after the click returns, so the test pumps the looper until the
            // button turns off.
            TestSupport.waitUntil(() -> !login.isEnabled());
            assertEquals("Server not Connected", text(hub, R.id.textViewServerStatus));
            assertEquals(R.drawable.cross, shadowOf(status.getDrawable()).getCreatedFromResId());

            SplashScreen.serverURL = server.url();
            status.performClick();
            TestSupport.waitUntil(login::isEnabled);
            assertEquals(R.drawable.tick, shadowOf(status.getDrawable()).getCreatedFromResId());
            login.performClick();
            // A condition of true makes next take at once the activity the click already asked
            // for.
            assertTrue(TestSupport.next(hub, () -> true) instanceof BagCloseActivity);
        }
    }

    /**
     * The dialog's password is compared against Password.txt, and ChangeIDActivity, with Bays.txt
     * holding 10, refuses 10 but saves 7; the saved id then appears in the bay request.
     */
    @Test
    public void passwordOpensChangeIdWhichSavesOnlyIdsInRange() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server(awb -> "")) {
            TestSupport.writeSetting("URL.txt", server.url());
            TestSupport.writeSetting("BayId.txt", "3");
            TestSupport.writeSetting("Bays.txt", "10\n");
            // With no Password.txt even the later correct text is refused.
            TestSupport.writeSetting("Password.txt", null);
            ServerConnectionActivity hub = (ServerConnectionActivity) TestSupport.launch("BayStation");
            hub.findViewById(R.id.ButtonChangeID).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText password = (EditText) dialog.findViewById(R.id.editText_Password);

            password.setText("secret");
            dialog.findViewById(R.id.button_submit).performClick();
            assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
            // The file is written after the dialog opened, so the following submits show the
            // password is read when submitting.
            TestSupport.writeSetting("Password.txt", "secret\n");
            password.setText("wrong");
            dialog.findViewById(R.id.button_submit).performClick();
            assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(hub).peekNextStartedActivity());

            password.setText("secret");
            dialog.findViewById(R.id.button_submit).performClick();
            // The right password closes the dialog, clears its field and opens ChangeIDActivity,
            // which shows the current id 3.
            assertFalse(dialog.isShowing());
            assertEquals("", password.getText().toString());
            ChangeIDActivity change = (ChangeIDActivity) TestSupport.next(hub, () -> true);
            EditText newId = (EditText) change.findViewById(R.id.editTextNewDeviceID);
            assertEquals("3", text(change, R.id.editTextOldDeviceID));

            // The id 10 is refused and the old id stays 3, while 7 is saved and then shown as the
            // old id.
            newId.setText("10");
            change.findViewById(R.id.buttonConfirmChangeID).performClick();
            assertEquals("Enter Valid ID", ShadowToast.getTextOfLatestToast());
            assertEquals("3", text(change, R.id.editTextOldDeviceID));
            newId.setText("7");
            change.findViewById(R.id.buttonConfirmChangeID).performClick();
            assertEquals("7", text(change, R.id.editTextOldDeviceID));
            // An eleven-digit id, past the int range, is refused with the same toast and leaves 7
            // in place.
            newId.setText("99999999999");
            change.findViewById(R.id.buttonConfirmChangeID).performClick();
            assertEquals("Enter Valid ID", ShadowToast.getTextOfLatestToast());
            assertEquals("7", text(change, R.id.editTextOldDeviceID));
            // Without Bays.txt no id can be checked, so the screen asks for an admin and keeps 7.
            TestSupport.writeSetting("Bays.txt", null);
            newId.setText("5");
            change.findViewById(R.id.buttonConfirmChangeID).performClick();
            assertEquals("Contact Admin", ShadowToast.getTextOfLatestToast());
            assertEquals("7", text(change, R.id.editTextOldDeviceID));

            // Back on the hub, a scan at the bay screen sends Bay-7, showing the saved id reaches
            // BagCloseActivity.
            hub.findViewById(R.id.buttonOperatorLogin).performClick();
            BagCloseActivity bay = (BagCloseActivity) TestSupport.next(hub, () -> true);
            scan(bay, "P1");
            assertEquals("/getHHTResponse.php?awb=Bay-7;P1", server.requests.get(0));
        }
    }

    /**
     * One server answers each kind of bay reply, D1;D2;message;flag, and the screen is checked
     * after each; the server is closed near the end, so it is not in a try block.
     */
    @Test
    public void baySortingShowsEachKindOfReply() throws Exception {
        Map<String, String> replies = new HashMap<>();
        replies.put("P1", "B12;5;Put P1 in bag B12;false");
        replies.put("X9", "ERR;;X9 belongs to bay 2;false");
        replies.put("EMP42", ";;Operator EMP42 logged in;false");
        replies.put("BAG-SEAL9", ";;Bag sealed;TRUE");
        // The server gets awb as Bay-5;P1 and keys the reply on the text after the first ';', here
        // P1.
        TestSupport.Server server = new TestSupport.Server(awb -> replies.get(awb.substring(awb.indexOf(';') + 1)));
        TestSupport.writeSetting("URL.txt", server.url());
        TestSupport.writeSetting("BayId.txt", "5");
        ServerConnectionActivity hub = (ServerConnectionActivity) TestSupport.launch("BayStation");
        hub.findViewById(R.id.buttonOperatorLogin).performClick();
        BagCloseActivity bay = (BagCloseActivity) TestSupport.next(hub, () -> true);
        assertEquals("5", text(bay, R.id.textView_Baynumber));

        scan(bay, "P1");
        assertEquals("/getHHTResponse.php?awb=Bay-5;P1", server.requests.get(0));
        // A reply with D1 and D2 shows the success layout, both values and the message; the flag
        // false keeps the true/false view hidden.
        assertTrue(bay.findViewById(R.id.Success_layout).isShown());
        assertEquals("B12", text(bay, R.id.textview_D1));
        assertEquals("5", text(bay, R.id.textView_D2));
        assertEquals("Put P1 in bag B12", text(bay, R.id.textViewResponseFromServer));
        assertFalse(bay.findViewById(R.id.textViewTrueFalse).isShown());

        // A reply whose D1 is ERR shows the error layout with D1 but hides D2 and the success
        // layout; the next good reply clears the error layout again.
        scan(bay, "X9");
        assertTrue(bay.findViewById(R.id.Error_layout).isShown());
        assertTrue(bay.findViewById(R.id.textview_D1).isShown());
        assertEquals("ERR", text(bay, R.id.textview_D1));
        assertFalse(bay.findViewById(R.id.textView_D2).isShown());
        assertFalse(bay.findViewById(R.id.Success_layout).isShown());
        scan(bay, "P1");
        assertFalse(bay.findViewById(R.id.Error_layout).isShown());

        // Empty D1 and D2 with an EMP code put the code in the employee view and hide the D1 box.
        scan(bay, "EMP42");
        assertEquals("EMP42", text(bay, R.id.textViewEmployeeID));
        assertFalse(bay.findViewById(R.id.relativeLayoutD1).isShown());
        assertEquals("Operator EMP42 logged in", text(bay, R.id.textViewResponseFromServer));

        // The flag arrives as TRUE in capitals and still shows the true/false view, with the code
        // in the bag seal view.
        scan(bay, "BAG-SEAL9");
        assertEquals("BAG-SEAL9", text(bay, R.id.textViewBarcodeScannedBagSeal));
        assertTrue(bay.findViewById(R.id.textViewBarcodeScannedBagSeal).isShown());
        assertTrue(bay.findViewById(R.id.textViewTrueFalse).isShown());

        // With the server closed the request fails, and the screen shows No response in the error
        // state with D1 ERR.
        server.close();
        scan(bay, "P1");
        assertEquals("No response", text(bay, R.id.textViewResponseFromServer));
        assertEquals("ERR", text(bay, R.id.textview_D1));
        assertTrue(bay.findViewById(R.id.Error_layout).isShown());
        assertFalse(bay.findViewById(R.id.Success_layout).isShown());
    }

    /**
     * Setting the field's text is what starts a scan; the helper then pumps the looper until
     * scanInProgress is back at 0, so callers see the reply applied.
     */
    private static void scan(BagCloseActivity bay, String code) {
        ((EditText) bay.findViewById(R.id.editTextBarcodeScan)).setText(code);
        TestSupport.waitUntil(() -> bay.scanInProgress == 0);
    }
}

/*
 * Screen that takes barcodes typed into a scan field, sends each one with the bay id to the
 * server, and shows the server's answer. A text watcher on the field chooses which label shows the
 * code from its prefix, stores the code in barcodeRead, starts a Serverconn task and then clears
 * the field. The task's pre-step sets scanInProgress, so later input is turned away until its
 * post-step has parsed the semicolon-separated reply into the D1, D2, message and flag views and
 * reset the flag. The watcher and the task both read and write the activity's fields, and every
 * view change happens on the main thread.
 */
package com.example.madhav_verma.sortit;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class BagCloseActivity extends AppCompatActivity {
    TextView textView_Baynumber;
    /**
     * Written by the background task and returned as its result; reset to null on create.
     */
    String responseFromServer;
    EditText Bagseal ;
    Button buttonScanBarcode;
    private Toast toastOnButtonPress;
    LinearLayout linearLayoutBag;
    RelativeLayout relativeLayoutD1,relativeDefault, relativeError, relativeSuccess;
    TextView textViewBarcodeScanned, textViewBarcodeScannedBagSeal, textViewResponseFromServer, textViewTrueFalse, textView_D1, textView_D1_Support, textView_D2, empID;
    EditText ScannedBarcode;
    ImageView boximage;
    /**
     * Last accepted scan; set on the UI thread just before a task starts, and read by
     * doInBackground to build the request.
     */
    String barcodeRead;
    TextView Baynumber_Bagclose;
    MediaPlayer mp;
    /**
     * 1 from a task's onPreExecute until its onPostExecute, 0 otherwise; while it is 1 the watcher
     * drops new scans.
     */
    int scanInProgress=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_close);
        responseFromServer = null;
        textView_Baynumber=(TextView)findViewById(R.id.textView_Baynumber);
        textView_Baynumber.setText(SplashScreen.Bayid);
        toastOnButtonPress = Toast.makeText(getApplicationContext(), null, Toast.LENGTH_SHORT);
        linearLayoutBag =(LinearLayout)findViewById(R.id.linearLayoutBag);
        relativeLayoutD1 =(RelativeLayout) findViewById(R.id.relativeLayoutD1);
        textViewBarcodeScanned =(TextView)findViewById(R.id.textViewBarcodeScanned);
        textViewBarcodeScannedBagSeal =(TextView)findViewById(R.id.textViewBarcodeScannedBagSeal);
        ScannedBarcode = (EditText) findViewById(R.id.editTextBarcodeScan);
        buttonScanBarcode = (Button) findViewById(R.id.buttonScanBarcode);
        textViewResponseFromServer = (TextView) findViewById(R.id.textViewResponseFromServer);
        textViewTrueFalse = (TextView) findViewById(R.id.textViewTrueFalse);
        boximage = (ImageView)findViewById(R.id.box_image);
        relativeError = (RelativeLayout)findViewById(R.id.Error_layout);
        relativeSuccess = (RelativeLayout)findViewById(R.id.Success_layout);
        empID = (TextView)findViewById(R.id.textViewEmployeeID);
        relativeDefault = (RelativeLayout)findViewById(R.id.Default_layout);
        textView_D1 = (TextView) findViewById(R.id.textview_D1);
        textView_D1_Support = (TextView) findViewById(R.id.textview_D1_Support);
        textView_D2 = (TextView) findViewById(R.id.textView_D2);
        // The bag details and the seal label stay hidden until a reply or a seal scan makes them
        // visible.
        linearLayoutBag.setVisibility(View.INVISIBLE);
        textViewBarcodeScannedBagSeal.setVisibility(View.INVISIBLE);
        Baynumber_Bagclose = (TextView)findViewById(R.id.textView_Baynumber);
        Baynumber_Bagclose.setText(SplashScreen.Bayid);
        // Input handling starts only once every view is bound, since the watcher and the task use
        // them.
        getBarcode();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each time the screen is paused, it asks the system to bring this activity's task
        // straight back to the front.
        ActivityManager am = (ActivityManager) this.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    public void onBackPressed() {
        finish();

        super.onBackPressed();
    }

    public void getBarcode() {
        ScannedBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("Barcode",ScannedBarcode.getText().toString());
                // Clearing the field with setText("") calls this watcher again; the empty check
                // makes that second call do nothing.
                if (!ScannedBarcode.getText().toString().equals("")) {
                    // A scan that arrives while a request is still out is not sent: the else
                    // branch shows a toast, clears the field and blanks the D1 text.
                    if(scanInProgress==0) {
                        barcodeRead = ScannedBarcode.getText().toString();
                        // The prefix only picks where the code is displayed. EMP goes to the
                        // scanned and employee labels, BAG-SEAL to the seal label, and anything
                        // else to the scanned label with the seal label hidden; each branch sends
                        // the same request.
                        if(barcodeRead.startsWith("EMP")) {
                            textViewBarcodeScanned.setText(barcodeRead);
                            empID.setText(barcodeRead);
                            Serverconn con = new Serverconn();
                            // execute() runs onPreExecute at once on this thread, so
                            // scanInProgress is already 1 before the field is cleared below.
                            con.execute();
                            ScannedBarcode.setText("");
                        }
                        else {
                            if(barcodeRead.startsWith("BAG-SEAL")) {
                                textViewBarcodeScannedBagSeal.setVisibility(View.VISIBLE);
                                textViewBarcodeScannedBagSeal.setText(barcodeRead);
                                Serverconn con = new Serverconn();
                                con.execute();
                                ScannedBarcode.setText("");
                            }
                            else {
                                textViewBarcodeScannedBagSeal.setVisibility(View.INVISIBLE);
                                textViewBarcodeScanned.setText(barcodeRead);
                                Serverconn con = new Serverconn();
                                con.execute();
                                ScannedBarcode.setText("");
                            }
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Waiting for Server Response", Toast.LENGTH_SHORT).show();
                        ScannedBarcode.setText("");
                        textView_D1.setText("");
                        textView_D1_Support.setText("");
                    }
                }
            }
        });

    }


    /**
     * Handles one request per scan: it builds the URL from the bay id and barcodeRead, reads the
     * whole reply off the main thread, then lays it out on the main thread.
     */
    private class Serverconn extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Preset to the failure text, so any path that does not finish the read returns a
            // value that onPostExecute treats as not connected.
            responseFromServer = "Server not Connected";
            try {
                Log.d("SortIT","doInBackground started");
                // Example: with Bayid 3 and the scan ABC, the query is awb=Bay-3;ABC, appended to
                // the server base URL.
                URL myUrl = new URL(SplashScreen.serverURL + "getHHTResponse.php?awb=Bay-" +
                        SplashScreen.Bayid + ";" + barcodeRead);
                Log.d("SortIT",myUrl.toString());
                URLConnection connection = myUrl.openConnection();
                Log.d("SortIT", "1");
                // The connect and each read are limited to 5000 ms, so a stalled reply ends as a
                // failure.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                Log.d("SortIT", "1");
                connection.connect();
                InputStreamReader streamReader = new
                        InputStreamReader(connection.getInputStream());
                //Create a new buffered reader
                BufferedReader reader = new BufferedReader(streamReader);

                StringBuilder stringBuilder = new StringBuilder();
                String inputLine;
                // Lines are joined with no separator, so a multi-line reply is parsed as one line.
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                reader.close();
                streamReader.close();
                responseFromServer = stringBuilder.toString();
                Log.d("SortIT","Try Executed");
            }
            catch(Exception e) {
                // Any failure, including a timeout, ends with the same text; it starts with Server
                // not and so takes the error branch.
                responseFromServer = "Server not Connected";
                e.printStackTrace();
            }
            Log.d("SortIT",responseFromServer);
            Log.d("SortIT","doInBackground done");
            return responseFromServer;
        }

        protected void onPostExecute(String result) {
            Log.d("SortIT", "onPostExecute");
            textViewResponseFromServer.setVisibility(View.VISIBLE);
            // Three prefixes mark a failed call. The reply is then not parsed, and the bag area
            // shows ERR in red with the error layout.
            if (result.startsWith("Server Error") || result.startsWith("ServerError") || result.startsWith("Server not")) {
                linearLayoutBag.setVisibility(View.VISIBLE);
                relativeLayoutD1.setVisibility(View.VISIBLE);
                textView_D1_Support.setVisibility(View.INVISIBLE);
                textViewTrueFalse.setVisibility(View.INVISIBLE);
                textView_D2.setVisibility(View.INVISIBLE);
                relativeLayoutD1.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.colorRedText));
                textView_D1.setText("ERR");
                relativeDefault.setVisibility(View.INVISIBLE);
                boximage.setVisibility(View.VISIBLE);
                relativeSuccess.setVisibility(View.INVISIBLE);
                relativeError.setVisibility(View.VISIBLE);
                textViewResponseFromServer.setText("No response");

            } else{
                // The reply is split on semicolons into up to four used fields: D1 code, D2 text,
                // message and a true/false flag, with any further fields ignored. Example:
                // A12;B;Put away;true shows A12 on the success layout, B in D2, then the message
                // and the flag view. String.split drops trailing empty fields, so A12;B;; yields
                // only two, and the message and flag views keep what they showed before.
                String[] resData = result.split(";");
                // i is the 1-based index of the current field.
                int i =1;
                for (String r : resData) {
                    if(i==1) {
                        if(!r.equalsIgnoreCase("")) {
                            linearLayoutBag.setVisibility(View.VISIBLE);
                            textView_D1.setVisibility(View.VISIBLE);
                            textView_D1_Support.setVisibility(View.VISIBLE);
                            // An ERR code shows the red error layout; any other non-empty code
                            // uses the dark colour and the success layout.
                            if (r.equals("ERR")) {
                                textView_D1_Support.setVisibility(View.INVISIBLE);
                                relativeLayoutD1.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.colorRedText));
                                textView_D1.setText(r);
                                relativeDefault.setVisibility(View.INVISIBLE);
                                boximage.setVisibility(View.VISIBLE);
                                relativeSuccess.setVisibility(View.INVISIBLE);
                                relativeError.setVisibility(View.VISIBLE);
                            } else {
                                {
                                    textView_D1_Support.setVisibility(View.VISIBLE);
                                    relativeLayoutD1.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.colorPrimaryDark));
                                    textView_D1.setText(r);
                                    relativeDefault.setVisibility(View.INVISIBLE);
                                    boximage.setVisibility(View.VISIBLE);
                                    relativeError.setVisibility(View.INVISIBLE);
                                    relativeSuccess.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else {
                            // An empty first field hides the bag area. A reply with nothing in it
                            // splits to one empty field and lands here.
                            linearLayoutBag.setVisibility(View.INVISIBLE);
                            textView_D1.setVisibility(View.INVISIBLE);
                            textView_D1_Support.setVisibility(View.INVISIBLE);
                        }
                    }
                    else if(i==2) {
                        if (!r.equalsIgnoreCase("")) {
                            linearLayoutBag.setVisibility(View.VISIBLE);
                            textView_D2.setVisibility(View.VISIBLE);
                            textView_D2.setText(r);
                        }
                        else {
                            // An empty second field hides the whole bag area, including a D1 shown
                            // for the first field.
                            linearLayoutBag.setVisibility(View.INVISIBLE);
                            textView_D2.setVisibility(View.INVISIBLE);
                        }
                    }
                    else if(i==3) {
                        // The message is shown in both cases; the D1 box is shown only when the
                        // first field was non-empty.
                        if (resData[0].equalsIgnoreCase("")) {
                            relativeLayoutD1.setVisibility(View.INVISIBLE);
                            textViewResponseFromServer.setText(r);
                        }
                        else {
                            relativeLayoutD1.setVisibility(View.VISIBLE);
                            textViewResponseFromServer.setText(r);
                        }
                    }
                    else if(i==4) {
                        // Only a case-insensitive true shows the flag view.
                        if(r.equalsIgnoreCase("true")) textViewTrueFalse.setVisibility(View.VISIBLE);
                        else textViewTrueFalse.setVisibility(View.INVISIBLE);
                    }
                    i++;
                }
            }
            // Cleared after every reply, failed or not, so the next scan is accepted.
            scanInProgress=0;
            return;
        }
        protected void onPreExecute() {
            // Runs inside execute() on the main thread, before the background work starts.
            scanInProgress=1;
            textViewResponseFromServer.setVisibility(View.VISIBLE);
            textViewResponseFromServer.setText("Waiting for Server");

        }
    }

}

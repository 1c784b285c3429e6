/*
 * Takes each barcode that is typed or scanned into the edit field, sends it to the server and
 * shows the reply as a coloured banner. A text watcher copies the field into barcodeRead, clears
 * the field and starts a background task. That task builds a request from SplashScreen.serverURL,
 * reads the whole reply and, back on the UI thread, paints the banner green for a one-character
 * reply and red for any other reply. The scanInProgress flag is set in onPreExecute and cleared in
 * onPostExecute, and it makes the watcher reject new scans while a request is pending. The screen
 * expects the splash screen to have loaded the server URL and to pass a connection-status extra.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import pl.droidsonroids.gif.GifImageView;

public class ScanActivity extends AppCompatActivity {

    EditText ScannedBarcode;
    Button buttonScanBarcode;
    TextView textViewBarcodeScanned,textView_D1;
    GifImageView gifImageView;
    /**
     * barcodeRead is set just before execute() and read by doInBackground. It is reassigned only
     * when no request is pending, so the value being sent does not change mid-request.
     */
    String responseFromServer,barcodeRead;
    MediaPlayer mp;
    private Toast toastOnButtonPress;
    RelativeLayout relativeLayoutD1;
    /**
     * Holds 1 while a request is outstanding and 0 otherwise. The watcher reads it and only the
     * task callbacks write it, all on the UI thread.
     */
    int scanInProgress=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        responseFromServer=null;
        toastOnButtonPress = Toast.makeText(getApplicationContext(), null, Toast.LENGTH_SHORT);
        relativeLayoutD1= (RelativeLayout) findViewById(R.id.relativeLayoutD1);
        textViewBarcodeScanned=(TextView) findViewById(R.id.textViewBarcodeScanned);
        ScannedBarcode=(EditText) findViewById(R.id.editTextBarcodeScan);
        buttonScanBarcode=(Button) findViewById(R.id.buttonScanBarcode);
        gifImageView = (GifImageView)findViewById(R.id.loading);
        textView_D1=(TextView) findViewById(R.id.textview_D1);
        Bundle extras = getIntent().getExtras();
        // SplashScreen fills this extra with either its connected message or its not-connected
        // message. The comparison below ignores case.
        String serverConnectionString=extras.getString("serverConnectionString");
        if (serverConnectionString.equalsIgnoreCase("Server is Connected")){
            relativeLayoutD1.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.colorGreenText) );
            textView_D1.setText(serverConnectionString);
        }
        else {
            relativeLayoutD1.setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.colorRedText) );
            textView_D1.setText(serverConnectionString);
        }
        // The loading animation is visible only while a request runs; onPreExecute shows it.
        gifImageView.setVisibility(View.GONE);

        // The watcher is registered once here, and from then on every scan arrives through it.
        getBarcode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with the disabled back button, this tries to bring the app back to the front
        // whenever this screen is left.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Move the task containing this activity back to the front
        am.moveTaskToFront(getTaskId(), 0);
    }

    public void onBackPressed()
    {
        // Back navigation is disabled
    }
    //Watches the barcode field and sends each scanned code to the server
    public void getBarcode(){

        ScannedBarcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("Barcode", ScannedBarcode.getText().toString());
                // Setting the field to "" below fires this watcher again, and this check makes
                // that second call do nothing.
                if(!ScannedBarcode.getText().toString().equals("")){

                    // A scan that arrives while a reply is pending is dropped by the else branch
                    // and is not queued.
                    if(scanInProgress==0) {
                        barcodeRead = ScannedBarcode.getText().toString();
                        textViewBarcodeScanned.setText(barcodeRead);
                        // A fresh task is created for each scan because an AsyncTask can be
                        // executed only once.
                        ScanActivity.Serverconn con = new ScanActivity.Serverconn();
                        con.execute();
                        // Clearing readies the field for the next scan; the code is already saved
                        // in barcodeRead.
                        ScannedBarcode.setText("");
                    }

                    else{
                        Toast.makeText(getApplicationContext(),"Waiting for Server Response", Toast.LENGTH_SHORT).show();
                        ScannedBarcode.setText("");
                        // The previous result is blanked so it is not taken as the answer to the
                        // dropped scan.
                        textView_D1.setText("");
                    }

                }
            }
        });
    }
    //When a Barcode is read
    private class Serverconn extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            // This default is returned whenever anything below throws.
            responseFromServer = "Server not Connected";
            try {
                Log.d("SortIT", "doInBackground started");
                // The code is URL-encoded as UTF-8, so AB 12 is sent as awb=AB+12. The path is
                // appended directly to serverURL, so that value needs a trailing slash.
                URL myUrl = new URL(SplashScreen.serverURL + "primarysort.php?awb=" + URLEncoder.encode(barcodeRead, "UTF-8"));
                Log.d("SortIT", myUrl.toString());
                URLConnection urlConnection = myUrl.openConnection();
                Log.d("SortIT", "1");
                // Both limits are 5 seconds. A slow or unreachable server ends in the catch block
                // and yields the not-connected message.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                Log.d("SortIT", "1");
                urlConnection.connect();

                InputStreamReader isr = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();

                String line;

                // readLine drops line breaks, so the reply lines A and B are joined into AB.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                isr.close();
                responseFromServer = sb.toString();
                Log.d("SortIT", "Try Executed");


            } catch (Exception e) {
                // Every kind of exception, including a malformed URL or a failed read, gives this
                // same message.
                responseFromServer = "Server not Connected";
                e.printStackTrace();

            }
            Log.d("SortIT", responseFromServer);
            Log.d("SortIT", "doInBackground done");

            return responseFromServer;//this will pass to your onPostExecute as a param
        }


        @Override
        protected void onPostExecute(String result) {
            Log.d("SortIT", "onPostExecute");
            // Undoes onPreExecute: the spinner is hidden and the banner comes back.
            gifImageView.setVisibility(View.GONE);
            textView_D1.setVisibility(View.VISIBLE);
            relativeLayoutD1.setVisibility(View.VISIBLE);

            // A reply of exactly one character, such as 7, turns the banner green. An empty reply,
            // the not-connected message or any longer text turns it red, and the text is shown in
            // every case.
            if (result.length() == 1) {

                relativeLayoutD1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.colorGreenText));
                textView_D1.setText(result);
            }


            else{

                relativeLayoutD1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.colorRedText));
                textView_D1.setText(result);
            }

            // Scanning is re-enabled only after the result is on screen.
            scanInProgress=0;

        }

        @Override
        protected void onPreExecute() {
            // The flag is set before the background work starts, so the watcher rejects scans from
            // this point on.
            scanInProgress=1;
            gifImageView.setVisibility(View.VISIBLE);
            relativeLayoutD1.setVisibility(View.GONE);
            textView_D1.setVisibility(View.GONE);


        }

    }
}

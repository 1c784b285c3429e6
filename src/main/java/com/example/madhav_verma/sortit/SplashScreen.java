/*
 * Startup screen that loads the server URL and the bay ID from text files in external storage,
 * checks whether the server accepts a connection, and after a short delay hands the result to the
 * next screen. onCreate reads URL.txt into the static serverURL and stores the application context
 * for the static helpers' toasts. It then reads BayId.txt into Bayid and starts a background
 * check, whose result in res is passed on as the serverConnectionString extra. The launching
 * component decides the next screen: the bay-station entry leads to the server connection hub, and
 * any other entry leads to the scanning screen. The other activities read serverURL and Bayid from
 * here, so they depend on this screen having run first.
 */
package com.example.madhav_verma.sortit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class SplashScreen extends AppCompatActivity {
    public static String zoneBayArea="ZONE02";
    public static String Bayid;
    /**
     * This default is used when URL.txt is missing and is then written to that file. Other screens
     * append paths to it.
     */
    public static String serverURL="http://192.168.1.161/";
    /**
     * Set in onCreate; getAppContext hands it to the static helpers for their toasts.
     */
    private static Context context;
    private String res;
    private ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        logo=(ImageView) findViewById(R.id.imageView);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.animation);
        logo.setAnimation(anim);
        setServerURL();
        Serverconn conn = new Serverconn();
        // This must happen before setBayid, because that method's toasts use getAppContext().
        context = getApplicationContext();
        setBayid();
        // The check starts last, after both files are read, so it uses the loaded URL.
        conn.execute();

    }

    public void onBackPressed()
    {
        // Back navigation is disabled
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Move the task containing this activity back to the front
        am.moveTaskToFront(getTaskId(), 0);
    }

    void changeActivity(String connectionString){

            // The bay-station launcher entry (an alias of this activity) goes on to the hub.
            boolean bayStation = getIntent().getComponent().getClassName().endsWith(".BayStation");
            // An alias launch reports the alias class name, so the suffix test tells the two
            // entries apart. Every other launch goes to ScanActivity.
            Intent activity = new Intent(SplashScreen.this, bayStation ? ServerConnectionActivity.class : ScanActivity.class);
            // The field res is sent rather than the parameter. Both hold the same string when this
            // is called from onPostExecute.
            activity.putExtra("serverConnectionString",res);
            Log.d("SortIT", "changing activity");
            startActivity(activity);

    }

    public static void setBayid() {
        File file;
        FileOutputStream outputStream;
        file=new File(Environment.getExternalStorageDirectory(),"/BayId.txt");
        try
        {//initialize streams
            FileInputStream fIn = new FileInputStream(file);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            // Only the first line is kept, so a file holding 12 followed by a blank line gives a
            // Bayid of 12.
            Bayid=myReader.readLine();
            myReader.close();
        }
        catch (FileNotFoundException e)
        {
            Toast.makeText(getAppContext(),"CONTACT ADMIN, File Not Found" , Toast.LENGTH_LONG).show();
            // A missing file is recreated holding 0, so later starts read a bay ID of 0 with no
            // toast.
            try {
                file=new File(Environment.getExternalStorageDirectory(),"/BayId.txt");
                outputStream = new FileOutputStream(file);
                String defaultBayNumber = "0";
                Bayid=defaultBayNumber;
                outputStream.write(defaultBayNumber.getBytes());
                outputStream.close();

            } catch (IOException el) {
                el.printStackTrace();
            }
        }
        catch (IOException e)
        {
            Toast.makeText(getAppContext(),"CONTACT ADMIN, Error" , Toast.LENGTH_LONG).show();
            // Any other read error leaves the file untouched and shows ERR as the bay ID.
            Bayid="ERR";
        }


    }

    public static void setServerURL() {
        File file;
        FileOutputStream outputStream;
        file=new File(Environment.getExternalStorageDirectory(),"/URL.txt");
        try
        {//initialize streams
            FileInputStream fIn = new FileInputStream(file);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            // The first line replaces the default. ScanActivity appends paths directly to this
            // value, so it is expected to end with a slash.
            serverURL=myReader.readLine();
            myReader.close();
        }
        catch (FileNotFoundException e)
        {
            // A missing file is created holding the current default, and that default stays in
            // use.
            try {
                file=new File(Environment.getExternalStorageDirectory(),"/URL.txt");
                outputStream = new FileOutputStream(file);
                outputStream.write(serverURL.getBytes());
                outputStream.close();

            } catch (IOException el) {
                el.printStackTrace();
            }
        }
        catch (IOException e)
        {
            Toast.makeText(getAppContext(),"CONTACT ADMIN, Error" , Toast.LENGTH_LONG).show();
            // ERR has no protocol, so building a URL from it throws. Both connection checks then
            // report that the server is not connected.
            serverURL="ERR";
        }


    }

    public static Context getAppContext()
    {
        return SplashScreen.context;
    }
        private class Serverconn extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            res="Server not Connected";
            try {
                Log.d("SortIT", "doInBackground started");
                URL myUrl = new URL(SplashScreen.serverURL);
                Log.d("SortIT", "1");
                URLConnection urlConnection = myUrl.openConnection();
                Log.d("SortIT", "1");
                urlConnection.setConnectTimeout(3000);
                Log.d("SortIT", "1");

                urlConnection.connect();
                // Any connection that opens counts as connected; nothing is read from the server.
                res="Server is Connected";
                Log.d("SortIT", "Try Executed");


            }
            catch (Exception e)
                    {
                        res="Server not Connected";
                        e.printStackTrace();

            }
            Log.d("SortIT", res);
            Log.d("SortIT", "doInBackground done");

            return res;//this will pass to your onPostExecute as a param
        }
        @Override
        protected void onPostExecute(String result) {
            Log.d("SortIT", "onPostExecute");

            // The Handler is created on the UI thread, so the delayed run happens there.
            Handler handler = new Handler();
            // The screen waits 2.5 seconds after the check ends, so the splash stays up at least
            // that long after the result is known.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Finishing removes the splash from the task, so the next screen cannot return
                    // to it.
                    changeActivity(res);
                    finish();  // this will finish activity on splash screen complete time.
                }
            }, 2500);
            Log.d("SortIt","delay done");
        }
        @Override
        protected void onPreExecute() {
        }
    }
}

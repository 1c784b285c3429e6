/*
 * Hub screen that shows the server status and the bay number. It offers a button that opens the
 * bag-closing screen and a password-protected route to the screen that changes the bay ID. The
 * first status comes from the splash screen's extra. Tapping the status image reruns a connection
 * check in a background task, and that task updates the status text, its colour, the icon and
 * whether operator login is enabled. Each Submit press reads the password from Password.txt in
 * external storage and compares it with what was typed into a dialog. The bay number is read from
 * SplashScreen.Bayid in onCreate and again on every resume, so a change made on another screen
 * shows up when the user returns.
 */
package com.example.madhav_verma.sortit;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class ServerConnectionActivity extends AppCompatActivity {

    TextView textViewServerStatus;
    private String res;
    ImageView imageViewServerConnection;
    /**
     * Because the field is static, it refers to the label of whichever instance ran onCreate most
     * recently.
     */
    public static TextView textViewBayNumber_ServerConnection;
    Button buttonOperatorLogin,buttonChangeID,cancel,submit;
    EditText password;
    /**
     * Holds the last password read from the file. After a failed read it keeps any earlier value,
     * and while it is null no input matches.
     */
    String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_connection);

        textViewServerStatus=(TextView) findViewById(R.id.textViewServerStatus);
        imageViewServerConnection=(ImageView) findViewById(R.id.imageViewServerConnection);
        textViewBayNumber_ServerConnection=(TextView) findViewById(R.id.textViewBayNumber_ServerConnection);
        buttonOperatorLogin=(Button) findViewById(R.id.buttonOperatorLogin);

        Bundle extras = getIntent().getExtras();
        String serverConnectionString=extras.getString("serverConnectionString");

        // One dialog is built here and reused for every Change ID tap. Its buttons and field are
        // looked up in the dialog's own layout, not in the activity's layout.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout);
        dialog.setTitle("Enter Password");

        cancel=(Button) dialog.findViewById(R.id.button_cancel);
        submit=(Button) dialog.findViewById(R.id.button_submit);
        password=(EditText) dialog.findViewById(R.id.editText_Password);

        // The bay ID was loaded from BayId.txt by the splash screen.
        textViewBayNumber_ServerConnection.setText(SplashScreen.Bayid);


        // Only the connected message changes anything here. For any other message the text, icon
        // and button keep whatever the layout gives them.
        if (serverConnectionString.equalsIgnoreCase("Server is Connected")){
            textViewServerStatus.setText(serverConnectionString);
            textViewServerStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorGreenText));
            imageViewServerConnection.setImageResource(R.drawable.tick);
            buttonOperatorLogin.setEnabled(true);
        }

        buttonChangeID=(Button) findViewById(R.id.ButtonChangeID);

        buttonChangeID.setOnClickListener(

                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {

                    dialog.show();

                    }

                });

        buttonOperatorLogin.setOnClickListener(

                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The bag-closing screen opens on top of this one, and this activity is
                        // not finished.
                        startActivity(new Intent(ServerConnectionActivity.this, BagCloseActivity.class));
                    }

                });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Password check
                File file;
                // Only the first line of this file at the root of external storage is used as the
                // password.
                file=new File(Environment.getExternalStorageDirectory(),"/Password.txt");
                try
                {//initialize streams
                    FileInputStream fIn = new FileInputStream(file);
                    BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
                    pass=myReader.readLine();
                    myReader.close();
                }
                catch (FileNotFoundException e)
                {
                    Toast.makeText(getApplicationContext(),"CONTACT ADMIN, Password Not Found" , Toast.LENGTH_LONG).show();
                }
                catch (IOException e)
                {
                    Toast.makeText(getApplicationContext(),"CONTACT ADMIN, No Password" , Toast.LENGTH_LONG).show();
                }

                // On a match, the change screen is started and the dialog is cleared and closed.
                // On a mismatch, the typed text stays in the field.
                if (password.getText().toString().equals(pass)){

                    startActivity(new Intent(ServerConnectionActivity.this, ChangeIDActivity.class));
                    password.setText("");
                    dialog.dismiss();

                }
                else
                    Toast.makeText(getApplicationContext(), "Incorrect Password", Toast.LENGTH_SHORT).show();

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing on cancel keeps typed text out of the next showing of the reused
                // dialog.
                dialog.dismiss();
                password.setText("");
            }
        });

        imageViewServerConnection.setOnClickListener(

        new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A new task is created for each tap, since each AsyncTask can be executed only
                // once.
                ServerConnectionActivity.Serverconn checkConnection = new ServerConnectionActivity.Serverconn();
                checkConnection.execute();
            }

        });
    }

    @Override
    public void onResume(){

        super.onResume();
        // The label is refreshed from the shared static, which picks up a bay ID changed while
        // another activity was on top.
        textViewBayNumber_ServerConnection.setText(SplashScreen.Bayid);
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

    private class Serverconn extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            res="Server not Connected";
            try {
                Log.d("SortIT", "doInBackground started");
                // Only the base URL is contacted; no path or query is added to it.
                URL myUrl = new URL(SplashScreen.serverURL);
                Log.d("SortIT", myUrl.toString());
                URLConnection urlConnection = myUrl.openConnection();
                Log.d("SortIT", "1");
                // The connect limit is 3 seconds. No read timeout is set because nothing is read.
                urlConnection.setConnectTimeout(3000);
                Log.d("SortIT", "1");

                urlConnection.connect();
                // Success here means only that the connection opened; no reply is read.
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

            // A failed check also disables operator login, so the button always follows the latest
            // check.
            if(result.equalsIgnoreCase("Server is Connected")){
                textViewServerStatus.setText(result);
                textViewServerStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorGreenText));
                imageViewServerConnection.setImageResource(R.drawable.tick);
                buttonOperatorLogin.setEnabled(true);
            }

            else {
                textViewServerStatus.setText(result);
                textViewServerStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorRedText));
                imageViewServerConnection.setImageResource(R.drawable.cross);
                buttonOperatorLogin.setEnabled(false);
            }
        }
        @Override
        protected void onPreExecute() {
            // This shows on the UI thread before the check, which can take up to the 3-second
            // connect limit.
            Toast.makeText(getApplicationContext(),"Checking server connection", Toast.LENGTH_SHORT).show();
        }
    }
}

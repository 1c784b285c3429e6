/*
 * Checks a typed bay id against a count read from Bays.txt and, if it lies in range, writes it to
 * BayId.txt. Every press then refreshes the shown current id through SplashScreen.
 */
package com.example.madhav_verma.sortit;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Lets the operator set the bay id kept in BayId.txt on external storage, within the range from
 * Bays.txt.
 */
public class ChangeIDActivity extends AppCompatActivity {
    EditText editTextNewDeviceID, editTextOldDeviceID;
    /**
     * Hold the parsed input and the bay count from the last press.
     */
    int newId, validIDnumbers;
    Button change;
    /**
     * Result of the range check for the last press; starts false.
     */
    Boolean validID=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_id);
        change = (Button) findViewById(R.id.buttonConfirmChangeID);
        editTextNewDeviceID = (EditText) findViewById(R.id.editTextNewDeviceID);
        editTextOldDeviceID = (EditText) findViewById(R.id.editTextOldDeviceID);
        editTextOldDeviceID.setText(SplashScreen.Bayid);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty new id is checked; an empty press skips straight to the refresh
                // below.
                if (editTextNewDeviceID.getText().toString() != null &&
                        editTextOldDeviceID.getText().toString() != null &&
                        !editTextNewDeviceID.getText().toString().equalsIgnoreCase("")) {
                    String content = editTextNewDeviceID.getText().toString();
                    try {
                        File file1 =new File(Environment.getExternalStorageDirectory(),"/Bays.txt");
                        FileInputStream fIn = new FileInputStream(file1);
                        BufferedReader myReader = new BufferedReader(
                                new InputStreamReader(fIn));
                        // The first line of Bays.txt holds the bay count; a non-numeric line or
                        // non-numeric input throws NumberFormatException, shown as an invalid id.
                        validIDnumbers = Integer.parseInt(myReader.readLine());
                        myReader.close();
                        newId = Integer.parseInt(editTextNewDeviceID.getText().toString());
                        // Valid ids run from 0 to count minus 1: with a count of 10, 9 passes,
                        // while 10 or -1 is rejected.
                        if(newId<validIDnumbers && newId>=0) validID = true;
                        else validID = false;
                        if(validID) {
                            File file = new File(Environment.getExternalStorageDirectory(), "/BayId.txt");
                            FileOutputStream outputStream = new FileOutputStream(file);
                            // The typed text is written as entered, not the parsed number, so 07
                            // passes as 7 but is stored as 07, replacing the file's contents.
                            outputStream.write(content.getBytes());
                            outputStream.close();
                            Toast.makeText(getApplicationContext(), "DONE", Toast.LENGTH_SHORT).show();
                        }
                        else Toast.makeText(getApplicationContext(), "Enter Valid ID", Toast.LENGTH_SHORT).show();

                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Enter Valid ID", Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Contact Admin", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Contact Admin, Unable to Change", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on every press, including empty or rejected input, and is followed by
                // showing SplashScreen.Bayid in the old-id field.
                SplashScreen.setBayid();
                editTextOldDeviceID.setText(SplashScreen.Bayid);
            }
        });
    }
}

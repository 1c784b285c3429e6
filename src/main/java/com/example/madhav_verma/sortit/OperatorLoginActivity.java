/*
 * Screen with two buttons that each start or cancel a read on a built-in scanner from the Symbol
 * scanning library, showing the decoded text in a label. The scanner is looked up when the
 * activity object is built, enabled in onCreate, and given one data listener. A shared canDecode
 * flag links the buttons and the listener. A press while it is true starts a read and clears it, a
 * press while it is false cancels the read and sets it, and each decoded item sets it back to
 * true.
 */
package com.example.madhav_verma.sortit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symbol.scanning.BarcodeManager;
import com.symbol.scanning.ScanDataCollection;
import com.symbol.scanning.Scanner;
import com.symbol.scanning.ScannerException;
import com.symbol.scanning.ScannerInfo;

import java.util.List;

public class OperatorLoginActivity extends AppCompatActivity {
			private String TAG = "ScanApp";
			public Button buttonToUpdate;
			public TextView textViewToUpdate;
			Button buttonScanBayBarcode, buttonScanEmployeeBarcode;
			TextView textViewBayNumber_OperatorLogin, textViewBayBarcode;
			public int scansDoneFlag;
			/**
			 * These initializers run when the activity is constructed, before onCreate. mScanner
			 * is the device that matches mInfo, and scanInfoList is only logged on each read.
			 */
			private BarcodeManager mBarcodeManager = new BarcodeManager();
   			private ScannerInfo mInfo = new ScannerInfo("se4710_cam_builtin", "DECODER_2D");
   			private Scanner mScanner = mBarcodeManager.getDevice(mInfo);
    		private List<ScannerInfo> scanInfoList = mBarcodeManager.getSupportedDevicesInfo();
    		/**
    		 * True when no read is pending. Both buttons read it on the UI thread, and the
    		 * listener's UI-thread runnable sets it.
    		 */
    		private boolean canDecode = true;
			private Scanner.DataListener mDataListener;
	
			@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					setContentView(R.layout.activity_operator_login);
					scansDoneFlag =0;
					textViewBayNumber_OperatorLogin =(TextView) findViewById(R.id.textViewBayNumber_OperatorLogin);
					buttonScanBayBarcode =(Button) findViewById(R.id.buttonScanBayBarcode);
					buttonScanEmployeeBarcode =(Button) findViewById(R.id.buttonScanEmployeeBarcode);
					// Default target for decoded text until a button picks one.
					textViewToUpdate = textViewBayNumber_OperatorLogin;
					try {
						// An enable failure is only logged, and setup goes on.
						mScanner.enable();
					} catch (ScannerException se) {
						Log.d("SortIT","Scanner Exception SE (Enable)");
						se.printStackTrace();
					}
					// Decoded data arrives off the UI thread; it is shown in textViewToUpdate and ends the
					// read, so the next press starts a new one.
					mDataListener = new Scanner.DataListener() {
							public void onData(ScanDataCollection scanDataCollection) {
								// Each item in a collection sets the label in turn, so when
								// several arrive the last one stays shown.
								for (final ScanDataCollection.ScanData scanData : scanDataCollection.getScanData()) {
									runOnUiThread(new Runnable() {
											public void run() {
												textViewToUpdate.setText(scanData.getData());
												canDecode = true;
											}
										});
								}
							}
						};
					mScanner.addDataListener(mDataListener);
		
					buttonScanBayBarcode.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Log.d("SortIT","Scan Bay Button Clicked");
								// Both buttons point the result at the bay number label;
								// buttonToUpdate records which one was pressed.
								buttonToUpdate = buttonScanBayBarcode;
								textViewToUpdate = textViewBayNumber_OperatorLogin;
								if(canDecode) {
									canDecode = false;
									try {
										Log.d("SortIT","Scan Bay Button TRY");
										// Starts a read; the config and device-list lines after it
										// only log.
										mScanner.read();
										boolean upcaEnabled = mScanner.getConfig().isParamSupported("mScannerConfig.decoderParams.upca.enabled");
										Log.d(TAG, "upcaEnabled isParamSupported - " + upcaEnabled);
										Log.d(TAG, "upcaEnabled = " + mScanner.getConfig().decoderParams.upca.enabled);
										if (!scanInfoList.isEmpty()) {
											Log.d(TAG, "scanInfoList is not empty");
											for (ScannerInfo info : scanInfoList) {
												Log.d(TAG, "scanning support " + info.getDeviceType());
											}
										}
									} catch (ScannerException se) {
										Log.d("SortIT","Scanner Exception SE (Button)");
										se.printStackTrace();
									}
								}
								else {
									// A second press while a read is pending cancels it, so the
									// next press starts a fresh read.
									canDecode = true;
									Log.d("SortIT","Scan Bay Button ELSE");
									try {
										Log.d("SortIT","Scan Bay Button ELSE TRY");
										mScanner.cancelRead();
									} catch (ScannerException se) {
										Log.d("SortIT","Scan Bay Button ELSE EXCEPTION");
										se.printStackTrace();
									}
								}
							}
						});
		
					// Same start/cancel toggle as the bay button, without the extra log lines.
					buttonScanEmployeeBarcode.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Log.d("SortIT","buttonScanEmployeeBarcode");
								buttonToUpdate = buttonScanEmployeeBarcode;
								textViewToUpdate = textViewBayNumber_OperatorLogin;
								if(canDecode) {
									canDecode = false;
									try {
										mScanner.read();
										boolean upcaEnabled = mScanner.getConfig().isParamSupported("mScannerConfig.decoderParams.upca.enabled");
										Log.d(TAG, "upcaEnabled isParamSupported - " + upcaEnabled);
										Log.d(TAG, "upcaEnabled = " + mScanner.getConfig().decoderParams.upca.enabled);
										if (!scanInfoList.isEmpty()) {
											Log.d(TAG, "scanInfoList is not empty");
											for (ScannerInfo info : scanInfoList) {
												Log.d(TAG, "scanning support " + info.getDeviceType());
											}
										}
									} catch (ScannerException se) {
										se.printStackTrace();
									}
								}
								else {
									canDecode = true;
									try {
										mScanner.cancelRead();
									} catch (ScannerException se) {
										se.printStackTrace();
									}
								}
							}
						});
				}
		
		}

package com.symbol.scanning;

import java.util.List;

/**
 * Every constructor and method in this class throws RuntimeException, so any call to it fails at
 * runtime unless another class with the same name is loaded in its place. The public fields are
 * never assigned here.
 */
public class BarcodeManager {
    public String error;
    public List<ScannerInfo> scanInfoList;

    public BarcodeManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Result codes for scanner operations.
     */
    public enum ScannerResults {

        /**
         * Object already scanning.
         */
        ALREADY_SCANNING,
        /**
         * Operation failed.
         */
        FAILURE,
        /**
         * requested feature is not available on selected device
         */
        FEATURE_NOT_SUPPORTED,
        /**
         * Method called with invalid object type
         */
        INVALID_OBJECT,
        /**
         * Feature set to value that is not supported
         */
        INVALID_VALUE,
        /**
         * Array length for get/set config mismatch
         */
        LENGTH_MISMATCH,
        /**
         * Unique decode listener not set
         */
        NO_DATA_LISTENER,
        /**
         * Failed to de-init device
         */
        SCANNER_DEINIT_FAILURE,
        /**
         * Failed to initialise device
         */
        SCANNER_INIT_FAILURE,
        SCANNER_IN_USE,
        /**
         * Object not initialized.
         */
        SCANNER_NOT_ENABLED,
        /**
         * Scanner not supported by API
         */
        SCANNER_NOT_SUPPORTED,
        /**
         * Error communicating with scanner
         */
        SCANNER_OPERATION_FAILURE,
        /**
         * Operation timed out.
         */
        SCANNER_TIMED_OUT,
        /**
         * Scan data resolution not finished before scanner was disabled
         */
        SCAN_DATA_FAILURE,
        SCAN_PARAM_NOT_SUPPORTED,
        SCAN_PARAM_READ_ONLY,
        /**
         * Operation succeeded.
         */
        SUCCESS,
        TRIGGER_KEY_IN_USE,
        TRIGGER_KEY_REG_FAILED,
        TRIGGER_KEY_UNREG_FAILED,
        /**
         * Undefined state
         */
        UNDEFINED,
        VF_ERROR
    }

    // identifiers for device types supported by the library
    public static enum DeviceIdentifier {
        /** Imager on internal bluetooth scanner **/
        BLUETOOTH_IMAGER1,
        /** default scanner  **/
        DEFAULT,
        /** Barcode scanner running on camera based devices **/
        INTERNAL_CAMERA1,
        /** Imager on non-camera based devices **/
        INTERNAL_IMAGER1,
        /** Laser scanner on non-camera based devices **/
        INTERNAL_LASER1
    }

    /**
     * return The Scanner object corresponding to the passed scanner Info class
     */
    public Scanner getDevice(ScannerInfo scannerInfo) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This overload takes a DeviceIdentifier instead of a ScannerInfo.
     */
    public Scanner getDevice(DeviceIdentifier identifier) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The result may be empty or null. Check it before calling getDevice(ScannerInfo) with an
     * element.
     */
    public List<ScannerInfo> getSupportedDevicesInfo() {
        throw new RuntimeException("Stub!");
    }

    /**
     * return error message
     */
    public String getDescription() {
        throw new RuntimeException("Stub!");
    }
}

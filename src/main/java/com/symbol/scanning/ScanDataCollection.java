package com.symbol.scanning;

import java.util.ArrayList;

/**
 * Decoded results handed to Scanner.DataListener.
 */
public class ScanDataCollection {

    public ScanDataCollection() {
        // Every body throws "Stub!", so any call into this copy fails at run time.
        throw new RuntimeException("Stub!");
    }

    /**
     * return the decoded barcodes of one read
     */
    public ArrayList<ScanData> getScanData() {
        throw new RuntimeException("Stub!");
    }

    /**
     * One decoded barcode.
     */
    public class ScanData {

        public ScanData() {
            // Inner class: an instance needs an enclosing ScanDataCollection.
            throw new RuntimeException("Stub!");
        }

        public String getData() {
            throw new RuntimeException("Stub!");
        }
    }
}

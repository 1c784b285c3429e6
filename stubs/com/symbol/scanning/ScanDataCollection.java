package com.symbol.scanning;

import java.util.ArrayList;

/**
 * Stand-in for the device's decoded results, loaded ahead of the compile-time copy in
 * src/main/java in tests and runs: the barcodes of one read, here always one.
 */
public class ScanDataCollection {
    private final ArrayList<ScanData> scanData = new ArrayList<ScanData>();

    /**
     * Only the text is kept; on the device each ScanData also has a label type.
     */
    ScanDataCollection(String barcode) {
        scanData.add(new ScanData(barcode));
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }

    public class ScanData {
        private final String data;

        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }
}

package com.symbol.scanning;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device's scanner, loaded ahead of the compile-time copy in src/main/java in
 * tests and runs. It keeps the documented order: enable first, then reads and config calls. A read
 * stays pending until cancelRead() ends it, or until decode() puts a barcode in front of the imager.
 */
public class Scanner {
    private final ScannerInfo info;
    private final ScannerConfig config = new ScannerConfig();
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<DataListener>();
    private boolean enabled;
    private boolean reading;

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public Scanner(ScannerInfo info) {
        this.info = info;
    }

    public void enable() throws ScannerException {
        enabled = true;
    }

    public void read() throws ScannerException {
        checkEnabled();
        if (reading) {
            throw new ScannerException("ALREADY_SCANNING: " + info.getDeviceType());
        }
        reading = true;
    }

    public void cancelRead() throws ScannerException {
        checkEnabled();
        reading = false;
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    /**
     * Puts barcode in front of the imager: a pending read ends with it, and the data listeners get
     * it on the scanner's own thread, as on the device. With no read pending nothing is decoded.
     */
    public void decode(String barcode) {
        if (!reading) {
            return;
        }
        reading = false;
        final ScanDataCollection scanDataCollection = new ScanDataCollection(barcode);
        new Thread(new Runnable() {
            public void run() {
                for (DataListener listener : dataListeners) {
                    listener.onData(scanDataCollection);
                }
            }
        }).start();
    }

    public ScannerConfig getConfig() throws ScannerException {
        checkEnabled();
        return config;
    }

    private void checkEnabled() throws ScannerException {
        if (!enabled) {
            throw new ScannerException("SCANNER_NOT_ENABLED: " + info.getDeviceType());
        }
    }
}

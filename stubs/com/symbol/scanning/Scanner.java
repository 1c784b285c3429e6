package com.symbol.scanning;

/**
 * Stand-in for the device's scanner, loaded ahead of the compile-time copy in src/main/java in
 * tests and runs. It keeps the documented order: enable first, then reads and config calls. A read
 * stays pending until cancelRead() ends it; no barcode is ever decoded.
 */
public class Scanner {
    private final ScannerInfo info;
    private final ScannerConfig config = new ScannerConfig();
    private boolean enabled;
    private boolean reading;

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

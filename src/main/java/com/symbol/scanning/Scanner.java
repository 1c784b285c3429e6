package com.symbol.scanning;

/**
 * Every constructor and method here throws RuntimeException.
 */
public class Scanner {

    /**
     * Receives decoded results. Listeners are added and removed only through addDataListener and
     * removeDataListener.
     */
    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    public boolean supportHWBeeper = false;

    public Scanner() {
        throw new RuntimeException("Stub!");
    }

    public Scanner(ScannerInfo Info) {
        throw new RuntimeException("Stub!");
    }

    public Scanner(BarcodeManager.DeviceIdentifier deviceID) {
        throw new RuntimeException("Stub!");
    }

    public ScannerInfo getScannerInfo() {
        throw new RuntimeException("Stub!");
    }

    /**
     * This function enables the reader, it should be called before doing any other operation with the reader
     */
    public void enable() throws ScannerException {
        // The documented order is enable first, then read, listeners or config calls, and disable
        // when done.
        throw new RuntimeException("Stub!");
    }

    /**
     * This function disables the reader, It should be called when the application does not need the reader.
     */
    public void disable() throws ScannerException {
        throw new RuntimeException("Stub!");
    }

    /**
     * checks if the reader is enabled
     */
    public boolean isEnable() {
        throw new RuntimeException("Stub!");
    }


    public String getFrameworkVer() {
        throw new RuntimeException("Stub!");
    }

    public String getScannerFW() {
        throw new RuntimeException("Stub!");
    }

    /**
     * API to set encoding
     *
     * @param newEncode specifies the encoding type for scanning
     * @return returns the status
     */
    public int setEncoding(String newEncode) {
        throw new RuntimeException("Stub!");
    }

    /**
     * read and handsfreeRead start a read. cancelRead stops one. All three declare
     * ScannerException.
     */
    public void read() throws ScannerException {
        throw new RuntimeException("Stub!");
    }

    public void handsfreeRead() throws ScannerException {
        throw new RuntimeException("Stub!");
    }

    public void cancelRead() throws ScannerException {
        throw new RuntimeException("Stub!");
    }

    public void addDataListener(DataListener listener) {
        throw new RuntimeException("Stub!");
    }

    public void addStatusListener(StatusListener listener) {
        throw new RuntimeException("Stub!");
    }

    public void resetToDefault() throws ScannerException {
        throw new RuntimeException("Stub!");
    }

    public ScannerConfig getConfig() throws ScannerException {
        throw new RuntimeException("Stub!");
    }

    public void setConfig(ScannerConfig scannerConfig) throws ScannerException {
        throw new RuntimeException("Stub!");
    }

    public void removeDataListener(DataListener dataListener) {
        throw new RuntimeException("Stub!");
    }

    public void removeStatusListener(StatusListener statusListener) {
        throw new RuntimeException("Stub!");
    }

    public int updateFirmware(String filePath) {
        throw new RuntimeException("Stub!");
    }

    public class ScannerVersion {

        public ScannerVersion() {
            throw new RuntimeException("Stub!");
        }

        @Override
        public String toString() {
            throw new RuntimeException("Stub!");
        }
    }

    public ScannerVersion scannerVersion;
}

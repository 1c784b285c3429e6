package com.symbol.scanning;

/**
 * Stand-in for the device's ScannerException, loaded ahead of the compile-time copy in
 * src/main/java in tests and runs.
 */
public class ScannerException extends Exception {

    /**
     * Here only a message; the device's exception also carries a result code.
     */
    public ScannerException(String message) {
        super(message);
    }
}

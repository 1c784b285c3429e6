package com.symbol.scanning;

/**
 * Thrown by Scanner operations that fail.
 */
public class ScannerException extends Exception {

    public ScannerException() {
        // Throws before an instance exists, so this copy can never make a ScannerException.
        throw new RuntimeException("Stub!");
    }
}

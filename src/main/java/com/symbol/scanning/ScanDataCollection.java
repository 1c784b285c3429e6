package com.symbol.scanning;

/**
 * Decoded results handed to Scanner.DataListener.
 */
public class ScanDataCollection {

    public ScanDataCollection() {
        throw new RuntimeException("Stub!");
    }
}

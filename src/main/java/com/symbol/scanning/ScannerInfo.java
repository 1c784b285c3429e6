package com.symbol.scanning;

/**
 * Names one scanner: its device name and decoder type.
 */
public class ScannerInfo {

    public ScannerInfo(String deviceName, String decoderType) {
        // Neither argument is stored; the constructor always throws.
        throw new RuntimeException("Stub!");
    }

    public String getDeviceType() {
        throw new RuntimeException("Stub!");
    }
}

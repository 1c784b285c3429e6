package com.symbol.scanning;

/**
 * Stand-in for the device's ScannerInfo, loaded ahead of the compile-time copy in src/main/java in
 * tests and runs: a device name and its decoder type.
 */
public class ScannerInfo {
    private final String deviceName;
    private final String decoderType;

    public ScannerInfo(String deviceName, String decoderType) {
        this.deviceName = deviceName;
        this.decoderType = decoderType;
    }

    public String getDeviceType() {
        return decoderType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ScannerInfo && deviceName.equals(((ScannerInfo) other).deviceName)
                && decoderType.equals(((ScannerInfo) other).decoderType);
    }

    @Override
    public int hashCode() {
        return deviceName.hashCode() * 31 + decoderType.hashCode();
    }
}

package com.symbol.scanning;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's BarcodeManager, loaded ahead of the compile-time copy in src/main/java
 * in tests and runs. The device it stands for has one supported scanner, the built-in 2D imager.
 */
public class BarcodeManager {
    private static final ScannerInfo BUILT_IN_IMAGER = new ScannerInfo("se4710_cam_builtin", "DECODER_2D");

    /**
     * The scanner for a supported device, null for any other.
     */
    public Scanner getDevice(ScannerInfo scannerInfo) {
        return BUILT_IN_IMAGER.equals(scannerInfo) ? new Scanner(scannerInfo) : null;
    }

    public List<ScannerInfo> getSupportedDevicesInfo() {
        List<ScannerInfo> supported = new ArrayList<ScannerInfo>();
        supported.add(BUILT_IN_IMAGER);
        return supported;
    }
}

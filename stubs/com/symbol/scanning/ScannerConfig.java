package com.symbol.scanning;

/**
 * Stand-in for the device's scanner settings, loaded ahead of the compile-time copy in
 * src/main/java in tests and runs. It holds the one parameter the app reads, UPC-A enabled.
 */
public class ScannerConfig {
    public DecoderParams decoderParams = new DecoderParams();

    /**
     * Any other name gives false here, unlike the device.
     */
    public boolean isParamSupported(String param) {
        return "decoderParams.upca.enabled".equals(param);
    }

    public class DecoderParams {
        public UpcA upca = new UpcA();

        public class UpcA {
            public boolean enabled = true;
        }
    }
}

package com.symbol.scanning;

/**
 * A scanner's settings, as returned by Scanner.getConfig().
 */
public class ScannerConfig {
    /**
     * Callers read and write the public fields directly, e.g. decoderParams.upca.enabled.
     */
    public DecoderParams decoderParams;

    public ScannerConfig() {
        throw new RuntimeException("Stub!");
    }

    /**
     * checks if the named parameter is supported by the reader
     */
    public boolean isParamSupported(String param) {
        // Throws, like every body in this copy.
        throw new RuntimeException("Stub!");
    }

    public class DecoderParams {
        public UpcA upca;

        public DecoderParams() {
            throw new RuntimeException("Stub!");
        }

        public class UpcA {
            public boolean enabled;

            public UpcA() {
                throw new RuntimeException("Stub!");
            }
        }
    }
}

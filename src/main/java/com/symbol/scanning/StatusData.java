package com.symbol.scanning;

/**
 * Scanner status handed to Scanner.StatusListener.
 */
public class StatusData {

    public StatusData() {
        // Always throws, so no StatusData comes from this copy.
        throw new RuntimeException("Stub!");
    }
}

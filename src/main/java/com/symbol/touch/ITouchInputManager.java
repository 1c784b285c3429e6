package com.symbol.touch;

/**
 * The touch input service returned by TouchInputManager.getService().
 */
public interface ITouchInputManager {
}

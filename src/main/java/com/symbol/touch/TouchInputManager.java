package com.symbol.touch;

/**
 * API to manage parameters for the touch input
 */
public class TouchInputManager {

	/**
	* Operation mode name for finger touches
	*/
	public static final String Finger = "finger";

	/**
	* Touch mode that is optimized for finger touches
	*/
	public static final int Mode_Finger = 1;
	
	/**
	* Touch mode that is optimized for stylus touches
	*/
    public static final int Mode_Stylus = 2;

	/**
	* Operation mode name for stylus touches
	*/
	public static final String Stylus = "stylus";
    

    /**
    * Constructor for the API object
    */
    public TouchInputManager() { throw new RuntimeException("Stub!"); }

    /**
    * Gets the current operation mode for the touch screen
    * @return  Returns the current operation mode for the touch screen as a String
    */
    public String GetOperationMode() { throw new RuntimeException("Stub!"); }

    /**
    * Sets the operation mode for the touch screen
    * @param mode  The mode desired for the touch screen.  This should be either the Mode_Finger or Mode_Stylus
    */
    public void SetOperationMode(int mode) { throw new RuntimeException("Stub!"); }

    /**
    * Gets the firmware version for the touch screen
    * @return  Returns firmware version for the touch screen
    */
    public int GetFirmwareVersion() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Static, so callers can reach the ITouchInputManager service without constructing a
	 * TouchInputManager.
	 */
	public static ITouchInputManager getService() { throw new RuntimeException("Stub!"); }
    
}

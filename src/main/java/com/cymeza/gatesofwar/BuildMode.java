package com.cymeza.gatesofwar;

/**
 * Compile-time constant, so code guarded by it is dropped when false.
 */
public class BuildMode {

    // Switches and variables for InHouse mode

	public static final boolean isInhouse = false;

}

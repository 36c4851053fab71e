package com.quararel.pancakemaker.utility;

/**
 * The two buttons of the dialog that Utility.getAlertDialog builds: the positive one calls
 * customMethodCallback1, the negative one customMethodCallback2.
 */
public interface ICustomMethodCallback {
	void customMethodCallback1();

	void customMethodCallback2();
}

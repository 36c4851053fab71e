package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: something the engine runs once a frame.
 */
public interface IUpdateHandler {

	/**
	 * Unlike AndEngine's interface, this one has no reset().
	 */
	void onUpdate(float pSecondsElapsed);
}

package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's IEaseFunction: how far along a modifier's value is, from 0 to 1.
 */
public interface IEaseFunction {

	float getPercentage(float pSecondsElapsed, float pDuration);
}

package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseCubicInOut: slow at both ends, fast in the middle.
 */
public class EaseCubicInOut implements IEaseFunction {

	private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

	public static EaseCubicInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float percentage = pSecondsElapsed / pDuration;
		if (percentage < 0.5f) {
			return 4 * percentage * percentage * percentage;
		}
		final float rest = 2 - 2 * percentage;
		return 1 - rest * rest * rest / 2;
	}
}

package org.andengine.util.modifier.ease;

/**
 * Stand-in for AndEngine's EaseBounceOut: reaches the end and bounces back from it in shrinking
 * hops.
 */
public class EaseBounceOut implements IEaseFunction {

	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float percentage = pSecondsElapsed / pDuration;
		if (percentage < 1 / 2.75f) {
			return 7.5625f * percentage * percentage;
		} else if (percentage < 2 / 2.75f) {
			final float p = percentage - 1.5f / 2.75f;
			return 7.5625f * p * p + 0.75f;
		} else if (percentage < 2.5f / 2.75f) {
			final float p = percentage - 2.25f / 2.75f;
			return 7.5625f * p * p + 0.9375f;
		}
		final float p = percentage - 2.625f / 2.75f;
		return 7.5625f * p * p + 0.984375f;
	}
}

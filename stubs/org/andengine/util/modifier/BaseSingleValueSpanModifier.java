package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's BaseSingleValueSpanModifier: over its duration a value goes from one
 * number to another along an ease function, linear when none is given.
 */
public abstract class BaseSingleValueSpanModifier<T> extends BaseModifier<T> {

	private static final IEaseFunction LINEAR = new IEaseFunction() {
		@Override
		public float getPercentage(final float pSecondsElapsed, final float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	private final float mDuration;
	private final float mFromValue;
	private final float mValueSpan;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected BaseSingleValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pModifierListener);
		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
		this.mEaseFunction = pEaseFunction == null ? LINEAR : pEaseFunction;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float secondsUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += secondsUsed;
		this.onSetValue(pItem, this.mFromValue + this.mValueSpan * this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		return secondsUsed;
	}

	@Override
	protected boolean isDone() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	@Override
	protected void onReset() {
		this.mSecondsElapsed = 0;
	}

	protected abstract void onSetValue(T pItem, float pValue);
}

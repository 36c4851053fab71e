package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's BaseModifier: tells its listener that it started at its first update
 * and that it finished at the end.
 */
public abstract class BaseModifier<T> implements IModifier<T> {

	/**
	 * One listener fixed at construction; the engine's modifiers keep a list that more can be
	 * added to.
	 */
	private final IModifierListener<T> mModifierListener;
	private boolean mStarted;
	private boolean mFinished;

	protected BaseModifier(final IModifierListener<T> pModifierListener) {
		this.mModifierListener = pModifierListener;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float secondsUsed = this.onManagedUpdate(pSecondsElapsed, pItem);
		if (this.isDone()) {
			this.mFinished = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierFinished(this, pItem);
			}
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
		this.onReset();
	}

	protected abstract float onManagedUpdate(float pSecondsElapsed, T pItem);

	protected abstract boolean isDone();

	protected abstract void onReset();
}

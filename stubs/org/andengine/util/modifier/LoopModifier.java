package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's LoopModifier: runs its modifier the given number of times, resetting it
 * before each new round.
 */
public class LoopModifier<T> extends BaseModifier<T> {

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private final ILoopModifierListener<T> mLoopModifierListener;
	private int mLoop;
	private boolean mLoopStarted;

	public LoopModifier(final IModifierListener<T> pModifierListener, final int pLoopCount, final ILoopModifierListener<T> pLoopModifierListener, final IModifier<T> pModifier) {
		super(pModifierListener);
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
		this.mLoopModifierListener = pLoopModifierListener;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		float secondsLeft = pSecondsElapsed;
		// A count of -1, which loops forever in AndEngine, runs no rounds here: the loop ends and
		// isDone holds at the first update.
		while (secondsLeft > 0 && this.mLoop < this.mLoopCount) {
			if (!this.mLoopStarted) {
				this.mLoopStarted = true;
				if (this.mLoopModifierListener != null) {
					this.mLoopModifierListener.onLoopStarted(this, this.mLoop, this.mLoopCount);
				}
			}
			secondsLeft -= this.mModifier.onUpdate(secondsLeft, pItem);
			if (!this.mModifier.isFinished()) {
				break;
			}
			if (this.mLoopModifierListener != null) {
				this.mLoopModifierListener.onLoopFinished(this, this.mLoop, this.mLoopCount);
			}
			this.mLoop++;
			this.mLoopStarted = false;
			this.mModifier.reset();
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	protected boolean isDone() {
		return this.mLoop >= this.mLoopCount;
	}

	@Override
	protected void onReset() {
		this.mLoop = 0;
		this.mLoopStarted = false;
		this.mModifier.reset();
	}

	public interface ILoopModifierListener<T> {

		void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);

		void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
	}
}

package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: a change to an item that runs over frames.
 */
public interface IModifier<T> {

	/** Runs for at most pSecondsElapsed and answers how many of those seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();

	interface IModifierListener<T> {

		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}

package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's Scene: the root entity the engine updates, and the touch areas that
 * take its touches. The areas are asked in the order they were registered; the first whose box
 * holds the point and that answers true takes the event. With binding enabled, the area that took
 * a DOWN (or a MOVE) gets the following MOVE and UP events wherever the finger is, until the UP.
 */
public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	/**
	 * One binding serves every finger; AndEngine keeps a binding per pointer ID.
	 */
	private ITouchArea mBoundTouchArea;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	/** This stand-in has no scene touch listener, so there is nothing for this to bind. */
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final ITouchArea boundTouchArea = this.mBoundTouchArea;
		if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionUp()) {
			this.mBoundTouchArea = null;
		}
		if (boundTouchArea != null && !pSceneTouchEvent.isActionDown()) {
			return this.touch(boundTouchArea, pSceneTouchEvent);
		}
		for (final ITouchArea touchArea : new ArrayList<ITouchArea>(this.mTouchAreas)) {
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.touch(touchArea, pSceneTouchEvent)) {
				if ((pSceneTouchEvent.isActionDown() && this.mTouchAreaBindingOnActionDownEnabled)
						|| (pSceneTouchEvent.isActionMove() && this.mTouchAreaBindingOnActionMoveEnabled)) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private boolean touch(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}

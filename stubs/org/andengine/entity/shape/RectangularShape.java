package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's RectangularShape: an entity with a size, whose box in scene
 * coordinates answers touches and collisions. Nothing is drawn.
 */
public abstract class RectangularShape extends Entity implements ITouchArea {

	private float mWidth;
	private float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Unlike AndEngine, which tests the shape's transformed corners, this stub (and
		// collidesWith) uses an upright box of unscaled width and height from the scene origin.
		final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
		return pX >= origin[0] && pX <= origin[0] + this.mWidth && pY >= origin[1] && pY <= origin[1] + this.mHeight;
	}

	public boolean collidesWith(final RectangularShape pOtherShape) {
		final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
		final float[] otherOrigin = pOtherShape.convertLocalToSceneCoordinates(0, 0);
		return origin[0] < otherOrigin[0] + pOtherShape.mWidth && otherOrigin[0] < origin[0] + this.mWidth
				&& origin[1] < otherOrigin[1] + pOtherShape.mHeight && otherOrigin[1] < origin[1] + this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}

package org.andengine.entity;

/**
 * Stand-in for AndEngine's IEntity: what the scene graph and the modifiers ask of an entity.
 */
public interface IEntity {

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	float getRotation();

	void setRotation(float pRotation);

	int getZIndex();

	IEntity getParent();

	void setParent(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	void onAttached();

	void onDetached();

	void onUpdate(float pSecondsElapsed);
}

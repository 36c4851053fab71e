package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseSingleValueSpanModifier;

/**
 * Stand-in for AndEngine's RotationByModifier: adds an angle to an entity's rotation over its
 * duration.
 */
public class RotationByModifier extends BaseSingleValueSpanModifier<IEntity> implements IEntityModifier {

	private float mAngleAdded;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration, 0, pRotation, null, null);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pAngle) {
		pEntity.setRotation(pEntity.getRotation() + pAngle - this.mAngleAdded);
		this.mAngleAdded = pAngle;
	}

	@Override
	protected void onReset() {
		super.onReset();
		this.mAngleAdded = 0;
	}
}

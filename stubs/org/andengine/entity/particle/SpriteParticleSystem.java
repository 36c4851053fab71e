package org.andengine.entity.particle;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's SpriteParticleSystem. The game only declares a field of this type.
 */
public class SpriteParticleSystem extends Entity {
}

package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's RectangleParticleEmitter. The game only declares a field of this type.
 */
public class RectangleParticleEmitter {
}

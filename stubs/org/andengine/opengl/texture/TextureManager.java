package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager. There is no GPU here; each texture keeps its own
 * loaded state.
 */
public class TextureManager {
}

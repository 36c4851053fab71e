package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions. Filtering means nothing without a GPU.
 */
public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
}

package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for the TexturePacker extension's TexturePackerTextureRegion: a region of a pack's
 * texture.
 */
public class TexturePackerTextureRegion extends TextureRegion {

	public TexturePackerTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		super(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight);
	}
}

package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.util.SparseArray;

/**
 * Stand-in for the TexturePacker extension's TexturePackTextureRegionLibrary: a pack's regions by
 * their ids.
 */
public class TexturePackTextureRegionLibrary {

	/**
	 * Ids only; the extension also maps regions by source name.
	 */
	private final SparseArray<TexturePackerTextureRegion> mIDMapping = new SparseArray<TexturePackerTextureRegion>();

	void put(final int pID, final TexturePackerTextureRegion pTexturePackerTextureRegion) {
		this.mIDMapping.put(pID, pTexturePackerTextureRegion);
	}

	public TexturePackerTextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}

	public SparseArray<TexturePackerTextureRegion> getIDMapping() {
		return this.mIDMapping;
	}
}

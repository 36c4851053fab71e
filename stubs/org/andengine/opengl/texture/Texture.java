package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's Texture: load and unload only keep the state, as nothing goes to a GPU.
 */
public class Texture implements ITexture {

	private boolean mLoadedToHardware;

	@Override
	public void load() {
		this.mLoadedToHardware = true;
	}

	@Override
	public void unload() {
		this.mLoadedToHardware = false;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}
}

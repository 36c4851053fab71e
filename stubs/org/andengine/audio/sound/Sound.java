package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's Sound. There is no audio device here: it keeps its volume, and play is
 * not heard.
 */
public class Sound {

	private float mVolume = 1;

	Sound() {
	}

	public void play() {
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}

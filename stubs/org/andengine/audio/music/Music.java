package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's Music. There is no audio device here: it keeps whether it is playing,
 * whether it loops and its volume, and nothing is heard.
 */
public class Music {

	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	Music() {
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}

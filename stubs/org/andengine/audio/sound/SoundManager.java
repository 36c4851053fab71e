package org.andengine.audio.sound;

/**
 * Stand-in for AndEngine's SoundManager. There is no audio device here, so it holds nothing.
 */
public class SoundManager {
}

package org.andengine.audio.music;

/**
 * Stand-in for AndEngine's MusicManager. There is no audio device here, so it holds nothing.
 */
public class MusicManager {
}

/*
 * Lists the audio player states; the class holds no other code.
 */
package com.mivorio.dev811354.app967902;

public final class AudioPlayer {

    /** The player states that audio broadcasts name. */
    public enum State {
        Playing,
        Preparing,
        Paused,
        Stopped
    }

    private AudioPlayer() {
    }
}

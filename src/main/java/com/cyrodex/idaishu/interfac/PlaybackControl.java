/*
 * Playback controls with a playing-state query and default width, height and radius constants.
 */
package com.cyrodex.idaishu.interfac;

public interface PlaybackControl {

    int DEFAULT_WIDTH = 200;

    int DEFAULT_HEIGHT = 200;

    float DEFAULT_RADIUS = 200f;

    void start();

    void stop();

    void pause();

    void resume();

    boolean isPlaying();

}

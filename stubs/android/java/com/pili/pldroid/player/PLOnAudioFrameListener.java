/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no registry serves.
 */
package com.pili.pldroid.player;

public interface PLOnAudioFrameListener {
    void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts);
}

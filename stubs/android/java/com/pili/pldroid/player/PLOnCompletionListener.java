/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no registry serves.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}

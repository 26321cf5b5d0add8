/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no registry serves.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> options = new HashMap<String, Integer>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

}

/*
 * Wraps one TableInfo that is passed in at construction.
 */
package com.dh.app.core.event;

import com.dh.app.core.live.TableInfo;

public class LiveInfoHolder {
    private TableInfo liveInfo;

    public LiveInfoHolder(TableInfo liveInfo) {
        this.liveInfo = liveInfo;
    }
}

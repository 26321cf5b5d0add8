/*
 * Serializable slot game record, so a list of them can travel in fragment arguments.
 */
package com.dh.app.scene.slotgame;

import java.io.Serializable;

public class SlotGame implements Serializable {
    public String name;
    public String code;
    public String gameUrl;
    public String imgUrl;
    public String tagUrl;
    public boolean enableClick;
}

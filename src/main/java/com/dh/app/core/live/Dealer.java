package com.dh.app.core.live;

import com.dh.app.core.socket.command.CMDDealer;
import com.dh.app.core.socket.command.CMDScAnchorLogin;

/**
 * The dealer at a table, taken from the first entry of the anchor login.
 */
public class Dealer {
    private int mId;
    private String mName;

    public void setCmd(CMDScAnchorLogin cmd) {
        // An empty list keeps the previous dealer; only the first entry is used.
        if (cmd.Anchor.size() > 0) {
            CMDDealer dealer = cmd.Anchor.get(0);
            mId = dealer.DealerID;
            mName = dealer.DealerName;
        }
    }

    public String getName() {
        return mName;
    }
}

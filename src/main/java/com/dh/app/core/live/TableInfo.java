/*
 * Holds the anchor data for a table, refreshed from an anchor-login message; only the first entry
 * of its list is used, and an empty list keeps the previous values.
 */
package com.dh.app.core.live;

import com.dh.app.core.socket.command.Dealer;
import com.dh.app.core.socket.command.ScAnchorLogin;

public class TableInfo
{
    //对应主播桌id
    private int tableNo;
    //主播名称
    private String tableName;

    public String getTableName()
    {
        return tableName;
    }

    public void update(ScAnchorLogin command)
    {
        if (command.anchors.size() > 0)
        {
            Dealer dealer = command.anchors.get(0);
            tableNo = dealer.dealerId;
            tableName = dealer.dealerName;
        }
    }
}

/*
 * Wraps one BetLog as a list row model and turns it into display text: GMT date and time, a table
 * short name and a signed amount. Every getter tolerates a missing log, returning empty text,
 * "0.00" or 0.
 */
package com.dh.app.scene.other.betlog.master;

import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.core.betlog.BaccaratBetLog;
import com.dh.app.core.betlog.BetLog;
import com.dh.app.core.betlog.DragonTigerBetLog;
import com.dh.app.core.betlog.MoneyWheelBetLog;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.util.DateFormatUtils;
import com.dh.app.util.MoneyFormatter;

import java.util.Locale;
import java.util.TimeZone;

public class SingleBetLogItem extends SuperModel {

    private BetLog baseBetLog = null;

    /**
     * True only for baccarat, dragon tiger or money wheel logs; false when no log is set.
     */
    public boolean isSettledBet() {
        return this.baseBetLog != null && (this.baseBetLog instanceof BaccaratBetLog || this.baseBetLog instanceof DragonTigerBetLog
                || this.baseBetLog instanceof MoneyWheelBetLog);
    }

    public String getDate(Locale locale){
        // Formatted in GMT, so the day shown does not follow the device time zone.
        return this.baseBetLog != null ? DateFormatUtils.formatDateLocale(this.baseBetLog.getTime(), "yyyy-MM-dd", TimeZone.getTimeZone("GMT"), locale) : "";
    }

    public String getTime(){
        return this.baseBetLog != null ? DateFormatUtils.formatDate(this.baseBetLog.getTime(), "HH:mm:ss", TimeZone.getTimeZone("GMT")) : "";
    }

    public String getHostShortName(){
        // The table id, as a string, is the key into the hostshortnames resource.
        return this.baseBetLog != null ? LanguageManager.lookup(R.string.hostshortnames, String.valueOf(this.baseBetLog.getTableId())) : "";
    }

    public String getAmountText(){
        if(baseBetLog == null) return "0.00";
        String amount = MoneyFormatter.formatNoSymbol(baseBetLog.getStartTime());
        // Only values above zero get a leading plus; zero and negative values are returned exactly
        // as formatted.
        return baseBetLog.getStartTime() > 0 ? "+" + amount : amount;
    }

    public long getAmount(){
        return baseBetLog != null ? baseBetLog.getStartTime() : 0;
    }

    public BetLog getBaseBetLog() {
        return baseBetLog;
    }

    public void setBaseBetLog(BetLog baseBetLog) {
        this.baseBetLog = baseBetLog;
    }
}

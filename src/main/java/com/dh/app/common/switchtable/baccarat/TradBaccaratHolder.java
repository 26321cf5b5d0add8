/*
 * Shows a baccarat row like its parent but swaps in a different road-sheet background. It
 * reapplies that background after every road redraw because the parent's bindRoadSheet resets the
 * standard one.
 */
package com.dh.app.common.switchtable.baccarat;

import android.view.View;
import android.widget.ImageView;

import com.dh.app.common.switchtable.SwitchTableAdapter;
import com.dh.app.core.event.SingleValue;
import com.dh.app.sa.R;

public class TradBaccaratHolder extends BaccaratHolder {
    public TradBaccaratHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int pos, int selectedId, SwitchTableAdapter.TableSelectListener listener) {
        // The background has to be set after the super call, because the parent's bindRoadSheet
        // sets its own.
        super.bind(pos, selectedId, listener);

        ((ImageView) itemView.findViewById(R.id.iv_bg_road_sheet)).setImageResource(R.drawable.bg_switch_table_trad_bacc_dafa);
    }

    @Override
    public void onRoadSheetUpdate(SingleValue holder) {
        // This must follow the super call, which resets the background.
        super.onRoadSheetUpdate(holder);

        ((ImageView) itemView.findViewById(R.id.iv_bg_road_sheet)).setImageResource(R.drawable.bg_switch_table_trad_bacc_dafa);
    }
}

/*
 * Binds a lobby table row like its base holder, then sets a fixed road-sheet background image.
 */
package com.dh.app.scene.main.lobby.baccaratroad;

import android.view.View;
import android.widget.ImageView;

import com.dh.app.scene.main.lobby.LobbyAdapter;

public class TradBaccaratRoadHolder extends BaccaratRoadHolder
{
    public TradBaccaratRoadHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void bind(int position, LobbyAdapter.TableClickListener clickListener)
    {
        // The image is set after super.bind, so it replaces any image the base binding put in that
        // view.
        super.bind(position, clickListener);

        ((ImageView)itemView.findViewById(com.dh.app.sa.R.id.iv_bg_road_sheet))
            .setImageResource(com.dh.app.sa.R.drawable.img_lobby_trad_bacc_dafa_roadmap);
    }
}

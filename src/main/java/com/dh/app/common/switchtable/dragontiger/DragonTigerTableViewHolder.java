/*
 * Binds one switch-table list row to a live dragon tiger host and keeps it current. init looks the
 * host up in GameCore by id, registers this holder with it, then fills the status text, table
 * name, click behaviour, big road image and chip indicator. The three @Subscribe handlers run on
 * the main thread and each redraws only the parts its event affects. init must run before any
 * event arrives, since the handlers read mHost and mFactory; destroy undoes the registration and
 * clears the status factory.
 */
package com.dh.app.common.switchtable.dragontiger;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;
import com.dh.app.common.TableStatusFactory;
import com.dh.app.common.roadsheet.RoadSheetFactory;
import com.dh.app.common.switchtable.MultiTypeTableAdapter;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.BetUpdateEvent;
import com.dh.app.core.event.RoadMapUpdateEvent;
import com.dh.app.core.event.StateUpdateEvent;
import com.dh.app.core.live.dragontiger.DragonTigerHost;
import com.dh.app.manager.LanguageManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DragonTigerTableViewHolder extends RecyclerView.ViewHolder {
    private DragonTigerHost mHost = null;
    /**
     * Host id of the table the user is currently at; it is -1 until init sets it, and clickable
     * compares it with this row's host to block re-entering that table.
     */
    private int mCurrentHostId = -1;
    /**
     * Created anew in each init; it writes the status text into tv_table_status and is cleared in
     * destroy.
     */
    private TableStatusFactory mFactory;
    MultiTypeTableAdapter.OnTableClickListener mListener;

    public DragonTigerTableViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void init(int hostId, int currentHostId, MultiTypeTableAdapter.OnTableClickListener listener) {
        mListener = listener;
        mCurrentHostId = currentHostId;
        // The cast assumes the id belongs to a dragon tiger host; a host of any other type throws
        // ClassCastException here.
        mHost = (DragonTigerHost) GameCore.getInstance().getLiveGame().getHost(hostId);
        mHost.register(this);
        TextView tvTableStatus = itemView.findViewById(R.id.tv_table_status);
        mFactory = new TableStatusFactory();
        // At bind time the status comes from the host's current state; later updates use the state
        // carried by each StateUpdateEvent.
        mFactory.updateGameState(itemView.getContext(), mHost.getHostId(), mHost.getState(), tvTableStatus);
        updateTableInfo();
        updateEnterTableListener();
        updateRoadSheet(this);
        updateChipIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStateUpdate(StateUpdateEvent event){
        TextView tvTableStatus = itemView.findViewById(R.id.tv_table_status);
        // The text uses the event's state, while updateEnterTableListener and updateChipIndicator
        // below read mHost.getState() instead.
        mFactory.updateGameState(itemView.getContext(),mHost.getHostId(), event.getState(), tvTableStatus);
        // Clickability depends on the state, so the listener is rebuilt on every state change.
        updateEnterTableListener();
        updateChipIndicator();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoadSheetUpdate(RoadMapUpdateEvent event){
        updateRoadSheet(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetUpdate(BetUpdateEvent event){
        updateChipIndicator();
    }

    public void destroy(){
        // The null checks let destroy run even when init never did.
        if(null != mHost){
            mHost.unregister(this);
        }
        if(null != mFactory){
            mFactory.clear();
        }
    }

    // The current table and tables that are resting or not ready cannot be entered
    private boolean clickable(){
        boolean able = true;
        // Example: current host 5 and this row's host 5 give false in any state; host 7 in Rest or
        // NotReady gives false; host 7 in any other state gives true.
        if(mCurrentHostId != mHost.getHostId()){
            switch (mHost.getState()){
                case Rest:
                case NotReady:
                    able = false;
                    break;
                default:
                    break;
            }
        }else{
            able = false;
        }
        return able;
    }

    private void updateTableInfo(){
        TextView textView = (TextView) itemView.findViewById(R.id.tv_table_name);
        // The display name is looked up in the hostcodenames resource using the host id as text.
        textView.setText(LanguageManager.getJson(R.string.hostcodenames, String.valueOf(mHost.getHostId())));
    }

    private void updateEnterTableListener(){
        if(!clickable()){
            // With no listener, a tap on the row does nothing.
            itemView.setOnClickListener(null);
        }else{
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports this row's host id to the adapter's listener.
                    mListener.onClickTable(mHost.getHostId());
                }
            });
        }
    }

    private void updateRoadSheet(RecyclerView.ViewHolder holder){
        ImageView bgRoadSheet = (ImageView) itemView.findViewById(R.id.iv_bg_road_sheet);
        // The background is set every time, even when the road itself is skipped below.
        bgRoadSheet.setImageResource(R.drawable.bg_switch_table_trad_bacc);
        // Reads the host again from GameCore by id rather than using mHost.
        DragonTigerHost host = (DragonTigerHost) GameCore.getInstance().getLiveGame().getHost(mHost.getHostId());
        // While the table rests no road is drawn, and iv_road keeps whatever image it last showed.
        if(host.getState() != GameState.Rest){
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_road);
            // Hands the renderer class and the big road data to RoadSheetFactory, which draws into
            // iv_road.
            RoadSheetFactory.draw(imageView, SwitchTableDragonTigerBigRoadRenderer.class, true, host.getRoadMap().getBigRoad());
        }
    }

    private void updateChipIndicator(){
        // Hiding first means the indicator is visible only when the check below holds: the state
        // is not Result and the host holds at least one bet.
        itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.GONE);
        if(mHost.getState() != GameState.Result && !mHost.getBets().isEmpty()){
            itemView.findViewById(R.id.iv_chip_indicator).setVisibility(View.VISIBLE);
        }
    }
}

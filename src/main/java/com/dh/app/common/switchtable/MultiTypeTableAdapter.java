/*
 * RecyclerView adapter that lists live game tables by host id and gives each row a view holder
 * matched to its game type. updateData stores the host ids and, for each one, asks GameCore's live
 * game for the host's game type. It keeps those values in a parallel list that getItemViewType
 * returns and onCreateViewHolder branches on. Holders of three kinds get init with their host id,
 * the current host id and the click listener when attached, and get destroy when detached or
 * recycled. Binding only toggles the overlay that marks the current host's row. Until updateData
 * runs, the list is null and the item count is 0.
 */
package com.dh.app.common.switchtable;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.app.R;
import com.dh.app.common.switchtable.dragontiger.DragonTigerTableViewHolder;
import com.dh.app.common.switchtable.fantan.FantanTableViewHolder;
import com.dh.app.common.switchtable.moneywheel.MoneyWheelTableViewHolder;
import com.dh.app.common.switchtable.roulette.RouletteTableViewHolder;
import com.dh.app.common.switchtable.sicbo.SicboTableViewHolder;
import com.dh.app.common.switchtable.squeezebaccarat.SqueezeBaccaratTableViewHolder;
import com.dh.app.common.switchtable.tradbaccarat.TradBaccaratTableViewHolder;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameType;
import com.dh.app.core.live.AbstractHost;

import java.util.ArrayList;

public class MultiTypeTableAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until updateData stores the caller's list by reference; getItemCount treats null
     * as an empty list.
     */
    private ArrayList<Integer> mHostIds = null;
    /**
     * Parallel to mHostIds: index i holds the game type value of the host at index i, rebuilt on
     * every updateData.
     */
    private ArrayList<Integer> mViewTypes = new ArrayList<>();
    private OnTableClickListener mListener;
    /**
     * Rows whose host id equals this value show the overlay, and the value is passed to every
     * holder init.
     */
    private int mCurrentHostId = -1;

    public MultiTypeTableAdapter(OnTableClickListener listener,int currentHostId) {
        this.mListener = listener;
        mCurrentHostId = currentHostId;
    }

    /**
     * The view type i is a game type value from getItemViewType. Every branch inflates the same
     * item layout without attaching it to the parent, since RecyclerView attaches it itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        if(GameType.SqueezeBaccarat.getValue() == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_table, viewGroup, false);
            return new SqueezeBaccaratTableViewHolder(view);
        }else if(GameType.DragonTiger.getValue() == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_table, viewGroup, false);
            return new DragonTigerTableViewHolder(view);
        }else if(GameType.SicBo.getValue() == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_table, viewGroup, false);
            return new SicboTableViewHolder(view);
        }else if(GameType.Roulette.getValue() == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_table, viewGroup, false);
            return new RouletteTableViewHolder(view);
        }else if(GameType.FanTan.getValue() == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_table, viewGroup, false);
            return new FantanTableViewHolder(view);
        }else if(GameType.MoneyWheel.getValue() == i){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_table, viewGroup, false);
            return new MoneyWheelTableViewHolder(view);
        }else{
            // Any type matching none of the checks above, such as traditional baccarat or an
            // unknown value, gets the traditional baccarat holder.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_table, viewGroup, false);
            return new TradBaccaratTableViewHolder(view);
        }
    }

    /**
     * The holder's layout position indexes mHostIds. Only the three holder kinds below are given
     * their host and listener here, and the other kinds get no init.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final int hostId = mHostIds.get(holder.getLayoutPosition());

        if(holder instanceof TradBaccaratTableViewHolder){
            ((TradBaccaratTableViewHolder) holder).init(hostId,mCurrentHostId,mListener);
        }
        if(holder instanceof DragonTigerTableViewHolder){
            ((DragonTigerTableViewHolder) holder).init(hostId,mCurrentHostId,mListener);
        }
        if(holder instanceof MoneyWheelTableViewHolder){
            ((MoneyWheelTableViewHolder) holder).init(hostId,mCurrentHostId,mListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        final int position = holder.getLayoutPosition();
        final int hostId = position >= 0 && position < mHostIds.size() ? mHostIds.get(position) : -1;

        if(holder instanceof TradBaccaratTableViewHolder){
            ((TradBaccaratTableViewHolder) holder).destroy();
        }
        if(holder instanceof DragonTigerTableViewHolder){
            ((DragonTigerTableViewHolder) holder).destroy();
        }
        if(holder instanceof MoneyWheelTableViewHolder){
            ((MoneyWheelTableViewHolder) holder).destroy();
        }
    }

    /**
     * Recycling also calls destroy, so the same holder can receive destroy on detach and again
     * here.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if(holder instanceof TradBaccaratTableViewHolder){
            ((TradBaccaratTableViewHolder) holder).destroy();
        }
        if(holder instanceof DragonTigerTableViewHolder){
            ((DragonTigerTableViewHolder) holder).destroy();
        }
        if(holder instanceof MoneyWheelTableViewHolder){
            ((MoneyWheelTableViewHolder) holder).destroy();
        }
    }

    /**
     * Binding only shows or hides the overlay. The per-table content is set up by init when the
     * view is attached.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        final int hostId = mHostIds.get(i);

        if (hostId == mCurrentHostId) {
            viewHolder.itemView.findViewById(R.id.tv_overlay).setVisibility(View.VISIBLE);
        }else{
            viewHolder.itemView.findViewById(R.id.tv_overlay).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mHostIds != null ? mHostIds.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the stored game type value, which is what routes onCreateViewHolder to a holder
        // class.
        return mViewTypes.get(position);
    }
    /**
     * 刷新数据
     */
    public void updateData(ArrayList<Integer> hostIds) {
        mHostIds = hostIds;
        mViewTypes.clear();
        // One host lookup per id, so after this loop mViewTypes has the same size and order as
        // mHostIds.
        for(int i =0; i<mHostIds.size();i++){
            AbstractHost tableInfoEntity = GameCore.getInstance().getLiveGame().getHost(mHostIds.get(i));
            mViewTypes.add((int) tableInfoEntity.getGameType().getValue());
        }
        // A full data-set notify is used because both the list and every row's type may have
        // changed.
        notifyDataSetChanged();
    }

    /**
     * 点击接口
     */
    public interface OnTableClickListener {
        /**
         * Receives the clicked table's host id. The adapter only passes this listener on to
         * holders through init.
         */
        void onClickTable(Integer hostId);
    }
}

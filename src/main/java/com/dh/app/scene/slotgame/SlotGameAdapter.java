/*
 * Shows a list of SlotGameData entries in a RecyclerView, one item_slot_game view per entry.
 * onCreateViewHolder inflates the item and caches its title, image, tag and overlay views in a
 * ViewHolder, and onBindViewHolder fills them from the entry at that position. Entries marked
 * clickable pass their game URL to the ItemClickListener given to the constructor.
 */
package com.dh.app.scene.slotgame;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.R;

import java.util.ArrayList;

public class SlotGameAdapter extends RecyclerView.Adapter<SlotGameAdapter.ViewHolder> {

    /**
     * Receives the game URL of a tapped clickable entry.
     */
    public  interface  ItemClickListener{
        void onItemClick(String url);
    }

    /**
     * Stored as passed in, not copied; every bind, click and count reads this same list by
     * position.
     */
    private ArrayList<SlotGameData> _slotGameData;
    private ItemClickListener _listener;

    /**
     * Looks up the four child views once per inflated item so later binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;
        public ImageView imageView;
        public ImageView tagView;
        public ImageView overlay;

        public ViewHolder(View itemView){
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            tagView = (ImageView) itemView.findViewById(R.id.iv_tag);
            overlay = (ImageView) itemView.findViewById(R.id.iv_overlay);
        }
    }

    public SlotGameAdapter(ItemClickListener listener, ArrayList<SlotGameData> slotGameData){
        _slotGameData = slotGameData;
        _listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_slot_game, null);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image URL only decides whether the image view is set at all; the drawable shown is
        // the entry's preloaded getImage value, which replaces the template drawable set just
        // before it.
        if(_slotGameData.get(position).getImageUrl() != null) {
            Drawable drawableSlotGameImage = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.img_slot_template);
            ((ImageView) holder.itemView.findViewById(R.id.iv_image)).setImageDrawable(drawableSlotGameImage);
            ((ImageView) holder.itemView.findViewById(R.id.iv_image))
                  .setImageDrawable(_slotGameData.get(position).getImage());
        }

        holder.textView.setText(_slotGameData.get(position).getTitle());
        // Any non-null tag URL shows the bundled ic_tag_new icon; the text of the URL plays no
        // part in choosing the icon.
        if (_slotGameData.get(position).getTagUrl() != null){
            String imageTag = _slotGameData.get(position).getTagUrl();
            Drawable drawableTagImage = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_tag_new);
            ((ImageView) holder.itemView.findViewById(R.id.iv_tag))
                  .setImageDrawable(drawableTagImage);
            holder.tagView.setVisibility(View.VISIBLE);
        }else{
            // Holders are recycled, so hiding the tag here stops a view that was bound earlier to
            // a tagged entry from keeping that tag.
            holder.tagView.setVisibility(View.GONE);
        }

        // A clickable item hides its overlay and gets a click handler. A non-clickable item shows
        // the overlay and has no click handler.
        if (_slotGameData.get(position).getClickEnable()){
            holder.overlay.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // position is the value captured when this holder was bound.
                    String url = _slotGameData.get(position).getGameUrl();
                    _listener.onItemClick(url);
                }
            });
        }else{
            holder.overlay.setVisibility(View.VISIBLE);
            // Clears a listener that a recycled view may still hold from an earlier clickable
            // entry.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount(){
        return _slotGameData.size();
    }

}

/*
 * RecyclerView adapter that shows one grid cell per SlotGameData in the list it is given. Each
 * bind fills the cell's title, image, a "new" tag and an overlay for disabled games, and taps on
 * enabled games send the game's code to the OnGameClickListener. The adapter keeps the list
 * reference it was given, so later changes to that list show only after the adapter is notified.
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

import com.dh.app.sa.R;

import java.util.ArrayList;

public class GameListAdapter extends RecyclerView.Adapter {

    /**
     * Receives the code of a tapped game; it is only called for items whose click flag is true.
     */
    public interface OnGameClickListener {
        void onGameClick(String gameCode);
    }

    private ArrayList<SlotGameData> games;
    private OnGameClickListener listener;

    public GameListAdapter(OnGameClickListener listener, ArrayList<SlotGameData> games) {
        this.games = games;
        this.listener = listener;
    }

    /**
     * The item is inflated with a null parent, so the inflater applies no layout params from the
     * root of item_slot_game and RecyclerView falls back to the layout manager's defaults.
     */
    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 創建一個新的view實例
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slot_game, null);
        // 回傳一個viewHolder，在裡面定義view與data的界限
        GameViewHolder vh = new GameViewHolder(v);
        return vh;
    }

    /**
     * Looks up the four child views once per holder so binds reuse them.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public ImageView tag;
        public ImageView overlay;


        public GameViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            image = view.findViewById(R.id.iv_image);
            tag = view.findViewById(R.id.iv_tag);
            overlay = view.findViewById(R.id.iv_overlay);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameViewHolder game = (GameViewHolder) holder;
        bindViewHolder(game, position);
    }

    /**
     * The tag visibility, overlay and click listener are set in both branches because holders are
     * recycled, and a reused cell must not keep another game's state.
     */
    public void bindViewHolder(GameViewHolder game, int position) {
        // 獲得該位置的data實例
        if (games.get(position).getImageUrl() != null) {
            ImageView imageView = game.itemView.findViewById(R.id.iv_image);
            Drawable vector = ContextCompat.getDrawable(game.itemView.getContext(), R.drawable.img_slot_template);
            Drawable image = games.get(position).getImage();
            imageView.setImageDrawable(image != null ? image : vector);
        }
        game.title.setText(games.get(position).getTitle());
        // Any non-null tag URL shows the same ic_tag_new drawable, and the URL's content is not
        // used for the icon.
        if (games.get(position).getTagUrl() != null) {
            games.get(position).getTagUrl();
            game.tag.setVisibility(View.VISIBLE);
            Drawable vector = ContextCompat.getDrawable(game.itemView.getContext(), R.drawable.ic_tag_new);
            ((ImageView) game.itemView.findViewById(R.id.iv_tag)).setImageDrawable(vector);
        } else {
            game.tag.setVisibility(View.GONE);
        }
        // Enabled games hide the overlay and get a listener; disabled ones show the overlay and
        // lose any listener left from an earlier bind.
        if (games.get(position).getClickEnable()) {
            game.overlay.setVisibility(View.GONE);
            game.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is read at tap time with the position captured at bind time.
                    listener.onGameClick(games.get(position).getCode());
                }
            });
        } else {
            game.overlay.setVisibility(View.VISIBLE);
            game.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}

/*
 * Shows each CategoryItem as an image tile in a RecyclerView and marks it with a tag that depends
 * on the item's Hall.State. ComingSoon tiles are dimmed and get a coming-soon tag, and New tiles
 * get a new tag. Only Enabled and New tiles react to taps, and a tap passes the item's Hall.Type
 * to the CategoryClickListener given to the constructor. CategoryViewHolder looks up the
 * background and tag ImageViews once, and onBindViewHolder reuses them each time a holder is
 * rebound to another item.
 */
package com.dh.app.scene.main.gamehall;

import android.graphics.LightingColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.app.core.hall.Hall;
import com.dh.app.sa.R;

import java.util.ArrayList;

/**
 * Category adapter
 */

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private CategoryClickListener listener;
    private ArrayList<CategoryItem> items;

    /**
     * Constructor
     *
     * @param listener callback
     * @param items    items
     */
    public CategoryAdapter(CategoryClickListener listener, ArrayList<CategoryItem> items) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, null);
        return new CategoryViewHolder(v);
    }

    /**
     * Bind category holder.
     *
     * @param holder   category holder
     * @param position position in the parent dataset
     */
    @Override
    public void onBindViewHolder(final CategoryAdapter.CategoryViewHolder holder, int position) {
        holder.background.setImageResource(items.get(position).getIconRes());
        // Holders are recycled, so a filter left by an earlier ComingSoon item must be cleared
        // here, or a later item in another state would also be drawn dimmed.
        holder.background.clearColorFilter();

        switch (items.get(position).getState()){
            case ComingSoon:
                holder.tag.setImageResource(R.drawable.ic_tag_coming_soon);
                // The icon's colors are scaled by the multiply value and nothing is added, so the
                // whole tile is drawn darker.
                LightingColorFilter lightingColorFilter = new LightingColorFilter(0x66666666, 0x000000);
                holder.background.setColorFilter(lightingColorFilter);
                break;
            case New:
                holder.tag.setImageResource(R.drawable.ic_tag_new);
                break;
            default:
                // Other states show no tag, so an icon left by the holder's previous item is
                // removed.
                holder.tag.setImageDrawable(null);
                break;
        }

        switch (items.get(position).getState()){
            case Enabled:
            case New:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCategoryClick(items.get(position).getType());
                    }
                });
                break;
            default:
                // Tiles that aren't Enabled or New drop any listener left from a clickable item
                // that used this holder before, so they ignore taps.
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public ImageView tag;
        public CategoryViewHolder(View view) {
            super(view);
            this.background = (ImageView) view.findViewById(R.id.iv_background);
            this.tag = (ImageView) view.findViewById(R.id.iv_tag);
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(Hall.Type category);
    }
}

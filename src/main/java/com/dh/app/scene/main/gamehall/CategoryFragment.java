/*
 * Builds a two-column grid of hall category tiles from the Hall list passed in the fragment's
 * arguments, and forwards taps to the host's CategoryListener. newInstance stores the list under
 * categoryKey, and initData reads it back. bindViews then finds the RecyclerView, and
 * setupRecyclerView turns each hall that isn't Disabled and has a known type into a CategoryItem
 * with its drawable. Taps go from CategoryAdapter to onCategoryClick and then to listener.
 * refreshData depends on bindViews having set recyclerView first.
 */
package com.dh.app.scene.main.gamehall;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameScreen;
import com.dh.app.core.hall.Hall;
import com.dh.app.sa.R;
import com.dh.app.widget.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * Display hall list in category.
 */

public class CategoryFragment extends BaseInteractionFragment<CategoryFragment.CategoryListener>
        implements CategoryAdapter.CategoryClickListener {


    /**
     * The grid layout manager and the spacing decoration both use this value, so the spacing stays
     * in line with the columns.
     */
    private static int spanCount = 2;
    private static String categoryKey = "category";
    private ArrayList<Hall> halls;
    private RecyclerView recyclerView = null;

    /**
     * Create and initialize CategoryFragment
     *
     * @param halls its contents
     * @return CategoryFragment
     */
    public static CategoryFragment newInstance(ArrayList<Hall> halls) {
        CategoryFragment categoryFragment = new CategoryFragment();
        Bundle args = new Bundle();
        // Stored under categoryKey; initData reads it back with the same key.
        args.putSerializable(categoryKey, halls);
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    @Override
    public void refreshData() {
        // Requires bindViews to have run first, since recyclerView and its adapter are set only
        // there.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();

        // Each time the fragment resumes, GameCore is told that the hall screen is showing.
        GameCore.getInstance().setScreen(GameScreen.Hall);
    }

    @Override
    public void onCategoryClick(Hall.Type gameType) {
        listener.onCategoryClick(gameType);
    }

    @Override
    protected void initData(Bundle arguments) {
        // Reads the list through getArguments() with the same key used in newInstance.
        // setupRecyclerView loops over halls, so a null value here fails there.
        halls = (ArrayList<Hall>) getArguments().getSerializable(categoryKey);
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_category);

        setupRecyclerView(recyclerView);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, spanCount);
        mLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setHasFixedSize(true);
        // Keeps up to four off-screen tiles bound, so short scrolls don't rebind them.
        recyclerView.setItemViewCacheSize(4);

        //prepare category items
        ArrayList<CategoryItem> categoryItems = new ArrayList<>();
        // Disabled halls and types without a drawable case are skipped. For example, halls
        // [Baccarat Enabled, SlotGame Disabled, MoneyWheel ComingSoon] give two items, Baccarat
        // and MoneyWheel. The MoneyWheel tile is still shown, but the adapter dims it and ignores
        // taps on it.
        for (int i = 0; i < halls.size(); i++) {
            if (CategoryFragment.this.halls.get(i).getState() != Hall.State.Disabled) {
                switch (halls.get(i).getType()) {
                    case Baccarat:
                        categoryItems.add(new CategoryItem(R.drawable.img_category_baccarat, halls.get(i)));
                        break;
                    case OtherGames:
                        categoryItems.add(new CategoryItem(R.drawable.img_category_other_games, halls.get(i)));
                        break;
                    case SlotGame:
                        categoryItems.add(new CategoryItem(R.drawable.img_category_slot_games, halls.get(i)));
                        break;
                    case MultiBet:
                        categoryItems.add(new CategoryItem(R.drawable.img_category_multibet, halls.get(i)));
                        break;
                    case FishermenGold:
                        categoryItems.add(new CategoryItem(R.drawable.img_category_fishing_game, halls.get(i)));
                        break;
                    case MoneyWheel:
                        categoryItems.add(new CategoryItem(R.drawable.img_category_money_wheel, halls.get(i)));
                        break;
                    default:
                        break;
                }
            }
        }
        // The adapter gets this fragment's onCategoryClick, which passes the type on to the host
        // listener.
        recyclerView.setAdapter(new CategoryAdapter(this::onCategoryClick, categoryItems));


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SpacingItemDecoration spacingItemDecoration =
                new SpacingItemDecoration(categoryItems.size(), spanCount, 20);
        recyclerView.addItemDecoration(spacingItemDecoration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    public interface CategoryListener extends BaseInteractionListener {
        void onCategoryClick(Hall.Type gameType);
    }
}

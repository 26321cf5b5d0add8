/*
 * Sic bo lobby screen with the same hooks as the roulette one: it supplies the activity_sicbo
 * content, the shared live-game toolbar and its styling, and the query string naming the sicbo
 * article.
 */
package com.dh.app.scene.sicbo;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dh.app.common.NavigationRightDrawerActivity;
import com.dh.app.sa.R;

/**
 * 骰寶遊戲大廳
 */

public class SicboActivity extends NavigationRightDrawerActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sicbo;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.widget_toolbar_live_game;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // This depends on super.initToolbar() having set the toolbar as the support action bar
        // first; otherwise getSupportActionBar() is null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundResource(R.drawable.bg_toolbar_live_game);
        ((View) toolbar.getParent()).bringToFront();
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    break;
                case BottomSheetBehavior.STATE_EXPANDED: {
                }
                break;
                case BottomSheetBehavior.STATE_COLLAPSED: {
                }
                break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    break;
                case BottomSheetBehavior.STATE_SETTLING:
                    break;
            }

        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Empty, so nothing on this screen changes when the locale does.
     */
    @Override
    protected void refreshLocale() {
    }

    @Override
    protected String getGameRulesType() {
        // Differs from the roulette screen only in the article value.
        return "?article=sicbo";
    }
}

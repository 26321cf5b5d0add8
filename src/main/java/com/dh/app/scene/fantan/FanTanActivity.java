/*
 * Configures the Fan Tan game screen on top of the right-drawer base activity by supplying its
 * content and toolbar layouts, a toolbar background and a rules query string. The bottom-sheet
 * callback and the locale refresh hold no behaviour.
 */
package com.dh.app.scene.fantan;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dh.app.common.NavigationRightDrawerActivity;
import com.dh.app.sa.R;

public class FanTanActivity extends NavigationRightDrawerActivity {

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    break;
            }
        }
    };

    @Override
    protected void initToolbar() {
        // The base toolbar setup runs first, so this screen's up arrow and background are applied
        // on top of it rather than being replaced by it.
        super.initToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's parent is raised as well, so the toolbar draws above any sibling views
        // that overlap it in the layout.
        toolbar.setBackgroundResource(R.drawable.bg_toolbar_live_game);
        ((View) toolbar.getParent()).bringToFront();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fantan;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.widget_toolbar_live_game;
    }

    @Override
    protected String getGameRulesType(){
        // Returned as-is: a query string that names the fantan rules article.
        return "?article=fantan";
    }

    @Override
    protected void refreshLocale() {

    }
}

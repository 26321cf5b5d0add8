/*
 * Shows the bet panels of one baccarat table as pages of a ViewPager, with a row of indicator dots
 * and a title spinner that follow the current page. bindViews loads the panel type list from the
 * room's BaccaratGame, and all three adapters size themselves from that list through
 * getPanelCount. The pager builds one BetPanelFragment per page and caches it in a field chosen by
 * panel type, which the forwarding methods read. Double and repeat bets fetch bets from the game
 * and apply them to the current panel. If that panel rejects them, the pager jumps to a panel that
 * holds those bet types and runs the action again once scrolling stops.
 */
package com.dh.app.scene.baccarat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseInteractionFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.BetPanelType;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.executor.MainThreadExecutor;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratBetType;
import com.dh.app.manager.PanelSettings;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.util.ErrorMessages;
import com.dh.app.util.TapSoundHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * 百家乐押注同盘主界面。
 */
public class BetAreaFragment extends BaseInteractionFragment<BetAreaFragment.Callback> {
    /**
     * 同盘主界面与外部交互的接口。
     */
    public interface Callback extends BaseInteractionFragment.BaseInteractionListener {
        /**
         * 当显示的同盘发生变化时调用的接口。
         */
        void onPanelChanged(int panelIndex);

        /**
         * 当有道头赔率按钮被点击时调用的接口。
         */
        void onCowCowTermsClick();
    }

    /**
     * Multi-function action held in pendingMultiFunctionBetType while the pager switches pages, so
     * applyPendingMultiFunction can run it again on the new panel.
     */
    private enum MultiFunctionBetType {Double, Repeat}

    /**
     * 同盘管理类指示器适配器类
     */
    private class IndicatorAdapter extends RecyclerView.Adapter {
        /**
         * 当前被选中的指示器的索引号。
         */
        private int selectedIndex = 0;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a single dot; the adapter has one item per entry in betPanelTypes.
            View rltRoot = LayoutInflater.from(parent.getContext()).inflate(
                    com.dh.app.sa.R.layout.item_indicator, parent, false);
            // RecyclerView.ViewHolder is abstract, so an anonymous subclass is needed even though
            // it adds nothing beyond the delegating toString.
            RecyclerView.ViewHolder panelHolder = new RecyclerView.ViewHolder(rltRoot) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
            return panelHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imgIndicator = holder.itemView.findViewById(com.dh.app.sa.R.id.iv_indicator);

            // Only the dot whose position equals selectedIndex gets the selected image; every
            // other dot is reset, because recycled holders may still show the old image.
            if (position == selectedIndex) {
                imgIndicator.setImageResource(com.dh.app.sa.R.drawable.ic_indicator_selected);
            } else {
                imgIndicator.setImageResource(com.dh.app.sa.R.drawable.ic_indicator);
            }
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            // The whole list is rebound so that the previously selected dot is also redrawn as
            // unselected.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Read live, so the count is 0 until bindViews has loaded betPanelTypes.
            return getPanelCount();
        }
    }

    /**
     * 页切换组件的适配器类。
     */
    private class PanelPagerAdapter extends FragmentStatePagerAdapter {
        public PanelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getPanelCount();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it has no existing or saved-state
            // fragment for the position.
            return createPanelFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state instead of one from
            // getItem. Caching here rather than in getItem keeps the typed panel fields pointing
            // at the instance actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            storePanelFragment(position, fragment);

            return fragment;
        }
    }

    /**
     * 标题下拉选择框的适配器类。
     */
    private class TitleSpinnerAdapter extends BaseAdapter {
        /**
         * 可显示的同盘标题列表
         */
        private String[] titles = null;

        public TitleSpinnerAdapter(Context context) {
            // Titles are built once, in betPanelTypes order, so spinner position n and pager page
            // n are the same panel.
            titles = buildPanelTitles(context);
        }

        @Override
        public int getCount() {
            // A null title array reports an empty list instead of failing.
            return titles != null ? titles.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return titles != null ? titles[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View rltRoot;

            if (convertView == null) {
                // Inflates only when the spinner has no recycled view to hand back.
                rltRoot = LayoutInflater.from(parent.getContext()).inflate(
                        com.dh.app.sa.R.layout.item_spinner_betarea_dropdown, parent, false);
            } else {
                rltRoot = convertView;
            }

            TextView tvDropdown = rltRoot.findViewById(com.dh.app.sa.R.id.tv_dropdown);

            tvDropdown.setText(titles[position]);

            return rltRoot;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rltRoot;

            if (convertView == null) {
                rltRoot = LayoutInflater.from(parent.getContext()).inflate(
                        com.dh.app.sa.R.layout.item_spinner_betarea_display, parent, false);
            } else {
                rltRoot = convertView;
            }

            // The display layout's root is used directly as the TextView, so
            // item_spinner_betarea_display must have a TextView as its root.
            TextView tvDisplay = (TextView) rltRoot;

            // Stretches the collapsed display to the spinner's full width.
            tvDisplay.getLayoutParams().width = parent.getWidth();
            tvDisplay.setText(titles[position]);

            return rltRoot;
        }

        public void reloadTitles(Context context) {
            // Re-reads the title strings from resources. refreshData calls this so that the
            // spinner shows strings re-read from the current resources.
            this.titles = buildPanelTitles(context);

            notifyDataSetChanged();
        }
    }

    /**
     * 下拉列表控件。
     */
    private Spinner betPanelSpinner = null;
    /**
     * 同盘指示Recycler控件。
     */
    private RecyclerView indicatorRecycler = null;
    /**
     * 同盘分页控件。
     */
    private ViewPager panelPager = null;
    /**
     * 同盘分页的适配器。
     */
    private PanelPagerAdapter panelPagerAdapter = null;
    /**
     * 普百同盘Fragment，可以为null。
     */
    private BetPanelFragment baccaratPanel = null;
    /**
     * Super6同盘Fragment，可以为null。
     */
    private BetPanelFragment superSixPanel = null;
    /**
     * 道算同盘Fragment，可以为null。
     */
    private BetPanelFragment cowCowPanel = null;
    /**
     * 标题下拉选择框的适配器。
     */
    private TitleSpinnerAdapter titleSpinnerAdapter = null;
    /**
     * 道算赔率图控件。
     */
    private ImageView cowCowTermsView = null;
    /**
     * 一个标志位，表示下拉框是否完成初始化
     */
    private boolean spinnerInitialized = false;
    /**
     * 游戏桌的索引号。
     */
    private int hostId;
    /**
     * 可供使用的同盘类型列表。
     */
    private ArrayList<BetPanelType> betPanelTypes;
    /**
     * 百家乐可下平、闲、庄注的主注列表。
     */
    private ArrayList<BaccaratBetType> mainBetTypes;
    /**
     * super 6 可下注种类列表
     */
    private ArrayList<BaccaratBetType> superSixBetTypes;
    /**
     * 道算可下注种类列表
     */
    private ArrayList<BaccaratBetType> cowCowBetTypes;
    /**
     * 多功能按钮待处理的事件
     */
    private MultiFunctionBetType pendingMultiFunctionBetType;

    /**
     * 创建本Fragment的实例。
     *
     * @param hostId 游戏桌的索引号。
     * @return 创建完成的实例。
     */
    public static BetAreaFragment newInstance(int hostId) {
        // The host id travels in the arguments Bundle and is read back in initData.
        BetAreaFragment fragment = new BetAreaFragment();
        Bundle args = new Bundle();

        // The "host_id" key must match the one read in initData.
        args.putInt("host_id", hostId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void refreshData() {
        // Every view reference is null until bindViews runs, so each step is guarded and
        // refreshData may be called before the views exist.
        if (titleSpinnerAdapter != null) {
            titleSpinnerAdapter.reloadTitles(getContext());
        }

        if (cowCowTermsView != null) {
            // Resetting the image reloads the drawable from the current resources.
            cowCowTermsView.setImageResource(com.dh.app.sa.R.drawable.img_cowcow_terms);
        }

        if (panelPagerAdapter != null) {
            // getItemPosition is not overridden, so existing page fragments are kept; only the
            // page count is re-read.
            panelPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.dh.app.sa.R.layout.fragment_baccarat_bet_area;
    }

    @Override
    protected void initData(Bundle args) {
        if (args != null) {
            // Without arguments, hostId keeps its default of 0.
            hostId = args.getInt("host_id");
        }
    }

    @Override
    protected void bindViews(View rootView) {
        // 初始化主注列表。
        mainBetTypes = new ArrayList<>();
        // Only membership matters in these lists. containsAnyBetType compares keys and ignores
        // order.
        mainBetTypes.add(BaccaratBetType.BBTie);
        mainBetTypes.add(BaccaratBetType.BBPlayerWin);
        mainBetTypes.add(BaccaratBetType.BBBankerWin);
        mainBetTypes.add(BaccaratBetType.BBPlayerPair);
        mainBetTypes.add(BaccaratBetType.BBBankerPair);

        // 初始化SuperSix注列表。
        superSixBetTypes = new ArrayList<>();
        superSixBetTypes.add(BaccaratBetType.BBSSTie);
        superSixBetTypes.add(BaccaratBetType.BBSSPlayerWin);
        superSixBetTypes.add(BaccaratBetType.BBSSBankerWin);
        superSixBetTypes.add(BaccaratBetType.BBSSPlayerPair);
        superSixBetTypes.add(BaccaratBetType.BBSSBankerPair);
        superSixBetTypes.add(BaccaratBetType.BBSSSuperSix);

        // 初始化道算注列表。
        cowCowBetTypes = new ArrayList<>();
        cowCowBetTypes.add(BaccaratBetType.BBCowPlayerWin);
        cowCowBetTypes.add(BaccaratBetType.BBCowBankerWin);
        cowCowBetTypes.add(BaccaratBetType.BBCowTie);

        // 获取设定的同盘种类列表。
        BaccaratGame game = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        // Must be set before any adapter is attached, because every adapter count comes from this
        // list.
        betPanelTypes = game.getBetPanelTypes();

        // 初始化同盘指示器RecyclerView。
        final IndicatorAdapter indicatorAdapter = new IndicatorAdapter();

        indicatorRecycler = rootView.findViewById(com.dh.app.sa.R.id.rv_bet_panel_indicator);
        // The adapter is final so the page-change listener below can capture it.
        indicatorRecycler.setAdapter(indicatorAdapter);

        // 初始化道算赔率表控件。
        cowCowTermsView = rootView.findViewById(com.dh.app.sa.R.id.iv_cow_cow_terms);
        cowCowTermsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may not be attached yet, so the click does nothing in that case.
                if (listener != null) {
                    listener.onCowCowTermsClick();
                }
            }
        });

        // 初始化同盘分页控件。
        panelPagerAdapter = new PanelPagerAdapter(getChildFragmentManager());
        panelPager = (ViewPager) rootView.findViewById(com.dh.app.sa.R.id.vp_bet_panel);
        // Keeps all pages alive: with 3 panels the limit is 2, so from any page the other two stay
        // created and their cached fields stay filled. ViewPager raises values below 1 to 1.
        panelPager.setOffscreenPageLimit((getPanelCount() == 0) ? 0 : (getPanelCount() - 1));
        panelPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorAdapter != null) {
                    indicatorAdapter.setSelectedIndex(position);
                }

                if (betPanelSpinner != null) {
                    // This fires the spinner's onItemSelected, which calls setCurrentItem with the
                    // page that is already current. The pager ignores that, so the two do not
                    // loop.
                    betPanelSpinner.setSelection(position);

                    // Swipes and spinner choices both play the click sound here, except on the
                    // first selection.
                    if (spinnerInitialized) {
                        SoundManager.playSound(SoundEffect.Sound.ButtonClick);
                    } else {
                        // 第一次初始化下拉列表时，不播放音效。
                        spinnerInitialized = true;
                    }
                }

                // 刷新道算赔率图控件的显示状态。
                if (isCowCowPanel(position)) {
                    cowCowTermsView.setVisibility(View.VISIBLE);
                } else {
                    cowCowTermsView.setVisibility(View.GONE);
                }

                // 记录当前显示的同盘类型。
                PanelSettings.setBetAreaPosition(getContext(), BetAreaFragment.class,
                        getPanelTypeValue(position));

                // 回调监听器。
                listener.onPanelChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                //ViewPager停止滑动时，执行待处理的多功能押注
                if (state == 0 && pendingMultiFunctionBetType != null) {
                    applyPendingMultiFunction();
                    pendingMultiFunctionBetType = null;
                }
            }
        });
        // The listener is added before the adapter is attached, so it sees every later page
        // selection.
        panelPager.setAdapter(panelPagerAdapter);

        // 显示用户前一次选择过的同盘界面。
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                panelPager.setCurrentItem(
                        PanelSettings.getBetAreaPosition(
                                panelPager.getContext(),
                                BetAreaFragment.class,
                                betPanelTypes));
            }
        });


        // 初始化下拉列表控件。
        titleSpinnerAdapter = new TitleSpinnerAdapter(rootView.getContext());

        betPanelSpinner = (Spinner) rootView.findViewById(com.dh.app.sa.R.id.spn_bet_panel);
        betPanelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A choice in the spinner drives the pager. The pager's onPageSelected then
                // updates the dots, the terms image and the saved setting.
                panelPager.setCurrentItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 空实现。
            }
        });
        betPanelSpinner.setAdapter(titleSpinnerAdapter);

        TapSoundHelper.setupTapSound(betPanelSpinner);

        // 刷新标题下拉框列表内容。
        titleSpinnerAdapter.notifyDataSetChanged();
    }

    /**
     * 将操作转发给当前同盘。
     */
    public void refreshCurrentPanel() {
        //判空
        if (panelPager == null || getPanelFragment(panelPager.getCurrentItem()) == null)
            return;

        // getPanelFragment returns a cached field that stays null until the pager has instantiated
        // that page, hence the check above.
        getPanelFragment(panelPager.getCurrentItem()).onEmptyCallback();
    }

    /**
     * 执行多功能待处理事件
     */
    private void applyPendingMultiFunction() {
        // Must be called with a non-null pending type; the only caller checks this first.
        switch (pendingMultiFunctionBetType) {
            case Double:
                placeDoubleBets();
                break;
            case Repeat:
                placeRepeatBets();
                break;
        }
    }

    /**
     * 将操作转发给当前同盘。
     */
    public void confirmCurrentPanel() {
        //判空
        if (panelPager == null || getPanelFragment(panelPager.getCurrentItem()) == null)
            return;

        getPanelFragment(panelPager.getCurrentItem()).queryPendingBets();
    }

    /**
     * 将操作转发给当前同盘。
     */
    public void cancelCurrentPanel() {
        //判空
        if (panelPager == null
                || getPanelFragment(panelPager.getCurrentItem()) == null)
            return;

        getPanelFragment(panelPager.getCurrentItem()).resetPanel();
    }

    /**
     * 双倍押注
     */
    public void placeDoubleBets() {
        // The room is looked up again on every call rather than cached.
        BaccaratGame game = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        // The callback updates views, so it is dispatched through MainThreadExecutor rather than
        // on the thread that completes the future.
        game.doubleBet2().whenCompleteAsync((bets, error) -> {
            if (error == null) {
                if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                    // restoreBets reports whether the current panel could show these bets. false
                    // means none of its bet spots matched, which leads to the page switch below.
                    boolean applied = getPanelFragment(panelPager.getCurrentItem()).restoreBets(bets);
                    //当前同盘未能应用注码时，跳转到包含这些注码的同盘
                    if (!applied) {
                        // Set before selectPanelWithBet, which clears it again if the page does
                        // not actually change.
                        pendingMultiFunctionBetType = MultiFunctionBetType.Double;
                        selectPanelWithBet(bets);
                    }
                }
            } else {
                GameError gameError = ErrorMessages.toGameError(error);

                // Whichever case matches, the mapped error is shown on the current panel, and only
                // if that panel exists.
                switch (gameError) {
                    case OutOfLimitRed:
                        if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                            getPanelFragment(panelPager.getCurrentItem()).showError(GameError.OutOfLimitRed);
                        }
                        break;
                    case NotEnoughMoney:
                        if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                            getPanelFragment(panelPager.getCurrentItem()).showError(GameError.NotEnoughMoney);
                        }
                        break;
                    default:
                        if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                            getPanelFragment(panelPager.getCurrentItem()).showError(gameError);
                        }
                        break;
                }
            }
        }, MainThreadExecutor.getInstance());
    }

    /**
     * 重复押注
     */
    public void placeRepeatBets() {
        BaccaratGame game = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

        // Same flow as placeDoubleBets, but the game's repeated bets are applied with applyBets
        // instead of restoreBets.
        game.repeatBet().whenCompleteAsync((bets, error) -> {
            if (error == null) {
                if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                    boolean applied = getPanelFragment(panelPager.getCurrentItem()).applyBets(bets);
                    //当前同盘未能应用注码时，跳转到包含这些注码的同盘
                    if (!applied) {
                        pendingMultiFunctionBetType = MultiFunctionBetType.Repeat;
                        selectPanelWithBet(bets);
                    }
                }
            } else {
                GameError gameError = ErrorMessages.toGameError(error);

                switch (gameError) {
                    case OutOfLimitRed:
                        if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                            getPanelFragment(panelPager.getCurrentItem()).showError(GameError.OutOfLimitRed);
                        }
                        break;
                    case NotEnoughMoney:
                        if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                            getPanelFragment(panelPager.getCurrentItem()).showError(GameError.NotEnoughMoney);
                        }
                        break;
                    default:
                        if (panelPager != null && getPanelFragment(panelPager.getCurrentItem()) != null) {
                            getPanelFragment(panelPager.getCurrentItem()).showError(gameError);
                        }
                        break;
                }
            }
        }, MainThreadExecutor.getInstance());
    }

    /**
     * 判断注码是否属于该同盘
     *
     * @param panelIndex 同盘Index
     * @param bets       获取的注码
     * @return 注码中包含该同盘的下注种类时返回true。
     */
    private boolean hasBetsForPanel(int panelIndex, Map<BaccaratBetType, Long> bets) {
        // Maps the panel's type to its list of bet types. Any other type reports no bets.
        BetPanelType type = betPanelTypes.get(panelIndex);
        boolean result = false;
        switch (type) {
            case Normal:
                result = containsAnyBetType(bets, mainBetTypes);
                break;
            case SuperSix:
                result = containsAnyBetType(bets, superSixBetTypes);
                break;
            case CowCow:
                result = containsAnyBetType(bets, cowCowBetTypes);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 判断下注种类里是否有该盘的注码
     */
    private boolean containsAnyBetType(Map<BaccaratBetType, Long> betsMap, ArrayList<BaccaratBetType> betTypes) {
        boolean result = false;

        // Returns true at the first key that appears in betTypes. An empty map gives false.
        // Amounts are ignored, so a key with amount 0 still counts. Enum constants are singletons,
        // so == is an exact match.
        for (BaccaratBetType betType : betsMap.keySet()) {
            for (BaccaratBetType betType2 : betTypes) {
                if (betType == betType2) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * 选择注码所在的盘面
     */
    private void selectPanelWithBet(Map<BaccaratBetType, Long> bets) {
        // Takes the first matching panel in list order. Example: types [Normal, SuperSix, CowCow],
        // current page 0, bets keyed by BBCowTie. Indices 0 and 1 fail, the pager moves to 2, and
        // the pending action runs when scrolling stops.
        int previousItem = panelPager.getCurrentItem();
        for (int i = 0; i < betPanelTypes.size(); i++) {
            if (hasBetsForPanel(i, bets)) {
                panelPager.setCurrentItem(i);
                break;
            }
        }
        // 盘面未切换时不会进入空闲状态，清除待处理事件
        if (panelPager.getCurrentItem() == previousItem) {
            pendingMultiFunctionBetType = null;
        }
    }

    /**
     * 根据给定的索引号，获取其所对应的同盘Fragment。
     *
     * @param panelIndex 索引号。
     * @return 对应的Fragment，尚未创建时为null。
     */
    private BetPanelFragment getPanelFragment(int panelIndex) {
        BetPanelFragment panel;

        // The cache is keyed by panel type, with one field per type. Types without their own case
        // use the Normal field, which matches createPanelFragment and storePanelFragment.
        switch (betPanelTypes.get(panelIndex)) {
            case Normal:
            default:
                panel = baccaratPanel;
                break;
            case SuperSix:
                panel = superSixPanel;
                break;
            case CowCow:
                panel = cowCowPanel;
                break;
        }

        return panel;
    }

    /**
     * 获取同盘数量。
     *
     * @return 同盘数量。
     */
    private int getPanelCount() {
        // betPanelTypes is null until bindViews, so the adapters report 0 pages before then.
        return (betPanelTypes == null) ? 0 : betPanelTypes.size();
    }

    /**
     * 根据同盘索引获取对应同盘类型值。
     *
     * @param panelIndex 同盘索引数值。
     * @return 对应的同盘类型值。
     */
    private String getPanelTypeValue(int panelIndex) {
        if (panelIndex > getPanelCount()) {
            panelIndex = 0;
        }

        // The string value of the type is what onPageSelected saves as the remembered panel.
        return betPanelTypes.get(panelIndex).getValue();
    }

    /**
     * 创建指定位置同盘的Fragment实例。
     *
     * @param position 同盘的位置。
     * @return 创建完成的实例。
     */
    private Fragment createPanelFragment(int position) {
        Fragment fragment;

        if (position > getPanelCount()) {
            position = 0;
        }

        // Each type gets its own layout file name and background drawable. Unlisted types fall
        // back to the plain baccarat panel.
        switch (betPanelTypes.get(position)) {
            case Normal:
            default:
                fragment = BetPanelFragment.newInstance(hostId, "trad_bacc.json",
                        com.dh.app.sa.R.drawable.img_betarea_baccarat);
                break;
            case SuperSix:
                fragment = BetPanelFragment.newInstance(hostId, "super_six_bacc.json",
                        com.dh.app.sa.R.drawable.img_betarea_supersix);
                break;
            case CowCow:
                fragment = BetPanelFragment.newInstance(hostId, "cow_cow_bacc.json",
                        com.dh.app.sa.R.drawable.img_betarea_cowcow);
                break;
        }

        return fragment;
    }

    /**
     * 保存指定位置的同盘Fragment的实例。
     *
     * @param panelIndex 实例的位置。
     * @param fragment   实例。
     */
    private void storePanelFragment(int panelIndex, Fragment fragment) {
        if (panelIndex > getPanelCount()) {
            return;
        }

        // The cast holds because createPanelFragment builds only BetPanelFragment instances. Each
        // type overwrites only its own field.
        switch (betPanelTypes.get(panelIndex)) {
            case Normal:
            default:
                baccaratPanel = (BetPanelFragment) fragment;
                break;
            case SuperSix:
                superSixPanel = (BetPanelFragment) fragment;
                break;
            case CowCow:
                cowCowPanel = (BetPanelFragment) fragment;
                break;
        }
    }

    /**
     * 创建同盘标题列表。
     *
     * @param context 用于获取字符串资源的环境。
     * @return 同盘标题列表。
     */
    private String[] buildPanelTitles(Context context) {
        // One title per panel in betPanelTypes order. With no panels the result is an empty array,
        // not null.
        String[] titles = new String[getPanelCount()];

        if (titles.length > 0) {
            for (int i = 0; i < betPanelTypes.size(); i++) {
                // getPanelTitleRes picks the string resource for each panel type.
                titles[i] = context.getResources().getString(getPanelTitleRes(betPanelTypes.get(i)));
            }
        }

        return titles;
    }

    /**
     * 根据给定的同盘类型，获取对应的同盘标题资源ID。
     *
     * @param panelType 同盘类型。
     * @return 对应的同盘标题资源ID。
     */
    private int getPanelTitleRes(BetPanelType panelType) {
        int res;

        // Types without a case fall back to the plain baccarat title, as in createPanelFragment.
        switch (panelType) {
            case Normal:
            default:
                res = com.dh.app.sa.R.string.baccarat_title_baccarat;
                break;
            case SuperSix:
                res = com.dh.app.sa.R.string.baccarat_title_super_six;
                break;
            case CowCow:
                res = com.dh.app.sa.R.string.baccarat_title_cowcow;
                break;
        }

        return res;
    }

    /**
     * 判断给定位置的同盘是否为道算同盘。
     *
     * @param panelIndex 同盘的位置。
     * @return 是道算同盘时返回true；位置超过同盘数量或不是道算同盘时返回false。
     */
    private boolean isCowCowPanel(int panelIndex) {
        if (panelIndex > getPanelCount()) {
            return false;
        }

        // Only CowCow returns true. The switch falls through to false for Normal, SuperSix and any
        // other type.
        switch (betPanelTypes.get(panelIndex)) {
            case Normal:
            case SuperSix:
            default:
                return false;
            case CowCow:
                return true;
        }
    }
}

/*
 * Shows the running banker, player, tie, pair and round counts for one baccarat table, read from
 * the room's BaccaratResultCounter. The counts are filled in at bindViews and on resume. Between
 * onResumeHook and onPauseHook the fragment is registered with the game, and each result summary
 * event redraws them. refreshData only resets the static label texts.
 */
package com.dh.app.scene.baccarat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.OptionalValue;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.BaccaratResultCounter;
import com.dh.app.sa.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史投注小面板
 */
public class BetHistoryFragment extends BaseSupportFragment {
    /**
     * 庄赢局数Text
     */
    TextView bankerCountView;
    /**
     * 闲赢局数Text
     */
    TextView playerCountView;
    /**
     * 和局数Text
     */
    TextView tieCountView;
    /**
     * 庄对局数Text
     */
    TextView bankerPairCountView;
    /**
     * 闲对局数Text
     */
    TextView playerPairCountView;
    /**
     * 总局数Text
     */
    TextView roundCountView;
    /**
     * 庄赢Text
     */
    TextView bankerWinView;
    /**
     * 闲赢Text
     */
    TextView playerWinView;
    /**
     * 和局Text
     */
    TextView tieView;
    /**
     * 庄对Text
     */
    TextView bankerPairView;
    /**
     * 闲对Text
     */
    TextView playerPairView;
    /**
     * 总局数标签Text
     */
    TextView roundView;
    /**
     * 百家乐游戏对象
     */
    BaccaratGame baccaratGame;
    /**
     * 桌号
     */
    int hostId;

    /**
     * 创建本Fragment的实例。
     *
     * @param hostId 荷官桌的索引号。
     */
    public static BetHistoryFragment newInstance(int hostId) {
        // "host_id" must match the key read back in initData.
        BetHistoryFragment fragment = new BetHistoryFragment();
        // The key is the same one read in initData.
        Bundle args = new Bundle();

        args.putInt("host_id", hostId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 刷新显示
     */
    @Override
    public void refreshData() {
        // Only the label texts are reapplied from resources; the count values are left as they
        // are.
        bankerWinView.setText(R.string.road_banker_win);
        playerWinView.setText(R.string.road_player_win);
        tieView.setText(R.string.road_draw);
        bankerPairView.setText(R.string.road_banker_pair);
        playerPairView.setText(R.string.road_player_pair);
        roundView.setText(R.string.miniwindow_shoe);
    }

    /**
     * 读取传入的参数。
     *
     * @param args 传入的参数。
     */
    @Override
    protected void initData(Bundle args) {
        if(args!= null){
            // Without arguments, hostId stays 0.
            hostId = args.getInt("host_id");
        }
    }

    /**
     * 绑定本Fragment所需使用的控件。
     *
     * @param rootView 获得的根视图。
     */
    @Override
    protected void bindViews(View rootView) {
        bankerCountView = (TextView)rootView.findViewById(R.id.tv_banker_count);
        playerCountView = (TextView)rootView.findViewById(R.id.tv_player_count);
        tieCountView = (TextView)rootView.findViewById(R.id.tv_tie_count);
        bankerPairCountView = (TextView)rootView.findViewById(R.id.tv_banker_pair_count);
        playerPairCountView = (TextView)rootView.findViewById(R.id.tv_player_pair_count);
        roundCountView = (TextView)rootView.findViewById(R.id.tv_round_count);
        bankerWinView = (TextView)rootView.findViewById(R.id.tv_banker_win);
        playerWinView = (TextView)rootView.findViewById(R.id.tv_player_win);
        tieView = (TextView)rootView.findViewById(R.id.tv_tie);
        bankerPairView = (TextView)rootView.findViewById(R.id.tv_banker_pair);
        playerPairView = (TextView)rootView.findViewById(R.id.tv_player_pair);
        roundView = (TextView)rootView.findViewById(R.id.tv_round);

        // Fetched here so that the refreshCounts call below has a game to read from.
        baccaratGame = (BaccaratGame)GameCore.getInstance().getLiveManager().getRoom(hostId);

        refreshCounts();
    }

    /**
     * 调用父类实现后刷新各项计数。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Counts are re-read on every resume, so changes made while paused and unsubscribed still
        // show up.
        refreshCounts();
    }

    /**
     * 注册事件订阅者。
     */
    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        // onPauseHook nulls the reference, so it is fetched again before registering.
        if (baccaratGame == null) {
            baccaratGame = (BaccaratGame)GameCore.getInstance().getLiveManager().getRoom(hostId);
        }
        baccaratGame.registerSubscriber(this);
    }

    /**
     * 反注册事件订阅者。
     */
    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        baccaratGame.unregisterSubscriber(this);
        // Cleared after unregistering; onResumeHook fetches the room again.
        baccaratGame = null;
    }

    /**
     * 结果统计更新事件的接收函数。
     *
     * @param optional 广播载荷。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultSummaryUpdate(OptionalValue<BaccaratResultCounter> optional) {
        // The payload is not read; refreshCounts takes fresh values straight from the game's
        // counter.
        refreshCounts();
    }

    /**
     * 刷新各项计数的显示。
     */
    private void refreshCounts() {
        // Needs baccaratGame to be set, which bindViews and onResumeHook ensure.
        BaccaratResultCounter counter = baccaratGame.getResultCounter();

        bankerCountView.setText(Integer.toString(counter.getBankerWins()));
        playerCountView.setText(Integer.toString(counter.getPlayerWins()));
        tieCountView.setText(Integer.toString(counter.getTies()));
        bankerPairCountView.setText(Integer.toString(counter.getBankerPairs()));
        playerPairCountView.setText(Integer.toString(counter.getPlayerPairs()));
        roundCountView.setText(Integer.toString(counter.getTotal()));
    }

    /**
     * 获取本Fragment显示界面的layout resource id。
     *
     * @return 界面的layout resource id。
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baccarat_bet_history;
    }
}

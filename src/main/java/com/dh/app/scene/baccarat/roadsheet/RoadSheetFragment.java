/*
 * Shows five roads for one live baccarat room and lets the user preview how they would look after
 * a banker or player win. bindViews looks up the room by hostId and wires the two ask buttons;
 * refreshRoadSheet renders each road into its ImageView through BeadRoadIcon with a drawer class,
 * using the room's current roads or the previews for a given result. While registered with the
 * room, between onResumeHook and onPauseHook, road updates arrive as events and redraw everything.
 * An ask press alternates preview and current roads on a Handler, and any refresh or pause cancels
 * that sequence.
 */
package com.dh.app.scene.baccarat.roadsheet;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.core.GameCore;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.road.RoadManager;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.manager.SoundEffect;
import com.dh.app.manager.SoundManager;
import com.dh.app.sa.R;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 路单控制类
 * <p>
 * <ol>
 * 路单包含
 * <li>珠盘路</li>
 * <li>大路图</li>
 * <li>大眼仔路</li>
 * <li>小路图</li>
 * <li>曱甴路</li>
 * </ol>
 */
public class RoadSheetFragment extends BaseSupportFragment {

	/**
	 * Room id; set here only from saved state in initData, and used to look up the room in
	 * bindViews and onResumeHook.
	 */
	private int hostId;
	
	/**
	 * 路单模型对象
	 */
	private BaccaratGame roadModel = null;
	/**
	 * 珠盘路图像
	 */
	private ImageView beadRoadView = null;
	/**
	 * 大路图像
	 */
	private ImageView bigRoadView = null;
	/**
	 * 大眼仔路图像
	 */
	private ImageView bigEyeRoadView = null;
	/**
	 * 小路图像
	 */
	private ImageView smallRoadView = null;
	/**
	 * 曱甴路图像
	 */
	private ImageView cockroachRoadView = null;

	/**
	 * 询问庄按钮
	 */
	private Button askBankerButton = null;
	/**
	 * 询问闲按钮
	 */
	private Button askPlayerButton = null;

	/**
	 * 提示询问庄是庄还是闲, 大眼仔路图标(红圈或蓝圈)
	 */
	private ImageView askBankerEyeView = null;
	/**
	 * 提示询问庄是庄还是闲, 小路路图标(红点或蓝点)
	 */
	private ImageView askBankerSmallView = null;
	/**
	 * 提示询问庄是庄还是闲, 曱甴路路图标(红斜线或蓝斜线)
	 */
	private ImageView askBankerCockroachView = null;

	/**
	 * 提示询问闲是庄还是闲, 大眼仔路图标(红圈或蓝圈)
	 */
	private ImageView askPlayerEyeView = null;
	/**
	 * 提示询问闲是庄还是闲, 小路路图标(红点或蓝点)
	 */
	private ImageView askPlayerSmallView = null;
	/**
	 * 提示询问闲是庄还是闲, 曱甴路路图标(红斜线或蓝斜线)
	 */
	private ImageView askPlayerCockroachView = null;

	/**
	 * Handlers created without a Looper bind to the creating thread's Looper; cancelPendingUpdates
	 * clears both, so at most one ask sequence runs at a time.
	 */
	private Handler bankerHandler = new Handler();
	private Handler playerHandler = new Handler();


	/**
	 * Stores the id under host_id in the fragment's arguments.
	 */
	public static RoadSheetFragment newInstance(int hostId) {
		Bundle args = new Bundle();
		args.putInt("host_id", hostId);
		RoadSheetFragment fragment = new RoadSheetFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_baccarat_ingame_roadsheet;
	}

	/**
	 * Redraws the current roads and resets both button labels; any exception is only printed.
	 */
	@Override
	public void refreshData() {
		try {
			this.refreshRoadSheet(null);
			if (askBankerButton != null) {
				askBankerButton.setText(R.string.road_ask_banker);
			}
			if (askPlayerButton != null) {
				askPlayerButton.setText(R.string.road_ask_player);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * hostId is read only from savedInstanceState; with none it keeps its current value, 0 on a
	 * new instance.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			hostId = savedInstanceState.getInt("host_id");
		}
	}

	@Override
	protected void bindViews(View rootView) {
		// The room must be a BaccaratGame, otherwise the cast throws ClassCastException.
		roadModel = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);

		ImageView bgImageView = (ImageView) rootView.findViewById(R.id.iv_bg_road_sheet);

		// One host id gets a different background image; every other id keeps the layout's
		// default.
		if (hostId == 618) {
			bgImageView.setImageResource(R.drawable.img_ingame_trad_bacc_dafa_roadmap);
		}

		this.beadRoadView = (ImageView) rootView.findViewById(R.id.iv_bead_road);
		this.bigRoadView = (ImageView) rootView.findViewById(R.id.iv_big_road);
		this.bigEyeRoadView = (ImageView) rootView.findViewById(R.id.iv_big_eye_road);
		this.smallRoadView = (ImageView) rootView.findViewById(R.id.iv_small_road);
		this.cockroachRoadView = (ImageView) rootView.findViewById(R.id.iv_cockroach_road);
		this.askBankerEyeView = (ImageView) rootView.findViewById(R.id.iv_ask_banker_eye);
		this.askBankerSmallView = (ImageView) rootView.findViewById(R.id.iv_ask_banker_small);
		this.askBankerCockroachView = (ImageView) rootView.findViewById(R.id.iv_ask_banker_cockroach);
		this.askPlayerEyeView = (ImageView) rootView.findViewById(R.id.iv_ask_player_eye);
		this.askPlayerSmallView = (ImageView) rootView.findViewById(R.id.iv_ask_player_small);
		this.askPlayerCockroachView = (ImageView) rootView.findViewById(R.id.iv_ask_player_cockroach);

		this.askBankerButton = (Button) rootView.findViewById(R.id.btn_ask_banker);

		// On release: click sound, stop any running ask sequence on either button, then start a
		// fresh banker preview sequence; returning false lets the button's own touch handling run
		// too.
		this.askBankerButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SoundManager.playSound(SoundEffect.Sound.ButtonClick);
					cancelPendingUpdates();
					bankerHandler.post(createRepeatRunnable(bankerHandler, BaccaratResultType.BankerWin));
				}
				return false;
			}
		});

		this.askPlayerButton = (Button) rootView.findViewById(R.id.btn_ask_player);

		// Same as the banker button, but previews a player win on playerHandler.
		this.askPlayerButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SoundManager.playSound(SoundEffect.Sound.ButtonClick);
					cancelPendingUpdates();
					playerHandler.post(createRepeatRunnable(playerHandler, BaccaratResultType.PlayerWin));
				}
				return false;
			}
		});
	}

	/**
	 * Runs four times, 500 ms apart: counts 0 and 2 show the preview for resultType, 1 and 3 the
	 * current roads, so the view ends on the real data after about 1.5 s. refreshRoadSheet clears
	 * pending callbacks before the finally block reposts, so the repost survives. If
	 * refreshRoadSheet throws, count does not advance and that step repeats after 500 ms.
	 */
	private Runnable createRepeatRunnable(final Handler handler, final BaccaratResultType resultType) {
		return new Runnable() {
			private int count = 0;

			@Override
			public void run() {
				try {
					refreshRoadSheet((count % 2 == 0) ? resultType : null);
					count++;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (handler != null && count < 4) {
						handler.postDelayed(this, 500);
					} else {
						// After the fourth run count goes back to 0, so the same runnable could
						// start a full sequence again.
						count = 0;
					}
				}
			}
		};
	}

	/**
	 * Drops every pending callback on both handlers, ending any ask sequence in progress.
	 */
	private void cancelPendingUpdates() {
		if (bankerHandler != null) bankerHandler.removeCallbacksAndMessages(null);
		if (playerHandler != null) playerHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Draws the current roads and both sets of ask icons each time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();

		refreshRoadSheet(null);
		updateAskIcons(BaccaratResultType.BankerWin);
		updateAskIcons(BaccaratResultType.PlayerWin);
	}

	/**
	 * Stops any ask sequence so none of its runnables run while the fragment is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		cancelPendingUpdates();
	}

	@Override
	protected void onResumeHook() {
		super.onResumeHook();

		// onPauseHook nulls roadModel, so it is looked up again here before re-registering.
		if (roadModel == null) {
			roadModel = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(hostId);
		}
		roadModel.registerSubscriber(this);
	}

	@Override
	protected void onPauseHook() {
		super.onPauseHook();
		// refreshRoadSheet and updateAskIcons need a non-null roadModel, so they must not run
		// between this call and the next onResumeHook.
		roadModel.unregisterSubscriber(this);
		roadModel = null;
	}

	/**
	 * Delivered on the main thread while registered; redraws with current data, which also ends
	 * any ask sequence.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateRoadMap(SingleValue<RoadManager> event) {
		this.refreshRoadSheet(null);
		updateAskIcons(BaccaratResultType.BankerWin);
		updateAskIcons(BaccaratResultType.PlayerWin);
	}

	/**
	 * 探针结果显示类型
	 */
	public void refreshRoadSheet(BaccaratResultType type) {
		// Cancelling first means every refresh, including one from an event, ends a running ask
		// sequence; the sequence's own runnable reposts itself after this call.
		cancelPendingUpdates();

		RoadManager roadManager = roadModel.isSameTable();

		// Null type picks the current roads, otherwise the preview for that result; the bead view
		// is drawn by BeadRoadDrawer from getBigRoad data and the big road view by BigRoadDrawer
		// from getBeadRoad data, matching each drawer's Config data type.
		BeadRoadIcon.load(this.beadRoadView, BeadRoadDrawer.class, true,
				type == null ? roadManager.getBigRoad() : roadManager.getBigRoadPreview(type));

		BeadRoadIcon.load(this.bigRoadView, BigRoadDrawer.class, true,
				type == null ? roadManager.getBeadRoad() : roadManager.getBeadRoadPreview(type));

		BeadRoadIcon.load(this.bigEyeRoadView, BigEyeRoadDrawer.class, true,
				type == null ? roadManager.getBigEyeRoad() : roadManager.getBigEyeRoadPreview(type));

		BeadRoadIcon.load(this.smallRoadView, CockroachDotRenderer.class, true,
				type == null ? roadManager.getSmallRoad() : roadManager.getSmallRoadPreview(type));

		BeadRoadIcon.load(this.cockroachRoadView, CockroachLineRenderer.class, true,
				type == null ? roadManager.getCockroachRoad() : roadManager.getCockroachRoadPreview(type));
	}

	private void updateAskIcons(BaccaratResultType type) {
		// The map gives, per lower road, the cell predicted if type wins; a null map leaves all
		// three icons unchanged.
		Map<BottomThreeRoad.Type, ColorCell> askMap = roadModel.isSameTable().getRoadSnapshots(type);

		if (askMap != null) {
			// 大眼仔路图标
			setAskIcon(askMap.get(BottomThreeRoad.Type.BigEyeRoad),
					(type == BaccaratResultType.BankerWin) ? askBankerEyeView : askPlayerEyeView,
					R.drawable.ic_ask_banker_eye,
					R.drawable.ic_ask_player_eye
			);

			// 小路图标
			setAskIcon(askMap.get(BottomThreeRoad.Type.SmallRoad),
					(type == BaccaratResultType.BankerWin) ? askBankerSmallView : askPlayerSmallView,
					R.drawable.ic_ask_banker,
					R.drawable.ic_ask_player
			);

			// 曱甴路图标
			setAskIcon(askMap.get(BottomThreeRoad.Type.CockroachRoad),
					(type == BaccaratResultType.BankerWin) ? askBankerCockroachView : askPlayerCockroachView,
					R.drawable.ic_ask_banker_cockroach,
					R.drawable.ic_ask_player_cockroach
			);
		}
	}

	/**
	 * Red gives the banker drawable, any other color the player drawable, and a null cell clears
	 * the image.
	 */
	private void setAskIcon(ColorCell cell, ImageView iconView, int bankerIcon, int playerIcon) {
		if (cell != null) {
			iconView.setImageResource((cell.getColor() == JumpRoadColor.Red) ? bankerIcon : playerIcon);
		} else {
			iconView.setImageDrawable(null);
		}
	}

}

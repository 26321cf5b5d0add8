/*
 * Binds bet-log list rows on top of the base adapter's own row handling and reports row taps to a
 * supplied callback. For each row it sets a striped background, a localized date, the time, the
 * short host name and a win-loss amount colored by its sign. It then attaches a click listener
 * that passes that row's item on.
 */
package com.dh.app.scene.other.betlog.master;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dh.app.R;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.base.recyclerview.SuperRecyclerViewAdapter;
import com.dh.app.manager.LanguageManager;

import java.util.ArrayList;

public class BetLogListAdapter extends SuperRecyclerViewAdapter
{
	/**
	 * May be null, in which case taps do nothing.
	 */
	protected BetLogListAdapterAction betLogListAdapterAction;
	public BetLogListAdapter(Context context, ArrayList<SuperModel> modelList, BetLogListAdapterAction betLogListAdapterAction)
	{
		super(context, modelList);
		this.betLogListAdapterAction = betLogListAdapterAction;
	}

	@Override
	protected void processSingleBetLogItem(int position, final SingleBetLogItem cellObject, SingleBetLogItemVH vh)
	{
		// The base binding runs first, so the settings below override anything it set on the same
		// properties.
		super.processSingleBetLogItem(position, cellObject, vh);
		// Even positions get grey and odd ones black, so rows 0, 1 and 2 come out grey, black,
		// grey.
		if (position % 2 == 0)
		{
			vh.rlParent.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalGrey));
		}
		else
		{
			vh.rlParent.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalBlack));
		}
		// The locale is taken from the saved language code, so the date format follows the app
		// language.
		vh.tvDate.setText(cellObject.getDate(LanguageManager.Language.fromLabel(LanguageManager.getSavedLanguageCode(context)).locale));
		vh.tvTime.setText(cellObject.getTime());
		vh.tvGame.setText(cellObject.getHostShortName());

		vh.tvWinLost.setText(cellObject.getAmountText());
		// A zero amount shows yellow, a gain such as 50 shows white and a loss such as -50 shows
		// colorBanker.
		if (cellObject.getAmount() == 0)
		{
			vh.tvWinLost.setTextColor(ContextCompat.getColor(context, R.color.colorYellow));
		}
		else if (cellObject.getAmount() > 0)
		{
			vh.tvWinLost.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
		}
		else
		{
			vh.tvWinLost.setTextColor(ContextCompat.getColor(context, R.color.colorBanker));
		}

		// A new listener is set on every bind, because a recycled holder would otherwise still
		// point at its previous item. The tap is forwarded only when isValidSingleClickAction
		// returns true.
		vh.rlParent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isValidSingleClickAction() && betLogListAdapterAction != null)
				{
					betLogListAdapterAction.selectBetLogCell(cellObject);
				}
			}
		});
	}
}

/*
 * Binds the bet-log detail rows to their view holders through overloads of bindItem, one per item
 * and holder type, and each overload first calls the base binding. Plain label rows and money
 * wheel rows alternate a grey and a black background by position. Card rows show drawables picked
 * from CardResources.cardDrawables by card index, and a slot stays hidden when its index is out of
 * range. The card and money wheel overloads set every slot's visibility on each bind, because
 * RecyclerView reuses holders and a slot left visible by an earlier row would otherwise keep its
 * old content.
 */
package com.dh.app.scene.other.betlog.detail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.dh.app.base.recyclerview.BaseRecyclerAdapter;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.CardResources;
import com.dh.app.dummy.RandomUtil;
import com.dh.app.sa.R;
import com.dh.app.scene.other.betlog.detail.baccarat.BaccaratBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.baccarat.BetLogDetailBaccaratItem;
import com.dh.app.scene.other.betlog.detail.dragontiger.BetLogDetailDragonTigerItem;
import com.dh.app.scene.other.betlog.detail.dragontiger.DragonTigerBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.fantan.BetLogDetailFantanItem;
import com.dh.app.scene.other.betlog.detail.fantan.FantanBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.moneywheel.BetLogDetailMoneyWheelItem;
import com.dh.app.scene.other.betlog.detail.moneywheel.MoneyWheelBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.roulette.BetLogDetailRouletteItem;
import com.dh.app.scene.other.betlog.detail.roulette.RouletteBetLogViewHolder;
import com.dh.app.scene.other.betlog.detail.sicbo.BetLogDetailSicboItem;
import com.dh.app.scene.other.betlog.detail.sicbo.SicboBetLogViewHolder;
import com.dh.app.util.GlideHelper;

import java.util.ArrayList;

public class BetLogDetailAdapter extends BaseRecyclerAdapter {
    public BetLogDetailAdapter(Context context, ArrayList<SuperModel> items) {
        super(context, items);
    }

    /**
     * Binds a plain label/value row: background by position parity, left and right text, and the
     * right text colour taken straight from the item. An item built without a colour gives its
     * default of -1, which as an ARGB int is opaque white.
     */
    @Override
    protected void bindItem(int realPosition, BetLogDetailItem item, BetLogDetailViewHolder holder) {
        super.bindItem(realPosition, item, holder);
        // Even positions get grey and odd ones black, so positions 0, 1 and 2 give grey, black and
        // grey; the fragment uses the same parity when it colours the empty area below the last
        // row.
        if (realPosition % 2 == 0) {
            holder.cellLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalGrey));
        } else {
            holder.cellLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalBlack));
        }
        // An empty left label clears the view's text.
        if (!TextUtils.isEmpty(item.getLeftLabel()))
            holder.leftLabelView.setText(item.getLeftLabel());
        else
            holder.leftLabelView.setText("");
        // getRightLabel turns null into "", so this setText always gets a string.
        holder.rightLabelView.setText(item.getRightLabel());
        holder.rightLabelView.setTextColor(item.getRightLabelColor());
    }

    /**
     * Binds a baccarat row: the top three slots show the player cards and the bottom three show
     * the banker cards, each looked up in CardResources.cardDrawables by index.
     */
    @Override
    protected void bindItem(int realPosition, BetLogDetailBaccaratItem item, BaccaratBetLogViewHolder holder) {
        super.bindItem(realPosition, item, holder);
        // All six slots start INVISIBLE, so a reused holder drops the cards of its previous row,
        // and a bad index blanks only its own slot while that slot keeps its space.
        holder.ivTopCard1.setVisibility(View.INVISIBLE);
        holder.ivTopCard2.setVisibility(View.INVISIBLE);
        holder.ivTopCard3.setVisibility(View.INVISIBLE);
        holder.ivBottomCard1.setVisibility(View.INVISIBLE);
        holder.ivBottomCard2.setVisibility(View.INVISIBLE);
        holder.ivBottomCard3.setVisibility(View.INVISIBLE);

        ArrayList<Integer> playerCards = item.getPlayerCards();
        ArrayList<Integer> bankerCards = item.getBankerCards();

        // When both hands hold exactly two cards, the third slots become GONE and collapse. If
        // only one hand has a third card, for example player 2 and banker 3, the empty top third
        // slot stays INVISIBLE and keeps its space.
        if(playerCards.size() == bankerCards.size() && playerCards.size() == 2){
            holder.ivTopCard3.setVisibility(View.GONE);
            holder.ivBottomCard3.setVisibility(View.GONE);
        }

        // A hand of any other size, such as 0, 1 or 4 cards, leaves its whole row hidden; sizes 2
        // and 3 guarantee that get(0) and get(1) exist.
        if(playerCards.size() == 2 || playerCards.size() == 3){
            if(playerCards.get(0) >= 0 && playerCards.get(0) < CardResources.cardDrawables.length){
                holder.ivTopCard1.setVisibility(View.VISIBLE);
                holder.ivTopCard1.setImageResource(CardResources.cardDrawables[playerCards.get(0)]);
            }
            if(playerCards.get(1) >= 0 && playerCards.get(1) < CardResources.cardDrawables.length){
                holder.ivTopCard2.setVisibility(View.VISIBLE);
                holder.ivTopCard2.setImageResource(CardResources.cardDrawables[playerCards.get(1)]);
            }
            // The size check comes first, so get(2) is never called on a two-card hand.
            if(playerCards.size() == 3 && playerCards.get(2) >= 0 && playerCards.get(2) < CardResources.cardDrawables.length) {
                holder.ivTopCard3.setVisibility(View.VISIBLE);
                holder.ivTopCard3.setImageResource(CardResources.cardDrawables[playerCards.get(2)]);
            }
        }

        // Banker cards follow the same rules in the bottom slots.
        if(bankerCards.size() == 2 || bankerCards.size() == 3){
            if(bankerCards.get(0) >= 0 && bankerCards.get(0) < CardResources.cardDrawables.length){
                holder.ivBottomCard1.setVisibility(View.VISIBLE);
                holder.ivBottomCard1.setImageResource(CardResources.cardDrawables[bankerCards.get(0)]);
            }
            if(bankerCards.get(1)>= 0 && bankerCards.get(1) < CardResources.cardDrawables.length) {
                holder.ivBottomCard2.setVisibility(View.VISIBLE);
                holder.ivBottomCard2.setImageResource(CardResources.cardDrawables[bankerCards.get(1)]);
            }
            if(bankerCards.size() == 3 && bankerCards.get(2)>= 0 && bankerCards.get(2) < CardResources.cardDrawables.length) {
                holder.ivBottomCard3.setVisibility(View.VISIBLE);
                holder.ivBottomCard3.setImageResource(CardResources.cardDrawables[bankerCards.get(2)]);
            }
        }
    }

    /**
     * Binds a dragon tiger row, with the dragon card in the single top slot and the tiger card in
     * the single bottom slot.
     */
    @Override
    protected void bindItem(int realPosition, BetLogDetailDragonTigerItem item, DragonTigerBetLogViewHolder holder) {
        super.bindItem(realPosition, item, holder);
        // A card index outside CardResources.cardDrawables leaves its slot hidden.
        holder.ivTopCard1.setVisibility(View.INVISIBLE);
        holder.ivBottomCard1.setVisibility(View.INVISIBLE);
        if(item.getDragonCard() >= 0 && item.getDragonCard() < CardResources.cardDrawables.length){
            holder.ivTopCard1.setVisibility(View.VISIBLE);
            holder.ivTopCard1.setImageResource(CardResources.cardDrawables[item.getDragonCard()]);
        }
        if(item.getTigerCard() >= 0 && item.getTigerCard() < CardResources.cardDrawables.length) {
            holder.ivBottomCard1.setVisibility(View.VISIBLE);
            holder.ivBottomCard1.setImageResource(CardResources.cardDrawables[item.getTigerCard()]);
        }
    }

    /**
     * Binds a money wheel row. The left result prefers a drawable id above 0, then a non-blank
     * image URL, then plain text; the right result prefers a drawable id above 0, then text.
     */
    @Override
    protected void bindItem(int realPosition, BetLogDetailMoneyWheelItem item, MoneyWheelBetLogViewHolder holder) {
        super.bindItem(realPosition, item, holder);
        if (realPosition % 2 == 0) {
            holder.rlCell.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalGrey));
        } else {
            holder.rlCell.setBackgroundColor(ContextCompat.getColor(context, R.color.colorCalBlack));
        }
        holder.tvLeftLabel.setText(item.getLeftLabel());
        // A drawable id of 0 counts as absent here, yet only ids below 0 count toward the dash
        // case further down.
        if(item.getResultLeftDrawableId() > 0){
            holder.tvResultLeft.setVisibility(View.GONE);
            holder.ivResultLeft.setVisibility(View.VISIBLE);
            holder.ivResultLeft.setImageResource(item.getResultLeftDrawableId());
        } else if(!item.getGiftUrl().trim().equalsIgnoreCase("")){
            holder.tvResultLeft.setVisibility(View.GONE);
            holder.ivResultLeft.setVisibility(View.VISIBLE);
            // Glide loads the URL into the image view and first shows a thumbnail at 0.2 of the
            // full size.
            GlideHelper.getRequestManager(context).load(item.getGiftUrl()).thumbnail(0.2f).into(holder.ivResultLeft);
        } else {
            holder.tvResultLeft.setVisibility(View.VISIBLE);
            holder.ivResultLeft.setVisibility(View.GONE);
            holder.tvResultLeft.setText(item.getResultLeftString());
        }
        if(item.getResultRightDrawableId() > 0){
            holder.tvResultRight.setVisibility(View.GONE);
            holder.ivResultRight.setVisibility(View.VISIBLE);
            holder.ivResultRight.setImageResource(item.getResultRightDrawableId());
        } else {
            holder.tvResultRight.setVisibility(View.VISIBLE);
            holder.ivResultRight.setVisibility(View.GONE);
            holder.tvResultRight.setText(item.getResultRightString());
        }
        // The slash shows by default and hides only when both sides are empty. For example, left
        // and right ids of -1 with both strings blank hide the slash and put "-" in the right
        // text.
        holder.tvResultRightSlash.setVisibility(View.VISIBLE);
        if(item.getResultLeftDrawableId() < 0 && item.getResultRightDrawableId() < 0
                && item.getResultLeftString().trim().equalsIgnoreCase("") && item.getResultRightString().trim().equalsIgnoreCase("")) {
            holder.tvResultRightSlash.setVisibility(View.INVISIBLE);
            holder.tvResultRight.setVisibility(View.VISIBLE);
            holder.tvResultRight.setText("-");
        }
    }

    /**
     * Picks one of four fantan drawables from the remainder of RandomUtil.randomIntWithSeed(10,
     * 100, realPosition) divided by 4: 0 keeps fantan_1, 1 gives fantan_2, 2 gives fantan_3 and 3
     * gives fantan_4.
     */
    @Override
    protected void bindItem(int realPosition, BetLogDetailFantanItem item, FantanBetLogViewHolder holder) {
        super.bindItem(realPosition, item, holder);
        int multiple = (RandomUtil.randomIntWithSeed(10, 100, realPosition)) % 4;
        int cardResId = R.drawable.fantan_1;
        if(multiple == 1){
            cardResId = R.drawable.fantan_2;
        } else if(multiple == 2){
            cardResId = R.drawable.fantan_3;
        } else if(multiple == 3){
            cardResId = R.drawable.fantan_4;
        }
        holder.ivCard.setImageResource(cardResId);
    }

    /**
     * Uses the same selection as the fantan row, mapping remainders 0 to 3 onto roulette_0 to
     * roulette_3.
     */
    @Override
    protected void bindItem(int realPosition, BetLogDetailRouletteItem item, RouletteBetLogViewHolder holder) {
        super.bindItem(realPosition, item, holder);
        int multiple = (RandomUtil.randomIntWithSeed(10, 100, realPosition)) % 4;
        int cardResId = R.drawable.roulette_0;
        if(multiple == 1){
            cardResId = R.drawable.roulette_1;
        } else if(multiple == 2){
            cardResId = R.drawable.roulette_2;
        } else if(multiple == 3){
            cardResId = R.drawable.roulette_3;
        }
        holder.ivCard.setImageResource(cardResId);
    }

    /**
     * The remainder by 4 of the same RandomUtil call selects one of four fixed three-dice faces
     * for the three top slots.
     */
    @Override
    protected void bindItem(int realPosition, BetLogDetailSicboItem item, SicboBetLogViewHolder holder) {
        super.bindItem(realPosition, item, holder);
        int multiple = (RandomUtil.randomIntWithSeed(10, 100, realPosition)) % 4;
        if(multiple == 0){
            holder.ivTopCard1.setImageResource(R.drawable.dice_4);
            holder.ivTopCard2.setImageResource(R.drawable.dice_5);
            holder.ivTopCard3.setImageResource(R.drawable.dice_6);
        } else if(multiple == 1){
            holder.ivTopCard1.setImageResource(R.drawable.dice_2);
            holder.ivTopCard2.setImageResource(R.drawable.dice_4);
            holder.ivTopCard3.setImageResource(R.drawable.dice_6);
        } else if(multiple == 2){
            holder.ivTopCard1.setImageResource(R.drawable.dice_1);
            holder.ivTopCard2.setImageResource(R.drawable.dice_3);
            holder.ivTopCard3.setImageResource(R.drawable.dice_5);
        } else if(multiple == 3){
            holder.ivTopCard1.setImageResource(R.drawable.dice_1);
            holder.ivTopCard2.setImageResource(R.drawable.dice_4);
            holder.ivTopCard3.setImageResource(R.drawable.dice_6);
        }
    }
}

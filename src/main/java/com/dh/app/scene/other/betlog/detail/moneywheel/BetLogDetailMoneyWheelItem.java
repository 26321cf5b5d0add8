/*
 * Describes one row of a money wheel bet-log detail: a left label plus a left and a right result,
 * each shown as text, as a drawable resource id or as a gift image url. Each constructor fills a
 * different mix of these fields, and the rest keep their defaults of empty strings and -1 for the
 * drawable ids. The string getters turn a null field into an empty string, so they never return
 * null.
 */
package com.dh.app.scene.other.betlog.detail.moneywheel;

import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.sa.R;

public class BetLogDetailMoneyWheelItem extends SuperModel {

  private String leftLabel = "";
  private String resultLeftString = "";
  private String resultRightString = "";
  private int resultLeftDrawableId = -1;
  private int resultRightDrawableId = -1;
  private String giftUrl = "";

  public BetLogDetailMoneyWheelItem(String leftLabel) {
    this.leftLabel = leftLabel;
  }

  /**
   * The left result comes from a numeric code through drawableIdForCode, which covers both main
   * and side codes; the right result stays text and no right drawable is set.
   */
  public BetLogDetailMoneyWheelItem(String leftLabel, int resultLeftCode, String resultRightString) {
    this.leftLabel = leftLabel;
    this.resultLeftDrawableId = drawableIdForCode(resultLeftCode);
    this.resultRightString = resultRightString;
  }

  /**
   * Gift row: the gift url takes the place of a left result, and the right result shows a dash.
   */
  public BetLogDetailMoneyWheelItem(String leftLabel, String giftUrl) {
    this.leftLabel = leftLabel;
    this.giftUrl = giftUrl;
    this.resultRightString = "-";
  }

  /**
   * isImage decides where the string goes: true stores it as the gift url, false as left result
   * text; in both cases the right result is a dash.
   */
  public BetLogDetailMoneyWheelItem(String leftLabel, String resultLeftString, boolean isImage) {
    this.leftLabel = leftLabel;

    if (isImage) {
      this.giftUrl = resultLeftString;
    } else {
      this.resultLeftString = resultLeftString;
    }

    this.resultRightString = "-";
  }

  /**
   * Main and side results are mapped by separate methods because each uses its own drawable set.
   */
  public BetLogDetailMoneyWheelItem(String leftLabel, MoneyWheelResult.MainResult resultLeft, MoneyWheelResult.SideResult resultRight) {
    this.leftLabel = leftLabel;
    this.resultLeftDrawableId = mainResultDrawableId(resultLeft);
    this.resultRightDrawableId = sideResultDrawableId(resultRight);
  }

  private int mainResultDrawableId(MoneyWheelResult.MainResult result) {
    // A null main result gets the same drawable as any unmatched value.
    if (result == null) return R.drawable.ic_money_wheel_main_bet_1;

    // Example: a MainResult whose getValue() is 3 maps to ic_money_wheel_main_bet_16; any value
    // outside 1 to 6 gives ic_money_wheel_main_bet_1.
    switch (result.getValue()) {
      case 1:
        return R.drawable.ic_money_wheel_main_bet_2;
      case 2:
        return R.drawable.ic_money_wheel_main_bet_9;
      case 3:
        return R.drawable.ic_money_wheel_main_bet_16;
      case 4:
        return R.drawable.ic_money_wheel_main_bet_24;
      case 5:
        return R.drawable.ic_money_wheel_main_bet_gold_sa;
      case 6:
        return R.drawable.ic_money_wheel_main_bet_black_sa;
      default:
        return R.drawable.ic_money_wheel_main_bet_1;
    }
  }

  private int sideResultDrawableId(MoneyWheelResult.SideResult result) {
    if (result == null) return R.drawable.ic_money_wheel_side_bet_fish;

    // Only values 8 to 12 are matched; null, 7 or any other value gives the fish drawable.
    switch (result.getValue()) {
      case 8:
        return R.drawable.ic_money_wheel_side_bet_prawn;
      case 9:
        return R.drawable.ic_money_wheel_side_bet_crab;
      case 10:
        return R.drawable.ic_money_wheel_side_bet_coin;
      case 11:
        return R.drawable.ic_money_wheel_side_bet_gourd;
      case 12:
        return R.drawable.ic_money_wheel_side_bet_rooster;
      default:
        return R.drawable.ic_money_wheel_side_bet_fish;
    }
  }

  public String getLeftLabel() {
    return this.leftLabel == null ? "" : this.leftLabel;
  }

  public int getResultLeftDrawableId() {
    return this.resultLeftDrawableId;
  }

  public int getResultRightDrawableId() {
    return this.resultRightDrawableId;
  }

  public String getResultLeftString() {
    return this.resultLeftString == null ? "" : this.resultLeftString;
  }

  public String getResultRightString() {
    return this.resultRightString == null ? "" : this.resultRightString;
  }

  public String getGiftUrl() {
    return this.giftUrl == null ? "" : this.giftUrl;
  }

  /**
   * Joins both tables into one numeric range: 1 to 6 map as in mainResultDrawableId, 7 to 12 map
   * to the side drawables with 7 as fish, and anything else, 0 included, gives main bet 1. Only
   * the code-based constructor calls it.
   */
  private int drawableIdForCode(int code) {
    switch (code) {
      case 1:
        return R.drawable.ic_money_wheel_main_bet_2;
      case 2:
        return R.drawable.ic_money_wheel_main_bet_9;
      case 3:
        return R.drawable.ic_money_wheel_main_bet_16;
      case 4:
        return R.drawable.ic_money_wheel_main_bet_24;
      case 5:
        return R.drawable.ic_money_wheel_main_bet_gold_sa;
      case 6:
        return R.drawable.ic_money_wheel_main_bet_black_sa;
      case 7:
        return R.drawable.ic_money_wheel_side_bet_fish;
      case 8:
        return R.drawable.ic_money_wheel_side_bet_prawn;
      case 9:
        return R.drawable.ic_money_wheel_side_bet_crab;
      case 10:
        return R.drawable.ic_money_wheel_side_bet_coin;
      case 11:
        return R.drawable.ic_money_wheel_side_bet_gourd;
      case 12:
        return R.drawable.ic_money_wheel_side_bet_rooster;
      default:
        return R.drawable.ic_money_wheel_main_bet_1;
    }
  }
}

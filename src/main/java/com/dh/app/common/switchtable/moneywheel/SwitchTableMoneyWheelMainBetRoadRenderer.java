/*
 * Draws the newest part of a money wheel bead road into a bitmap for the switch-table panel. The
 * grid is 6 columns by 3 rows of square cells. Each of the seven main-result icons is scaled once
 * to the cell size, then every occupied cell gets the icon that matches its main result, placed so
 * that it fills the cell. Column count and cells come from index 3 of the bead road data, passed
 * to both getMaxCol and getCell. MainBetRoadData supplies the size, context, road data, edge gap
 * and icon resource ids.
 */
package com.dh.app.common.switchtable.moneywheel;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dh.app.R;
import com.dh.app.common.roadsheet.RoadSheetRenderer;
import com.dh.app.core.live.moneywheel.road.MoneyWheelBeadRoad;

public class SwitchTableMoneyWheelMainBetRoadRenderer extends RoadSheetRenderer<SwitchTableMoneyWheelMainBetRoadRenderer.MainBetRoadData> {
    /**
     * At 0 it leaves the column window at TOTAL_COLUMN; a positive value would make the window
     * show that many fewer columns.
     */
    private static final int EXTRA_OFFSET = 0;
    private static final int TOTAL_COLUMN = 6;
    private static final int TOTAL_ROW = 3;

    @Override
    public Bitmap draw(MainBetRoadData data) {
        // Worked example: width 200 and edge 2 give diff 2 * 7 = 14, a cell size of (200 - 14) / 6
        // = 31 and a half cell of 15.5.
        float diff = data.getEdgeSize() * (TOTAL_COLUMN + 1);
        float targetCellSize = (data.width - diff) / TOTAL_COLUMN;
        float halfTargetCellSize = targetCellSize / 2;
        // All seven icons are loaded and scaled on every draw, whether or not their results appear
        // in the road.
        Bitmap mainBetOne = getScaledBitmapByDrawableId(data.mContext, data.getMainBetOneIcon(),targetCellSize, targetCellSize);
        Bitmap mainBetTwo = getScaledBitmapByDrawableId(data.mContext, data.getMainBetTwoIcon(),targetCellSize, targetCellSize);
        Bitmap mainBetNine = getScaledBitmapByDrawableId(data.mContext, data.getMainBetNineIcon(),targetCellSize, targetCellSize);
        Bitmap mainBetSixteen = getScaledBitmapByDrawableId(data.mContext, data.getMainBetSixteenIcon(),targetCellSize, targetCellSize);
        Bitmap mainBetTwentyFour = getScaledBitmapByDrawableId(data.mContext, data.getMainBetTwentyFourIcon(), targetCellSize, targetCellSize);
        Bitmap mainBetGoldSA = getScaledBitmapByDrawableId(data.mContext, data.getMainBetGoldSAIcon(), targetCellSize, targetCellSize);
        Bitmap mainBetBlackSA = getScaledBitmapByDrawableId(data.mContext, data.getMainBetBlackSAIcon(), targetCellSize, targetCellSize);
        Bitmap mapCanvas = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
        Canvas saveRoadCanvas = new Canvas(mapCanvas);
        try{
            float remainWidth = 0;
            float remainHeight = 0;
            // Only the latest columns of zone 3 that fit on the panel are drawn
            int startCol = Math.max(0, data.coreData.getMaxCol(3) - (TOTAL_COLUMN - EXTRA_OFFSET));

            // With 10 columns of data startCol is 4, so columns 4 to 9 fill the six slots; with 6
            // or fewer columns it is 0.
            for (int x = startCol; x < data.coreData.getMaxCol(3); x++) {
                // remainWidth and remainHeight track cell centres: in the example the first
                // column's centre is 2 + 15.5 = 17.5 and the next is 17.5 + 2 + 31 = 50.5; rows
                // step the same way.
                if(x == startCol){
                    remainWidth += (data.getEdgeSize() + halfTargetCellSize);
                }else {
                    remainWidth += (data.getEdgeSize() + targetCellSize);
                }
                // Rows always run 0 to 2, however many rows the data holds.
                for(int y = 0; y < TOTAL_ROW; y ++){
                    if(y == 0){
                        remainHeight += (data.getEdgeSize() + halfTargetCellSize);
                    }
                    // A null cell leaves its slot empty.
                    MoneyWheelBeadRoad.Cell cell = data.coreData.getCell(3, x, y);
                    if(cell != null){
                        switch (cell.getResult().getMainResult()){
                            case One:
                                // Subtracting half a cell from the centre gives the icon's
                                // top-left corner, so the cell-sized icon covers its slot exactly:
                                // 17.5 - 15.5 = 2, the edge gap.
                                drawBitmap(saveRoadCanvas, remainWidth - halfTargetCellSize, remainHeight - halfTargetCellSize, mainBetOne);
                                break;
                            case Two:
                                drawBitmap(saveRoadCanvas, remainWidth - halfTargetCellSize, remainHeight - halfTargetCellSize, mainBetTwo);
                                break;
                            case Nine:
                                drawBitmap(saveRoadCanvas, remainWidth - halfTargetCellSize, remainHeight - halfTargetCellSize, mainBetNine);
                                break;
                            case Sixteen:
                                drawBitmap(saveRoadCanvas, remainWidth - halfTargetCellSize, remainHeight - halfTargetCellSize, mainBetSixteen);
                                break;
                            case TwentyFour:
                                drawBitmap(saveRoadCanvas, remainWidth - halfTargetCellSize, remainHeight - halfTargetCellSize, mainBetTwentyFour);
                                break;
                            case SaGold:
                                drawBitmap(saveRoadCanvas, remainWidth - halfTargetCellSize, remainHeight - halfTargetCellSize, mainBetGoldSA);
                                break;
                            case SaBlack:
                                drawBitmap(saveRoadCanvas, remainWidth - halfTargetCellSize, remainHeight - halfTargetCellSize, mainBetBlackSA);
                                break;
                            // Any other main result draws nothing in its slot.
                            default:
                                break;
                        }
                    }
                    if(y == TOTAL_ROW - 1){
                        // Back to 0 after the third row, so the next column starts again from the
                        // top.
                        remainHeight = 0;
                    } else {
                        remainHeight += (data.getEdgeSize() + targetCellSize);
                    }
                }
            }
        }catch (Exception exception){
            // A drawing error is only logged, and the partly drawn bitmap is still returned.
            exception.printStackTrace();
        }
        return mapCanvas;
    }

    @Override
    public MainBetRoadData getRendererData() {
        return new MainBetRoadData();
    }

    public static class MainBetRoadData extends PanelStaticData<MoneyWheelBeadRoad> {
        @Override
        public float getEdgeSize() {
            // The edge gap comes from the roadmap_edge_size dimension, or is a raw 2 when no
            // context is set.
            return mContext != null ? mContext.getResources().getDimension(R.dimen.roadmap_edge_size) : 2f;
        }

        /**
         * Each icon getter returns a drawable resource id for one of the seven main results
         * handled in draw.
         */
        public int getMainBetOneIcon(){
            return R.drawable.ic_money_wheel_main_bet_1;
        }

        public int getMainBetTwoIcon(){
            return R.drawable.ic_money_wheel_main_bet_2;
        }

        public int getMainBetNineIcon(){
            return R.drawable.ic_money_wheel_main_bet_9;
        }

        public int getMainBetSixteenIcon(){
            return R.drawable.ic_money_wheel_main_bet_16;
        }

        public int getMainBetTwentyFourIcon(){
            return R.drawable.ic_money_wheel_main_bet_24;
        }

        public int getMainBetGoldSAIcon(){
            return R.drawable.ic_money_wheel_main_bet_gold_sa;
        }

        public int getMainBetBlackSAIcon(){
            return R.drawable.ic_money_wheel_main_bet_black_sa;
        }
    }
}

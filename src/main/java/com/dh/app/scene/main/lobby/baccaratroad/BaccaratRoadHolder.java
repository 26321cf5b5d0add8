/*
 * A lobby list row for one baccarat table. bind looks up the live game by id, subscribes this
 * holder to it, and fills in the status text, bet summary, table info, road images and click
 * handling. After that, game-state, bet-summary and road-sheet events arrive on the main thread
 * and redraw only the parts they affect. unbind drops the subscription and stops the status
 * countdown, so it must run before the row is bound to another table. bind requires the room to be
 * a BaccaratGame.
 */
package com.dh.app.scene.main.lobby.baccaratroad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.app.common.TableStatusPresenter;
import com.dh.app.common.road.BeadRoadIcon;
import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameState;
import com.dh.app.core.event.GameStateHolder;
import com.dh.app.core.event.SingleValue;
import com.dh.app.core.event.ValueBox;
import com.dh.app.core.live.baccarat.BaccaratBetSummary;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.manager.LanguageManager;
import com.dh.app.sa.R;
import com.dh.app.scene.main.lobby.LobbyAdapter;
import com.dh.app.util.MoneyFormatter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaccaratRoadHolder extends RecyclerView.ViewHolder
{
    /**
     * Stays null until bind; the event handlers and updateClickListener dereference it without
     * checking.
     */
    private BaccaratGame table = null;
    /**
     * A new presenter is created on each bind; only unbind stops its countdown.
     */
    private TableStatusPresenter statusHelper;

    private LobbyAdapter.TableClickListener listener;

    /**
     * The five road images are looked up once in the constructor and reused across binds.
     */
    private ImageView beadRoadView = null;
    private ImageView bigRoadView = null;
    private ImageView bigEyeRoadView = null;
    private ImageView smallRoadView = null;
    private ImageView cockroachRoadView = null;

    public BaccaratRoadHolder( View view )
    {
        super( view );
        beadRoadView = view.findViewById(R.id.iv_bead_road);
        bigRoadView = view.findViewById(R.id.iv_big_road);
        bigEyeRoadView = view.findViewById(R.id.iv_big_eye_road);
        smallRoadView = view.findViewById(R.id.iv_small_road);
        cockroachRoadView = view.findViewById( R.id.iv_cockroach_road );
    }


    /**
     * The room is cast straight to BaccaratGame, so any other room type throws here, and a null
     * room fails at registerSubscriber before any view is touched.
     */
    public void bind( int tableId, LobbyAdapter.TableClickListener listener )
    {
        this.listener = listener;

        table = (BaccaratGame) GameCore.getInstance().getLiveManager().getRoom(tableId);
        table.registerSubscriber( this );

        TextView stateTextView = itemView.findViewById( R.id.tv_table_status );
        statusHelper = new TableStatusPresenter();
        statusHelper.updateStatus( itemView.getContext(), table.getTableId(), table.getGameState(), stateTextView );

        showBetSummary( table.getBetSummary() );
        updateTableInfo();
        updateRoadViews();

        updateClickListener();
    }


    /**
     * The status text uses the state carried by the event, while the road and click updates read
     * table.getGameState() again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onGameStateUpdate( GameStateHolder stateHolder )
    {
        TextView stateTextView = itemView.findViewById( R.id.tv_table_status );

        statusHelper.updateStatus( itemView.getContext(), table.getTableId(), stateHolder.getState(), stateTextView );

        updateRoadViews();
        updateClickListener();
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onBetSummaryUpdate( ValueBox<BaccaratBetSummary> summaryBox )
    {
        showBetSummary( summaryBox.getValue() );
    }

    /**
     * The event payload is ignored; every road image is redrawn from the table's current data.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onRoadSheetUpdate( SingleValue roadSheet )
    {
        updateRoadViews();
    }


    /**
     * Both calls are null-guarded, so unbind can run even if bind never did.
     */
    public void unbind()
    {
        if( table != null ) table.unregisterSubscriber( this );

        if( statusHelper != null )
        {
            statusHelper.stopCountdown();
        }
    }


    /**
     * Shows the table name and the player count.
     */

    private void updateTableInfo()
    {
        TextView nameTextView = itemView.findViewById( R.id.tv_table_name );
        // The table id is passed as the argument to the localized hostlist string; without a table
        // the fields are blanked.
        nameTextView.setText( table != null ? LanguageManager.lookup( R.string.hostlist, String.valueOf( table.getTableId() ) ) : "" );

        TextView amountTextView = itemView.findViewById( R.id.tv_player_amount );
        amountTextView.setText( table != null ? Integer.toString( table.getCountdown() ) : "" );
    }


    /**
     * Each bet type shows the bet amount, formatted with grouping, then a slash and the raw win
     * amount; summary must not be null.
     */
    private void showBetSummary( BaccaratBetSummary summary )
    {
        long bankerBet = summary.getBetAmount( BaccaratBetSummary.Type.Banker );
        long bankerWin = summary.getWinAmount( BaccaratBetSummary.Type.Banker );
        long playerBet = summary.getBetAmount( BaccaratBetSummary.Type.Player );
        long playerWin = summary.getWinAmount( BaccaratBetSummary.Type.Player );
        long tieBet = summary.getBetAmount( BaccaratBetSummary.Type.Tie );
        long tieWin = summary.getWinAmount( BaccaratBetSummary.Type.Tie );

        TextView bankerParticipant = itemView.findViewById( R.id.tv_round_per_bet_banker_amount );
        TextView playerParticipant = itemView.findViewById( R.id.tv_round_per_bet_player_amount );
        TextView tieParticipant = itemView.findViewById( R.id.tv_round_per_bet_tie_amount );

        bankerParticipant.setText( MoneyFormatter.formatWithGrouping( bankerBet, false ) + "/" + bankerWin );
        playerParticipant.setText( MoneyFormatter.formatWithGrouping( playerBet, false ) + "/" + playerWin );
        tieParticipant.setText( MoneyFormatter.formatWithGrouping( tieBet, false ) + "/" + tieWin );
    }


    /**
     * The click listener is replaced on every state change, so a row that becomes unbettable stops
     * reacting to taps.
     */
    private void updateClickListener()
    {
        if( !isBettable( table.getGameState() ) )
        {
            itemView.setOnClickListener( null );
        }
        else
        {
            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v )
                {
                    listener.onTableClick( table.getGameType(), table.getTableId() );
                }
            } );
        }
    }


    /**
     * Only Rest and NotReady count as unbettable; every other state, Shuffling included, returns
     * true.
     */
    private boolean isBettable( GameState state )
    {
        boolean bettable = false;
        switch( state )
        {
            case Rest:
            case NotReady:
                break;

            default:
                bettable = true;
                break;
        }

        return bettable;
    }


    /**
     * Rest and Shuffling blank all five roads; any other state loads each road from
     * table.isSameTable(); an unbound row is also blanked.
     */
    private void updateRoadViews()
    {
        if( table != null )
        {
            switch( table.getGameState() )
            {
                case Rest:
                case Shuffling:
                    clearRoadViews();
                    break;

                default:
                    BeadRoadIcon.load( beadRoadView, BeadRoadPainter.class, true, table.isSameTable().getBigRoad() );
                    BeadRoadIcon.load( bigRoadView, BigRoadPainter.class, true, table.isSameTable().getBeadRoad() );
                    BeadRoadIcon.load( bigEyeRoadView, BigEyeRoadPainter.class, true, table.isSameTable().getBigEyeRoad() );
                    BeadRoadIcon.load( smallRoadView, SmallRoadPainter.class, true, table.isSameTable().getSmallRoad() );
                    BeadRoadIcon.load( cockroachRoadView, CockroachRoadPainter.class, true, table.isSameTable().getCockroachRoad() );
                    break;
            }
        }
        else
        {
            clearRoadViews();
        }
    }


    /**
     * Loading null data with the same painter class empties each image without swapping its
     * painter.
     */
    private void clearRoadViews()
    {
        BeadRoadIcon.load( beadRoadView, BeadRoadPainter.class, true, null );
        BeadRoadIcon.load( bigRoadView, BigRoadPainter.class, true, null );
        BeadRoadIcon.load( bigEyeRoadView, BigEyeRoadPainter.class, true, null );
        BeadRoadIcon.load( smallRoadView, SmallRoadPainter.class, true, null );
        BeadRoadIcon.load( cockroachRoadView, CockroachRoadPainter.class, true, null );
    }

}

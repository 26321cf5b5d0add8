/*
 * Routes commands decoded from the socket to the rest of the core, and every handler runs on the
 * posting thread. Connection-level commands change GameCore state or the connection's racing
 * flags. A DisconnectState gets its final reason here before it is posted on the default bus.
 * Live-game commands go to the LiveBetController found by id and are ignored when none matches;
 * player counts go to the live manager. Which findLiveGame overload runs is chosen at compile time
 * from the id field's declared type: int ids use the manager's getRoom, long ids a search by round
 * id.
 */
package com.dh.app.core.socket;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.DisconnectReason;
import com.dh.app.core.event.DisconnectState;
import com.dh.app.core.live.LiveBetController;
import com.dh.app.core.live.baccarat.BaccaratGame;
import com.dh.app.core.live.dragontiger.DragonTigerGame;
import com.dh.app.core.live.moneywheel.MoneyWheelGame;
import com.dh.app.core.socket.command.HostListCommand;
import com.dh.app.core.socket.command.InitBetCommand;
import com.dh.app.core.socket.command.LivePlayerCountCommand;
import com.dh.app.core.socket.command.MoneywheelTopResultPlayer;
import com.dh.app.core.socket.command.MoneywheelTotalBet;
import com.dh.app.core.socket.command.PlayerBeDisabled;
import com.dh.app.core.socket.command.RestartCommand;
import com.dh.app.core.socket.command.RoundCancelCommand;
import com.dh.app.core.socket.command.RoundResetCommand;
import com.dh.app.core.socket.command.ScAnchorLogin;
import com.dh.app.core.socket.command.ScGameRest;
import com.dh.app.core.socket.command.ScGameResult;
import com.dh.app.core.socket.command.ScGameState;
import com.dh.app.core.socket.command.ScInitBaccarat;
import com.dh.app.core.socket.command.ScInitDragontiger;
import com.dh.app.core.socket.command.ScInitMoneywheel;
import com.dh.app.core.socket.command.ScMaintenanceStart;
import com.dh.app.core.socket.command.ScPlayerCount;
import com.dh.app.core.socket.command.ScPokerShow;
import com.dh.app.core.socket.command.ServerReset;
import com.dh.app.core.socket.command.ShuffleCommand;
import com.dh.app.core.socket.command.ShuffleEndCommand;
import com.dh.app.core.socket.command.SpBetWin;
import com.dh.app.core.socket.command.SpDuplicateLogin;
import com.dh.app.core.socket.command.StartBetCommand;
import com.dh.app.core.socket.command.StartGameCommand;
import com.dh.app.core.socket.command.TotalBetBaccaratCommand;
import com.dh.app.core.socket.command.TotalBetDragontigerCommand;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocketEventDispatcher {
    // region connection
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScMaintenanceStart(ScMaintenanceStart data) {
        // Maintenance is recorded globally in GameCore; no room is involved.
        GameCore.getInstance().setMaintenance();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpHostList(HostListCommand data) {
        GameCore.getInstance().onGameLoaded(data);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpDuplicateLogin(SpDuplicateLogin data) {
        // Setting this flag makes the next disconnect report DuplicateLogin.
        GameCore.getInstance().getSocketClient().setControlRacing(true);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpPlayerBeDisabled(PlayerBeDisabled data) {
        // Makes the next disconnect report AccountLocked, unless a duplicate login was also seen.
        GameCore.getInstance().getSocketClient().setLobbyRacing(true);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDisconnected(DisconnectState data) {
        // Precedence is duplicate login, then disabled account, then Normal; any reason already on
        // the event is replaced.
        if (GameCore.getInstance().getSocketClient().isControlRacing()) {
            data.setReason(DisconnectReason.DuplicateLogin);
        } else if (GameCore.getInstance().getSocketClient().isLobbyRacing()) {
            data.setReason(DisconnectReason.AccountLocked);
        } else {
            data.setReason(DisconnectReason.Normal);
        }
        // Scheduled tasks are cleared before the event is posted, the same order as the heartbeat
        // timeout path.
        GameCore.getInstance().getTaskScheduler().clear();
        // The same event object is posted on the default bus, now carrying the reason chosen here.
        EventBus.getDefault().post(data);
    }
    // endregion

    // region live games
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScInitBaccarat(ScInitBaccarat data) {
        // The instanceof check also covers a missing room, since null is never an instance; rooms
        // of other game types ignore the snapshot.
        LiveBetController game = findLiveGame(data.information.hostId);
        if (game instanceof BaccaratGame) {
            ((BaccaratGame) game).onSnapshot(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScInitDragonTiger(ScInitDragontiger data) {
        LiveBetController game = findLiveGame(data.information.hostId);
        if (game instanceof DragonTigerGame) {
            ((DragonTigerGame) game).onGameInfo(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScInitMoneyWheel(ScInitMoneywheel data) {
        LiveBetController game = findLiveGame(data.information.hostId);
        if (game instanceof MoneyWheelGame) {
            ((MoneyWheelGame) game).applyRoundState(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScTotalBetBaccarat(TotalBetBaccaratCommand data) {
        // Summaries for a host running another game type are dropped.
        LiveBetController game = findLiveGame(data.total.hostId);
        if (game instanceof BaccaratGame) {
            ((BaccaratGame) game).onBetSummary(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScTotalBetDragonTiger(TotalBetDragontigerCommand data) {
        LiveBetController game = findLiveGame(data.total.hostId);
        if (game instanceof DragonTigerGame) {
            ((DragonTigerGame) game).onBetSummary(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScTotalBetMoneyWheel(MoneywheelTotalBet data) {
        // Money-wheel bet totals are keyed by total.hostId, like the other two total-bet commands.
        LiveBetController game = findLiveGame(data.total.hostId);
        if (game instanceof MoneyWheelGame) {
            ((MoneyWheelGame) game).applyBetSummary(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScPokerShow(ScPokerShow data) {
        // Card reveals are looked up by gameId and applied only to baccarat rooms.
        LiveBetController game = findLiveGame(data.gameId);
        if (game instanceof BaccaratGame) {
            ((BaccaratGame) game).onCardRevealed(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScStartBet(StartBetCommand data) {
        // Handlers without a type check need only a non-null controller; commands for unknown ids
        // are dropped without logging.
        LiveBetController game = findLiveGame(data.hostId);
        if (game != null) {
            game.onBetResult(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScStartGame(StartGameCommand data) {
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onTimeout(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScGameState(ScGameState data) {
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onBetSuccess(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScGameResult(ScGameResult data) {
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onGameStop(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpBetWin(SpBetWin data) {
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onWinLoss(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScShuffle(ShuffleCommand data) {
        LiveBetController game = findLiveGame(data.hostId);
        if (game != null) {
            // Shuffle start and end are keyed by hostId, whereas most round commands use gameId.
            game.onDealerChange(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScShuffleEnd(ShuffleEndCommand data) {
        LiveBetController game = findLiveGame(data.hostId);
        if (game != null) {
            game.onStatusChange(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScGameRest(ScGameRest data) {
        LiveBetController game = findLiveGame(data.hostId);
        if (game != null) {
            game.onGameStart(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScRoundReset(RoundResetCommand data) {
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onRoundResult(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpServerReset(ServerReset data) {
        // Each listed host gets the same ServerReset object. Integer ids unbox to int, so getRoom
        // does the lookup, and hosts without a room are skipped.
        for (Integer hostId : data.hostIds) {
            LiveBetController game = findLiveGame(hostId);
            if (game != null) {
                game.onBetRecord(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScRoundCancel(RoundCancelCommand data) {
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onSpinResult(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScRestart(RestartCommand data) {
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onRestart(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpInitBet(InitBetCommand data) {
        // Bet re-sync is matched by gameId, like the other round-level commands.
        LiveBetController game = findLiveGame(data.gameId);
        if (game != null) {
            game.onBetsSynced(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScDealerLogin(ScAnchorLogin data) {
        LiveBetController game = findLiveGame(data.hostId);
        if (game != null) {
            game.onTableInfo(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpLivePlayerCount(LivePlayerCountCommand data) {
        // Live player counts go straight to the live manager, without a room lookup.
        GameCore.getInstance().getLiveManager().onStageChange(data);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScPlayerCount(ScPlayerCount data) {
        // Per-room counts also bypass the room lookup; the live manager receives them whole.
        GameCore.getInstance().getLiveManager().onRoomUpdate(data);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSpMoneyWheelTopResultPlayer(MoneywheelTopResultPlayer data) {
        LiveBetController game = findLiveGame(data.gameId);
        // Only money-wheel rooms receive the top-winner list.
        if (game != null && game instanceof MoneyWheelGame) {
            ((MoneyWheelGame) game).applyWinners(data);
        }
    }
    // endregion

    private LiveBetController findLiveGame(int hostId) {
        // The id is passed to the live manager's getRoom unchanged.
        return GameCore.getInstance().getLiveManager().getRoom(hostId);
    }

    // linear search over the live games by their own id
    private LiveBetController findLiveGame(long id) {
        // Walks the rooms in list order and returns the first whose getRoundId equals id. A null
        // list or no match gives null, which callers treat as nothing to do.
        List<LiveBetController> games = GameCore.getInstance().getLiveManager().getRooms();
        if (games != null) {
            for (LiveBetController game : games) {
                if (game.getRoundId() == id) {
                    return game;
                }
            }
        }
        return null;
    }
}

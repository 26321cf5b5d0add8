/*
 * Maps each CommandId to the SocketCommand class that handles it, and builds a fresh instance of
 * that class on request. The table is filled once by a static initializer when the class loads and
 * is only read afterwards. A caller passes an id to createCommand and gets back an object whose
 * fields still hold defaults, then calls fromStream on it before using those fields. Ids with no
 * entry return null rather than throwing.
 */
package com.dh.app.core.socket.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so the class is used without an instance.
 */
public class CommandFactory {
    /**
     * Keyed by the CommandId enum, and every put below uses a different key, so each id maps to
     * exactly one class. A later put for a key already present would silently replace the earlier
     * class. The map is written only during class initialization, which the JVM completes before
     * other threads can use the class, so later reads see the whole table.
     */
    static private final Map<CommandId, Class<? extends  SocketCommand>>  commandClasses = new HashMap<>();
    static {
        // Entries are grouped by the prefix of the id name. The same event name often appears
        // under several prefixes with a different class for each, such as SC_SHUFFLE with
        // ShuffleCommand and HS_SHUFFLE with Shuffle. Choose the class by the exact id, not by the
        // event name.
        commandClasses.put(CommandId.TS_SEND_BACK_LOBBY, TsSendBackLobby.class);
        // The SC_ group starts here. Its class names follow no single pattern: some carry an Sc
        // prefix and some a Command suffix. A class cannot be derived from its id, which is why
        // each id has its own explicit entry.
        commandClasses.put(CommandId.SC_REQUEST_FAIL, RequestFailCommand.class);
        commandClasses.put(CommandId.SC_SERVER, ServerCommand.class);
        commandClasses.put(CommandId.SC_START_BET, StartBetCommand.class);
        commandClasses.put(CommandId.SC_START_GAME, StartGameCommand.class);
        commandClasses.put(CommandId.SC_GAME_STATE, ScGameState.class);
        commandClasses.put(CommandId.SC_GAME_RESULT, ScGameResult.class);
        commandClasses.put(CommandId.SC_INIT_SYNC, ScInitSync.class);
        commandClasses.put(CommandId.SC_SYNC_DATA, SyncDataCommand.class);
        commandClasses.put(CommandId.SC_REMOVE_SYNC, ScRemoveSync.class);
        commandClasses.put(CommandId.SC_SHUFFLE, ShuffleCommand.class);
        commandClasses.put(CommandId.SC_SHUFFLE_END, ShuffleEndCommand.class);
        commandClasses.put(CommandId.SC_ANCHOR_LOGIN, ScAnchorLogin.class);
        commandClasses.put(CommandId.SC_ROUND_RESET, RoundResetCommand.class);
        commandClasses.put(CommandId.SC_GAME_REST, ScGameRest.class);
        commandClasses.put(CommandId.SC_MAINTENANCE_START, ScMaintenanceStart.class);
        commandClasses.put(CommandId.SC_MAINTENANCE_END, ScMaintenanceEnd.class);
        commandClasses.put(CommandId.SC_ROUND_CANCEL, RoundCancelCommand.class);
        commandClasses.put(CommandId.SC_POKER_SHOW, ScPokerShow.class);
        commandClasses.put(CommandId.SC_RESTART, RestartCommand.class);
        // SC_ACK maps to ScAck, and CS_ACK further down maps to CsAck. They are separate keys with
        // separate classes.
        commandClasses.put(CommandId.SC_ACK, ScAck.class);
        commandClasses.put(CommandId.SC_LOTTERY_SETTING, ScLotterySetting.class);
        commandClasses.put(CommandId.SC_LOTTERY_BALL_ERASE, ScLotteryBallErase.class);
        commandClasses.put(CommandId.SC_LOTTERY_RESULT_REVOKE, ScLotteryResultRevoke.class);
        commandClasses.put(CommandId.SC_REPORT_REJECT, ScReportReject.class);
        commandClasses.put(CommandId.SC_REPORT_HOST_STATE, ScReportHostState.class);
        commandClasses.put(CommandId.SC_REPORT_HOST_TICKET, ScReportHostTicket.class);
        commandClasses.put(CommandId.SC_PLAYER_COUNT, ScPlayerCount.class);
        commandClasses.put(CommandId.SC_PLAYER_BET, ScPlayerBet.class);
        commandClasses.put(CommandId.SC_INIT_ROOM, ScInitRoom.class);
        commandClasses.put(CommandId.SC_ROOM_SEAT, RoomSeatCommand.class);
        commandClasses.put(CommandId.SC_ROOM_LEFT, RoomLeftCommand.class);
        commandClasses.put(CommandId.SC_BLACKJACK_UPDATE_SETTING, ScBlackjackUpdateSetting.class);
        commandClasses.put(CommandId.SC_SKIP_SQUEEZE_COUNT_DOWN, SkipSqueezeCountDownCommand.class);
        commandClasses.put(CommandId.SC_INIT_BACCARAT, ScInitBaccarat.class);
        commandClasses.put(CommandId.SC_INIT_DRAGONTIGER, ScInitDragontiger.class);
        commandClasses.put(CommandId.SC_INIT_SICBO, ScInitSicbo.class);
        commandClasses.put(CommandId.SC_INIT_FANTAN, ScInitFantan.class);
        commandClasses.put(CommandId.SC_INIT_ROULETTE, ScInitRoulette.class);
        commandClasses.put(CommandId.SC_INIT_LOTTERY, ScInitLottery.class);
        commandClasses.put(CommandId.SC_INIT_BLACKJACK, ScInitBlackjack.class);
        commandClasses.put(CommandId.SC_INIT_BACCARAT_SQUEEZE, ScInitBaccaratSqueeze.class);
        commandClasses.put(CommandId.SC_INIT_MONEYWHEEL, ScInitMoneywheel.class);
        // Per-game total-bet ids, whose classes also follow no common naming. For example,
        // SicboTotalBet sits beside TotalBetBaccaratCommand.
        commandClasses.put(CommandId.SC_TOTAL_BET_BACCARAT, TotalBetBaccaratCommand.class);
        commandClasses.put(CommandId.SC_TOTAL_BET_DRAGONTIGER, TotalBetDragontigerCommand.class);
        commandClasses.put(CommandId.SC_TOTAL_BET_SICBO, SicboTotalBet.class);
        commandClasses.put(CommandId.SC_TOTAL_BET_FANTAN, TotalBetFantanCommand.class);
        commandClasses.put(CommandId.SC_TOTAL_BET_ROULETTE, RouletteTotalBet.class);
        commandClasses.put(CommandId.SC_TOTAL_BET_BLACKJACK, TotalBetBlackjackCommand.class);
        commandClasses.put(CommandId.SC_TOTAL_BET_MONEYWHEEL, MoneywheelTotalBet.class);
        // The CS_ group starts here.
        commandClasses.put(CommandId.CS_REQUEST_SERVER, CsRequestServer.class);
        commandClasses.put(CommandId.CS_ACK, CsAck.class);
        commandClasses.put(CommandId.CS_REPORT_AGENT, CsReportAgent.class);
        // The SH_ group starts here.
        commandClasses.put(CommandId.SH_HOST_FAIL, HostFail.class);
        commandClasses.put(CommandId.SH_GAME_PROCESSING_FAIL, GameProcessingFail.class);
        commandClasses.put(CommandId.SH_DEALER_LOGIN_FAIL, DealerLoginFail.class);
        commandClasses.put(CommandId.SH_BLACKJACK_SEAT, BlackjackSeat.class);
        commandClasses.put(CommandId.SH_DEALER_LOGIN, DealerLogin.class);
        commandClasses.put(CommandId.SH_ANCHOR_LOGIN_FAIL, AnchorLoginFail.class);
        commandClasses.put(CommandId.SH_CHATROOM_AUTH, ChatroomAuth.class);
        commandClasses.put(CommandId.SH_CHATROOM_AUTH_FAIL, ChatroomAuthFail.class);
        commandClasses.put(CommandId.SH_TIPS_NOTIFICATION, TipsNotification.class);
        // The HS_ group starts here. Several HS_ ids share an event name with an SC_ id yet map to
        // a different class, as with HS_ROUND_RESET to RoundReset and SC_ROUND_RESET to
        // RoundResetCommand.
        commandClasses.put(CommandId.HS_HOST_START, HostStart.class);
        commandClasses.put(CommandId.HS_DEALER_LOGIN, HsDealerLoginCommand.class);
        commandClasses.put(CommandId.HS_NEW_GAME, NewGame.class);
        commandClasses.put(CommandId.HS_POKER_DRAW, PokerDraw.class);
        commandClasses.put(CommandId.HS_SHUFFLE, Shuffle.class);
        commandClasses.put(CommandId.HS_SHUFFLE_END, ShuffleEnd.class);
        commandClasses.put(CommandId.HS_RESULT_CONFIRMED, ResultConfirmed.class);
        commandClasses.put(CommandId.HS_ROUND_RESET, RoundReset.class);
        commandClasses.put(CommandId.HS_SICBO_RESULT, SicboResult.class);
        commandClasses.put(CommandId.HS_FANTAN_RESULT, FantanResult.class);
        commandClasses.put(CommandId.HS_ROULETTE_RESULT, RouletteResult.class);
        commandClasses.put(CommandId.HS_GAME_REST, GameRest.class);
        commandClasses.put(CommandId.HS_LAST_CARD, LastCard.class);
        commandClasses.put(CommandId.HS_ROUND_CANCEL, RoundCancel.class);
        commandClasses.put(CommandId.HS_AUDIENCE, HsAudienceCommand.class);
        commandClasses.put(CommandId.HS_POKER_DRAW_BY_INDEX, PokerDrawByIndex.class);
        commandClasses.put(CommandId.HS_RESTART, Restart.class);
        commandClasses.put(CommandId.HS_DEALER_LOGIN_BY_ROADMAP, DealerLoginByRoadmap.class);
        commandClasses.put(CommandId.HS_LOTTERY_BALL, LotteryBall.class);
        commandClasses.put(CommandId.HS_LOTTERY_BALL_ERASE, LotteryBallErase.class);
        commandClasses.put(CommandId.HS_LOTTERY_BALL_START, LotteryBallStart.class);
        commandClasses.put(CommandId.HS_SKIP_SQUEEZE_COUNT_DOWN, SkipSqueezeCountDown.class);
        commandClasses.put(CommandId.HS_CHATROOM_AUTH, HsChatroomAuthCommand.class);
        commandClasses.put(CommandId.HS_MONEYWHEEL_RESULT, MoneywheelResult.class);
        commandClasses.put(CommandId.HS_ANCHOR_LOGIN, HsAnchorLoginCommand.class);
        commandClasses.put(CommandId.HS_MAX_TABLE_RED_CHANGE, MaxTableRedChange.class);
        // The SP_ group, the largest, starts here.
        commandClasses.put(CommandId.SP_LOGIN, LoginCommand.class);
        commandClasses.put(CommandId.SP_LOGIN_FAIL, LoginFailCommand.class);
        commandClasses.put(CommandId.SP_BET_RESULT, SpBetResult.class);
        commandClasses.put(CommandId.SP_BET_WIN, SpBetWin.class);
        commandClasses.put(CommandId.SP_GAME_RESULT_INVALID, GameResultInvalidCommand.class);
        commandClasses.put(CommandId.SP_RULE_CHANGE, RuleChange.class);
        commandClasses.put(CommandId.SP_BET_LOG_QUERY, SpBetLogQuery.class);
        commandClasses.put(CommandId.SP_HOST_LIST, HostListCommand.class);
        commandClasses.put(CommandId.SP_INIT_BET, InitBetCommand.class);
        commandClasses.put(CommandId.SP_SERVER_RESET, ServerReset.class);
        commandClasses.put(CommandId.SP_BET_CANCEL, SpBetCancel.class);
        commandClasses.put(CommandId.SP_LIMIT_RED_UPDATE, LimitRedUpdateCommand.class);
        commandClasses.put(CommandId.SP_PLAYER_REPORT, PlayerReport.class);
        commandClasses.put(CommandId.SP_BET_LOG_QUERY_TOTAL, SpBetLogQueryTotal.class);
        commandClasses.put(CommandId.SP_DUPLICATE_LOGIN, SpDuplicateLogin.class);
        commandClasses.put(CommandId.SP_INIT_EGAME, InitEgameCommand.class);
        commandClasses.put(CommandId.SP_MINIGAME_ACTION, MinigameActionCommand.class);
        commandClasses.put(CommandId.SP_LOTTERY_STATISTICS, LotteryStatisticsCommand.class);
        commandClasses.put(CommandId.SP_LOTTERY_FIRST_PRIZE, LotteryFirstPrizeCommand.class);
        commandClasses.put(CommandId.SP_LOTTERY_OLD_RESULT, LotteryOldResultCommand.class);
        commandClasses.put(CommandId.SP_SLOT_JACKPOT, SlotJackpot.class);
        commandClasses.put(CommandId.SP_LOGIN_TOKEN, LoginTokenCommand.class);
        commandClasses.put(CommandId.SP_EGAME_ERROR, SpEgameError.class);
        commandClasses.put(CommandId.SP_TICKET_RESULT, TicketResult.class);
        commandClasses.put(CommandId.SP_ROOM_BET, RoomBet.class);
        commandClasses.put(CommandId.SP_TABLE_LEFT, TableLeft.class);
        commandClasses.put(CommandId.SP_MAKE_DECISION_FAIL, MakeDecisionFailCommand.class);
        commandClasses.put(CommandId.SP_BAN_SEAT, SpBanSeat.class);
        commandClasses.put(CommandId.SP_FORCE_STAND, SpForceStand.class);
        commandClasses.put(CommandId.SP_LOTTERY_TICKET_DETAIL, LotteryTicketDetailCommand.class);
        // Two statistics ids map to classes whose names end in 2, SicboStatistics2 and
        // RouletteStatistics2. The map returns these exact classes.
        commandClasses.put(CommandId.SP_SICBO_STATISTICS, SicboStatistics2.class);
        commandClasses.put(CommandId.SP_SEND_BACK_LOBBY, SendBackLobby.class);
        commandClasses.put(CommandId.SP_ROULETTE_STATISTICS, RouletteStatistics2.class);
        commandClasses.put(CommandId.SP_PARTNER_GAME, PartnerGame.class);
        commandClasses.put(CommandId.SP_FANTAN_STATISTICS, SpFantanStatistics.class);
        commandClasses.put(CommandId.SP_PVP_GAME, PvpGame.class);
        commandClasses.put(CommandId.SP_PLAYER_BE_DISABLED, PlayerBeDisabled.class);
        commandClasses.put(CommandId.SP_MONEYWHEEL_STATISTICS, MoneywheelStatisticsCommand.class);
        commandClasses.put(CommandId.SP_MONEYWHEEL_TOP_RESULT_PLAYER, MoneywheelTopResultPlayer.class);
        commandClasses.put(CommandId.SP_SET_LIMIT_RED_TOKEN_RESULT, SetLimitRedTokenResult.class);
        commandClasses.put(CommandId.SP_AUTO_BET_TOKEN, SpAutoBetToken.class);
        commandClasses.put(CommandId.SP_LIVE_PLAYER_COUNT, LivePlayerCountCommand.class);
        commandClasses.put(CommandId.SP_SLOT_PLAYER_COUNT, SlotPlayerCount.class);
        commandClasses.put(CommandId.SP_TIPS_RESULT, TipsResult.class);
        commandClasses.put(CommandId.SP_ACTION_REJECT, SpActionReject.class);
        commandClasses.put(CommandId.SP_BACCARAT_GOOD_ROAD, SpBaccaratGoodRoad.class);
        commandClasses.put(CommandId.SP_PLAYER_PATTERN, PlayerPattern.class);
        commandClasses.put(CommandId.SP_QUERY_PATTERN_EXISTED, QueryPatternExisted.class);
        commandClasses.put(CommandId.SP_REQUEST_VIDEO_TOKEN, RequestVideoToken.class);
        commandClasses.put(CommandId.SP_GIFT_SETTING, GiftSettingCommand.class);
        commandClasses.put(CommandId.SP_ANCHOR_SCHEDULE, SpAnchorSchedule.class);
        commandClasses.put(CommandId.SP_CHATROOM_AUTH_FAIL, SpChatroomAuthFail.class);
        commandClasses.put(CommandId.SP_CHATROOM_AUTH, SpChatroomAuth.class);
        commandClasses.put(CommandId.SP_CHATROOM_INFO, SpChatroomInfo.class);
        // The PS_ group starts here. Many PS_ ids share a suffix with an SP_ id, such as PS_LOGIN
        // and SP_LOGIN or PS_RULE_CHANGE and SP_RULE_CHANGE, but each side has its own class.
        commandClasses.put(CommandId.PS_LOGIN, PsLogin.class);
        commandClasses.put(CommandId.PS_BET, PsBet.class);
        commandClasses.put(CommandId.PS_RULE_CHANGE, PsRuleChange.class);
        commandClasses.put(CommandId.PS_BET_LOG_QUERY, PsBetLogQuery.class);
        commandClasses.put(CommandId.PS_TABLE_ENTER, PsTableEnter.class);
        commandClasses.put(CommandId.PS_ROBOT_LOGIN, PsRobotLogin.class);
        commandClasses.put(CommandId.PS_REQUEST_INIT_CLIENT, PsRequestInitClient.class);
        commandClasses.put(CommandId.PS_PLAYER_REPORT, PsPlayerReport.class);
        commandClasses.put(CommandId.PS_SET_PREFS, PsSetPrefs.class);
        commandClasses.put(CommandId.PS_TOKEN_UPDATE, PsTokenUpdate.class);
        commandClasses.put(CommandId.PS_EGAME_LOGIN, PsEgameLogin.class);
        commandClasses.put(CommandId.PS_ROOM_SEAT, PsRoomSeat.class);
        commandClasses.put(CommandId.PS_LOTTERY, PsLottery.class);
        commandClasses.put(CommandId.PS_LOTTERY_STATISTICS, PsLotteryStatistics.class);
        commandClasses.put(CommandId.PS_LOTTERY_OLD_RESULT, PsLotteryOldResult.class);
        commandClasses.put(CommandId.PS_EGAME_DEBUG_JACKPOT, PsEgameDebugJackpot.class);
        commandClasses.put(CommandId.PS_REQUEST_LOGIN_TOKEN, PsRequestLoginToken.class);
        commandClasses.put(CommandId.PS_REQUEST_TICKET_RESULT, PsRequestTicketResult.class);
        commandClasses.put(CommandId.PS_OPINION, PsOpinion.class);
        commandClasses.put(CommandId.PS_DISCONNECT, PsDisconnect.class);
        commandClasses.put(CommandId.PS_MINIGAME_ACTION, PsMinigameAction.class);
        commandClasses.put(CommandId.PS_MINIGAME_ACTION_DONE, PsMinigameActionDone.class);
        commandClasses.put(CommandId.PS_MAKE_DECISION, PsMakeDecision.class);
        commandClasses.put(CommandId.PS_STAND_UP, PsStandUp.class);
        commandClasses.put(CommandId.PS_LOTTERY_TICKET_DETAIL, PsLotteryTicketDetail.class);
        commandClasses.put(CommandId.PS_CHATROOM_AUTH, PsChatroomAuth.class);
        commandClasses.put(CommandId.PS_REQUEST_CHATROOM, PsRequestChatroom.class);
        commandClasses.put(CommandId.PS_SET_LIMIT_RED_TOKEN, PsSetLimitRedToken.class);
        commandClasses.put(CommandId.PS_REQUEST_AUTO_BET_TOKEN, PsRequestAutoBetToken.class);
        commandClasses.put(CommandId.PS_DEALER_TIPS, PsDealerTips.class);
        commandClasses.put(CommandId.PS_PLAYER_PATTERN, PsPlayerPattern.class);
        commandClasses.put(CommandId.PS_QUERY_PATTERN_EXISTED, PsQueryPatternExisted.class);
        commandClasses.put(CommandId.PS_REQUEST_VIDEO_TOKEN, PsRequestVideoToken.class);
        // A new message type needs its own line in this block. An id left out makes createCommand
        // return null.
        commandClasses.put(CommandId.PS_ANCHOR_SCHEDULE, PsAnchorSchedule.class);
    }
    /**
     * Uses reflection to return a new instance on each call, so no two callers share an object.
     * Class.newInstance needs a no-argument constructor reachable from here. It throws
     * InstantiationException for an abstract class, an interface or a class without that
     * constructor, and IllegalAccessException for an inaccessible constructor. Any exception the
     * constructor itself throws passes through unwrapped, even a checked one.
     */
    static public SocketCommand createCommand(CommandId id) throws IllegalAccessException, InstantiationException {
        // No null key is ever put, so a null id matches nothing and falls through to the null
        // return. Every stored value is a class literal, so get after a successful contains never
        // yields null.
        if(commandClasses.keySet().contains(id)) {
            // The lookup uses the CommandId key, not the getId of the built class. Fields of the
            // new object keep Java defaults, such as 0 and null, until fromStream fills them.
            return commandClasses.get(id).newInstance();
        }

        // Callers must check for null, because an unregistered id comes back as null, not as an
        // exception.
        return null;
    }
}

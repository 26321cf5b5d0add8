/*
 * Supplies fixed sample data for the app's screens: stream paths, a lobby code, feature flags,
 * jackpot amounts, bet limits, chip values, slot games, table lineups, gifts, chat lines and a
 * lookup from table number to display name. Every collection is a public static list or map that
 * is filled once, when the class loads, by a static initializer block. The final references can't
 * be reassigned, but any caller can still change what the collections hold. Static blocks run in
 * source order, so MULTI_TABLES is built only after BACCARAT_TABLES and OTHER_TABLES are filled.
 * GIFT_LIST draws random amounts from Helper during class loading, so its last six values differ
 * from run to run.
 */
package com.dh.app.dummy;

import com.dh.app.R;
import com.dh.app.common.betlimit.BetLimitData;
import com.dh.app.core.constant.GameType;
import com.dh.app.scene.moneywheel.gift.GiftItem;
import com.dh.app.scene.slotgame.SlotGame;

import java.util.ArrayList;
import java.util.HashMap;

public class DummyData {
    /**
     * The HD path differs from NON_HD_VIDEO_PATH only by the trailing suffix on the stream name.
     */
    public static final String HD_VIDEO_PATH = "rtmp://media.stream.example:1935/wogphmain/desk601hd";
    public static final String NON_HD_VIDEO_PATH = "rtmp://media.stream.example:1935/wogphmain/desk601";

    public static final String LOBBY_CODE = "A205";

    public static final boolean MULTI_BET_ENABLE = true;

    /**
     * Unlike MULTI_BET_ENABLE, this flag and the three prize amounts below are not final, so any
     * code can overwrite them at runtime.
     */
    public static boolean JACKPOT_ENABLE = true;
    public static long SLOT_GAME_PRIZE_MINOR = 54321L;
    public static long SLOT_GAME_PRIZE_MINI = 99L;
    public static long SLOT_GAME_PRIZE_MAJOR = 999999999L;

    /**
     * Builds a BetLimitData by assigning its public fields directly; id and limitRed are boxed
     * Long values and minBet is a plain int.
     */
    private static final BetLimitData newBetLimit(Long id, int minBet, Long limitRed) {
        BetLimitData result = new BetLimitData();
        result.id = id;
        result.minBet = minBet;
        result.limitRed = limitRed;
        return result;
    }

    /**
     * Five levels with ids 1 to 5. In levels 2 to 5, limitRed is 100 times minBet, for example 300
     * gives 30000; level 1 pairs 100 with 15000.
     */
    public static final ArrayList<BetLimitData> BACCARAT_BET_LIMITS = new ArrayList<>();
    static {
        BACCARAT_BET_LIMITS.add(newBetLimit(1L, 100, 15000L));
        BACCARAT_BET_LIMITS.add(newBetLimit(2L, 300, 30000L));
        BACCARAT_BET_LIMITS.add(newBetLimit(3L, 500, 50000L));
        BACCARAT_BET_LIMITS.add(newBetLimit(4L, 700, 70000L));
        BACCARAT_BET_LIMITS.add(newBetLimit(5L, 10000, 1000000L));
    }

    /**
     * Three levels using the same pattern as baccarat: 100 with 15000, and then 100 times minBet,
     * so 500 gives 50000 and 800000 gives 80000000.
     */
    public static final ArrayList<BetLimitData> DRAGON_TIGER_BET_LIMITS = new ArrayList<>();
    static {
        DRAGON_TIGER_BET_LIMITS.add(newBetLimit(1L, 100, 15000L));
        DRAGON_TIGER_BET_LIMITS.add(newBetLimit(2L, 500, 50000L));
        DRAGON_TIGER_BET_LIMITS.add(newBetLimit(3L, 800000, 80000000L));
    }

    /**
     * Eighteen chip values in ascending order, from 100 to 50000000, stored as boxed Integers; the
     * largest value still fits in an int.
     */
    public static final ArrayList<Integer> CHIP_TABLE = new ArrayList<>();
    static {
        CHIP_TABLE.add(100);
        CHIP_TABLE.add(500);
        CHIP_TABLE.add(1000);
        CHIP_TABLE.add(2000);
        CHIP_TABLE.add(5000);
        CHIP_TABLE.add(10000);
        CHIP_TABLE.add(20000);
        CHIP_TABLE.add(50000);
        CHIP_TABLE.add(100000);
        CHIP_TABLE.add(200000);
        CHIP_TABLE.add(500000);
        CHIP_TABLE.add(1000000);
        CHIP_TABLE.add(2000000);
        CHIP_TABLE.add(5000000);
        CHIP_TABLE.add(10000000);
        CHIP_TABLE.add(20000000);
        CHIP_TABLE.add(30000000);
        CHIP_TABLE.add(50000000);
    }

    /**
     * Five values, and each of them also appears in CHIP_TABLE.
     */
    public static final ArrayList<Integer> CHIP_LIST = new ArrayList<>();
    static {
        CHIP_LIST.add(1000);
        CHIP_LIST.add(2000);
        CHIP_LIST.add(5000);
        CHIP_LIST.add(10000);
        CHIP_LIST.add(20000);
    }

    /**
     * Copies every argument straight into the matching public field of a new SlotGame; a null
     * tagUrl is stored as it is.
     */
    private static final SlotGame newSlotGame(String code, String name, String gameUrl, String imgUrl, String tagUrl, boolean enableClick) {

        SlotGame result = new SlotGame();
        result.code = code;
        result.name = name;
        result.gameUrl = gameUrl;
        result.imgUrl = imgUrl;
        result.tagUrl = tagUrl;
        result.enableClick = enableClick;
        return result;
    }

    /**
     * Twelve games kept in insertion order. Every game URL uses the same query string and differs
     * only in the game folder, and each image file is named after its game. The last entry is the
     * only one created with enableClick false.
     */
    public static final ArrayList<SlotGame> SLOT_GAMES = new ArrayList<>();
    static {
        SLOT_GAMES.add(newSlotGame("A024", "Lucky Fa", "http://slots.sandbox.example/debug/LuckyFa/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "LuckyFa.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A025", "Fortune Lion", "http://slots.sandbox.example/debug/FortuneLion/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "FortuneLion.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A027", "Shanghai Godfather", "http://slots.sandbox.example/debug/ShanghaiGodfather/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "ShanghaiGodfather.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A033", "Pigsy", "http://slots.sandbox.example/debug/Pigsy/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "Pigsy.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A016", "Tropical Treasure", "http://slots.sandbox.example/debug/TropicalTreasure/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "TropicalTreasure.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A015", "FruitPoppers", "http://slots.sandbox.example/debug/FruitPoppers/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "FruitPoppers.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A006", "Ji Gong", "http://slots.sandbox.example/debug/JiGong/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "JiGong.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A008", "Red Chamber", "http://slots.sandbox.example/debug/RedChamber/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "RedChamber.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("S005", "Angels And Demons", "http://slots.sandbox.example/debug/AngelsAndDemons/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "AngelsAndDemons.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("S004", "Beckoning Girls", "http://slots.sandbox.example/debug/BeckoningGirls/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "BeckoningGirls.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A018", "Cheung Po Tsai", "http://slots.sandbox.example/debug/CheungPoTsai/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "CheungPoTsai.jpg", null, true));
        SLOT_GAMES.add(newSlotGame("A020", "Golden Chicken", "http://slots.sandbox.example/debug/GoldenChicken/html5/Play.html?name=DemoStudio&language=0&token=new10&returnUrl=back_from_egame", "GoldenChicken.jpg", null, false));
    }

    /**
     * Duplicates are kept: eight Baccarat entries, then one each of DragonTiger, FanTan, Roulette,
     * SicBo, Slot and PartnerGame, fourteen in total.
     */
    public static final ArrayList<GameType> TABLES = new ArrayList<>();
    static {
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.Baccarat);
        TABLES.add(GameType.DragonTiger);
        TABLES.add(GameType.FanTan);
        TABLES.add(GameType.Roulette);
        TABLES.add(GameType.SicBo);
        TABLES.add(GameType.Slot);
        TABLES.add(GameType.PartnerGame);
    }

    /**
     * Sixteen identical Baccarat entries; the list is used only for its length and its element
     * type.
     */
    public static final ArrayList<GameType> BACCARAT_TABLES = new ArrayList<>();
    static {
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
        BACCARAT_TABLES.add(GameType.Baccarat);
    }

    /**
     * Four non-baccarat types; unlike TABLES, it has no Slot or PartnerGame entry.
     */
    public static final ArrayList<GameType> OTHER_TABLES = new ArrayList<>();
    static {
        OTHER_TABLES.add(GameType.DragonTiger);
        OTHER_TABLES.add(GameType.SicBo);
        OTHER_TABLES.add(GameType.Roulette);
        OTHER_TABLES.add(GameType.FanTan);
    }

    /**
     * The addAll calls append in order, giving the 16 baccarat entries followed by the 4 others,
     * 20 in total. Both source lists must already be filled, which holds only because their static
     * blocks appear earlier in the class.
     */
    public static final ArrayList<GameType> MULTI_TABLES = new ArrayList<>();
    static {
        MULTI_TABLES.addAll(BACCARAT_TABLES);
        MULTI_TABLES.addAll(OTHER_TABLES);
    }

    /**
     * Double-brace initialization creates an anonymous ArrayList subclass whose instance
     * initializer adds the items. "%,d" formats with the default locale's grouping separator, so
     * in an English locale 4000 becomes "4,000". The first eight items pass a drawable resource
     * id, and the last six pass an image URL instead.
     */
    public static final ArrayList<GiftItem> GIFT_LIST = new ArrayList<GiftItem>() {{
        add(new GiftItem(R.drawable.purse, String.format("%,d", 5)));
        add(new GiftItem(R.drawable.red_pocket, String.format("%,d", 10)));
        add(new GiftItem(R.drawable.flower, String.format("%,d", 200)));
        add(new GiftItem(R.drawable.heart, String.format("%,d", 4000)));
        add(new GiftItem(R.drawable.like, String.format("%,d", 80000)));
        add(new GiftItem(R.drawable.lip_print, String.format("%,d", 160000)));
        add(new GiftItem(R.drawable.diamond, String.format("%,d", 3200000)));
        add(new GiftItem(R.drawable.yellowhorse, String.format("%,d", 640000000)));

        // Each amount comes from Helper.getRandomNumber(10, 1000000), which returns a value from
        // 10 up to 999999 inclusive, and is fixed once the class has loaded.
        add(new GiftItem("https://picsum.photos/id/1001/416/260", String.format("%,d", Helper.getRandomNumber(10, 1000000))));
        add(new GiftItem("https://picsum.photos/id/1002/416/260", String.format("%,d", Helper.getRandomNumber(10, 1000000))));
        add(new GiftItem("https://picsum.photos/id/1003/416/260", String.format("%,d", Helper.getRandomNumber(10, 1000000))));
        add(new GiftItem("https://picsum.photos/id/1004/416/260", String.format("%,d", Helper.getRandomNumber(10, 1000000))));
        add(new GiftItem("https://picsum.photos/id/1005/416/260", String.format("%,d", Helper.getRandomNumber(10, 1000000))));
        add(new GiftItem("https://picsum.photos/id/1006/416/260", String.format("%,d", Helper.getRandomNumber(10, 1000000))));
    }};

    /**
     * Eleven lines. The first eight each hold two numbered brace placeholders, running from {01}
     * to {16} across them. The last three have none, and the final one is a long multi-sentence
     * text with non-ASCII characters.
     */
    public static final String[] DUMMY_CHAT_MESSAGES = new String[] {
            "1ABC {01} {02} P1",
            "2ABC {03} {04} P2",
            "3ABC {05} {06} P3",
            "4ABC {07} {08} P4",
            "5ABC {09} {10} P5",
            "6ABC {11} {12} P6",
            "7ABC {13} {14} P7",
            "8ABC {15} {16} P8",
            "9ABC no change *** P9",
            "10ABC no change here P10",
            "11Mathematics (from Greek μάθημα máthēma, \"knowledge, study, learning\") includes the study of such topics as quantity (number theory),[1] structure (algebra),[2] space (geometry),[1] and change (mathematical analysis).[3][4][5] It has no generally accepted definition.",
    };

    /**
     * Keys run from 601 to 618 for baccarat variants, 630 to 632 and 640 for other games, and 650,
     * 651 and 696 to 699 for blackjack. Any number outside these, such as 620, has no entry, so
     * get returns null. A HashMap does not keep insertion order when iterated.
     */
    public static final HashMap<Integer, String> HOST_NAME = new HashMap<>();
    static {
        HOST_NAME.put(601, "Baccarat S01");
        HOST_NAME.put(602, "Baccarat S02");
        HOST_NAME.put(603, "Baccarat S03");
        HOST_NAME.put(604, "Baccarat S04");
        HOST_NAME.put(605, "Baccarat S05");
        HOST_NAME.put(606, "Baccarat S06");
        HOST_NAME.put(607, "Baccarat S07");
        HOST_NAME.put(608, "Baccarat S08");
        HOST_NAME.put(609, "Baccarat S09");
        HOST_NAME.put(610, "Baccarat S10");
        HOST_NAME.put(611, "Baccarat S11");
        HOST_NAME.put(612, "Baccarat S12");
        HOST_NAME.put(613, "Speed Bacc S13");
        HOST_NAME.put(614, "Speed Bacc S14");
        HOST_NAME.put(615, "Speed Bacc S15");
        HOST_NAME.put(616, "Speed Bacc S16");
        HOST_NAME.put(617, "Squeeze Bacc D01");
        HOST_NAME.put(618, "Speed Bacc D02");

        HOST_NAME.put(640, "S Dragon Tiger");

        HOST_NAME.put(630, "S Roulette");

        HOST_NAME.put(631, "S Sic Bo");

        HOST_NAME.put(632, "S Fan Tan");

        HOST_NAME.put(650, "Blackjack-1");
        HOST_NAME.put(651, "Blackjack-2");
        HOST_NAME.put(696, "Blackjack-96");
        HOST_NAME.put(697, "Blackjack-97");
        HOST_NAME.put(698, "Blackjack-98");
        HOST_NAME.put(699, "Blackjack-99");
    }
}

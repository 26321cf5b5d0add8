/*
 * Holds fixed demo data as public static fields, all filled once by the static block when the
 * class is first loaded. The block builds bet-limit tiers and game entries through two private
 * factories that only copy their arguments into new BetLimit and SlotGame objects. It also fills
 * amount choices, game type lists, gift items, message templates and an id-to-name map. The last
 * six gift values come from RandomUtil, so they change between runs while the other data stays the
 * same. The list fields are final references, but the lists themselves can still be changed, and
 * any change is seen by every reader.
 */
package com.dh.app.dummy;

import com.dh.app.common.betlimit.BetLimit;
import com.dh.app.core.constant.GameType;
import com.dh.app.sa.R;
import com.dh.app.scene.moneywheel.gift.GiftItem;
import com.dh.app.scene.slotgame.SlotGame;

import java.util.ArrayList;
import java.util.HashMap;

public class GameConfig {
    /**
     * These four scalars are not final, so any code can reassign them at runtime and later readers
     * will see the new value.
     */
    public static boolean enabled = true;
    public static long maxBetAmount = 999999999;
    public static long seedValue = 54321;
    public static long maxLevel = 99;

    public static final ArrayList<BetLimit> tierList = new ArrayList<>();
    /**
     * From here on each blank final field must be assigned exactly once in the static block below,
     * or the class fails to compile, which is why each list is created before its first add.
     */
    public static final ArrayList<BetLimit> altTierList;
    public static final ArrayList<Integer> amountOptions;
    public static final ArrayList<Integer> smallAmountOptions;
    public static final ArrayList<SlotGame> slotGames;
    public static final ArrayList<GameType> tableTypes;
    public static final ArrayList<GameType> baccaratTypes;
    public static final ArrayList<GameType> sideGameTypes;
    public static final ArrayList<GameType> allGameTypes;
    public static final ArrayList<GiftItem> giftItems;
    public static final String[] messageTemplates;
    public static final HashMap<Integer, String> gameNames;

    static {
        //tierList
        tierList.add(createTier(1L, 100, 15000L));
        // Ids run 1 to 5 and both bounds rise with the id; every tier except the first has a max
        // of 100 times its min (300 to 30000), while tier 1 allows 150 times (100 to 15000).
        tierList.add(createTier(2L, 300, 30000L));
        tierList.add(createTier(3L, 500, 50000L));
        tierList.add(createTier(4L, 700, 70000L));
        tierList.add(createTier(5L, 10000, 1000000L));
        //altTierList
        altTierList = new ArrayList<>();
        // A shorter set of three tiers whose first two match tiers 1 and 3 of tierList and whose
        // top tier spans 800000 to 80000000.
        altTierList.add(createTier(1L, 100, 15000L));
        altTierList.add(createTier(2L, 500, 50000L));
        altTierList.add(createTier(3L, 800000, 80000000L));
        //amountOptions
        amountOptions = new ArrayList<>();
        // Eighteen ascending choices from 100 to 50000000 that mostly follow a 1-2-5 step, except
        // that 30000000 sits between 20000000 and 50000000; all fit in an int.
        amountOptions.add(100);
        amountOptions.add(500);
        amountOptions.add(1000);
        amountOptions.add(2000);
        amountOptions.add(5000);
        amountOptions.add(10000);
        amountOptions.add(20000);
        amountOptions.add(50000);
        amountOptions.add(100000);
        amountOptions.add(200000);
        amountOptions.add(500000);
        amountOptions.add(1000000);
        amountOptions.add(2000000);
        amountOptions.add(5000000);
        amountOptions.add(10000000);
        amountOptions.add(20000000);
        amountOptions.add(30000000);
        amountOptions.add(50000000);
        //smallAmountOptions
        smallAmountOptions = new ArrayList<>();
        // Five small choices, each of which also appears in amountOptions.
        smallAmountOptions.add(1000/*1,000*/);
        smallAmountOptions.add(2000/*2,000*/);
        smallAmountOptions.add(5000/*5,000*/);
        smallAmountOptions.add(10000/*10,000*/);
        smallAmountOptions.add(20000/*20,000*/);
        //slotGames
        slotGames = new ArrayList<>();
        // Each entry passes code, display name, launch URL, image file name, a null tag URL and a
        // click flag, in that order, to createSlotGame.
        slotGames.add(createSlotGame("A024", "Lucky Fa",
                "http://slotgame.demo.example/debug/LuckyFa/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "LuckyFa.jpg", null, true));
        slotGames.add(createSlotGame("A025", "Fortune Lion",
                "http://slotgame.demo.example/debug/FortuneLion/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "FortuneLion.jpg", null, true));
        slotGames.add(createSlotGame("A027", "Shanghai Godfather",
                "http://slotgame.demo.example/debug/ShanghaiGodfather/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "ShanghaiGodfather.jpg", null, true));
        slotGames.add(createSlotGame("A033", "Pigsy",
                "http://slotgame.demo.example/debug/Pigsy/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "Pigsy.jpg", null, true));
        slotGames.add(createSlotGame("A016", "Tropical Treasure",
                "http://slotgame.demo.example/debug/TropicalTreasure/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "TropicalTreasure.jpg", null, true));
        slotGames.add(createSlotGame("A015", "FruitPoppers",
                "http://slotgame.demo.example/debug/FruitPoppers/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "FruitPoppers.jpg", null, true));
        slotGames.add(createSlotGame("A006", "Ji Gong",
                "http://slotgame.demo.example/debug/JiGong/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "JiGong.jpg", null, true));
        slotGames.add(createSlotGame("A008", "Red Chamber",
                "http://slotgame.demo.example/debug/RedChamber/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "RedChamber.jpg", null, true));
        slotGames.add(createSlotGame("S005", "Angels And Demons",
                "http://slotgame.demo.example/debug/AngelsAndDemons/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "AngelsAndDemons.jpg", null, true));
        slotGames.add(createSlotGame("S004", "Beckoning Girls",
                "http://slotgame.demo.example/debug/BeckoningGirls/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "BeckoningGirls.jpg", null, true));
        slotGames.add(createSlotGame("A018", "Cheung Po Tsai",
                "http://slotgame.demo.example/debug/CheungPoTsai/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "CheungPoTsai.jpg", null, true));
        // This is the only one of the twelve slot entries built with enableClick set to false.
        slotGames.add(createSlotGame("A020", "Golden Chicken",
                "http://slotgame.demo.example/debug/GoldenChicken/html5/Play.html?name=DemoOperator&language=0&token=new10&returnUrl=back_from_egame",
                "GoldenChicken.jpg", null, false));
        //tableTypes
        tableTypes = new ArrayList<>();
        // Entries repeat, so the list holds one element per slot rather than one per distinct
        // type: fourteen entries, the first eight Baccarat, then one each of six other types in a
        // fixed order.
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.Baccarat);
        tableTypes.add(GameType.DragonTiger);
        tableTypes.add(GameType.FanTan);
        tableTypes.add(GameType.Roulette);
        tableTypes.add(GameType.SicBo);
        tableTypes.add(GameType.Slot);
        tableTypes.add(GameType.PartnerGame);
        //baccaratTypes
        baccaratTypes = new ArrayList<>();
        // Sixteen identical Baccarat entries; the list length, not the values, is what differs
        // from a single-element list.
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        baccaratTypes.add(GameType.Baccarat);
        //sideGameTypes
        sideGameTypes = new ArrayList<>();
        // Four non-Baccarat table types, in an order that differs from the one used in tableTypes.
        sideGameTypes.add(GameType.DragonTiger);
        sideGameTypes.add(GameType.SicBo);
        sideGameTypes.add(GameType.Roulette);
        sideGameTypes.add(GameType.FanTan);
        //allGameTypes
        allGameTypes = new ArrayList<>();
        // This must run after both source lists are filled, because addAll copies the elements
        // present at that moment; the result is the sixteen Baccarat entries followed by the four
        // side types, twenty in total, and later changes to either source list do not reach it.
        allGameTypes.addAll(baccaratTypes);
        allGameTypes.addAll(sideGameTypes);
        //giftItems
        giftItems = new ArrayList<GiftItem>() {{
            // The double brace creates an anonymous ArrayList subclass whose instance initializer
            // runs these adds during construction; "%,d" inserts grouping separators for the
            // default locale, so 4000 becomes "4,000" under an English locale.
            add(new GiftItem(R.drawable.purse, String.format("%,d", (int) 5)));
            add(new GiftItem(R.drawable.red_pocket, String.format("%,d", (int) 10)));

            add(new GiftItem(R.drawable.flower, String.format("%,d", (int) 200)));
            add(new GiftItem(R.drawable.heart, String.format("%,d", (int) 4000)));
            add(new GiftItem(R.drawable.like, String.format("%,d", (int) 80000)));
            add(new GiftItem(R.drawable.lip_print, String.format("%,d", (int) 160000)));

            add(new GiftItem(R.drawable.diamond, String.format("%,d", (int)3200000)));
            // 640000000 is still below the int maximum, so the cast keeps the value unchanged.
            add(new GiftItem(R.drawable.yellowhorse, String.format("%,d", (int)640000000)));

            // These entries pass the image as a URL string instead of a drawable resource id, and
            // each value is drawn from 10 up to but not including 1000000.
            add(new GiftItem("https://picsum.photos/id/1001/416/260", String.format("%,d", (int)RandomUtil.randomInt(10, 1000000))));
            add(new GiftItem("https://picsum.photos/id/1002/416/260", String.format("%,d", (int)RandomUtil.randomInt(10, 1000000))));
            add(new GiftItem("https://picsum.photos/id/1003/416/260", String.format("%,d", (int)RandomUtil.randomInt(10, 1000000))));
            add(new GiftItem("https://picsum.photos/id/1004/416/260", String.format("%,d", (int)RandomUtil.randomInt(10, 1000000))));
            add(new GiftItem("https://picsum.photos/id/1005/416/260", String.format("%,d", (int)RandomUtil.randomInt(10, 1000000))));
            add(new GiftItem("https://picsum.photos/id/1006/416/260", String.format("%,d", (int)RandomUtil.randomInt(10, 1000000))));
        }};
        //messageTemplates
        messageTemplates = new String[]{"1ABC {01} {02} P1", "2ABC {03} {04} P2", "3ABC {05} {06} P3",
                "4ABC {07} {08} P4", "5ABC {09} {10} P5", "6ABC {11} {12} P6", "7ABC {13} {14} P7",
                "8ABC {15} {16} P8", "9ABC no change *** P9", "10ABC no change here P10",
                "11Mathematics (from Greek μάθημα máthēma, \"knowledge, study, learning\") includes the study of such topics as quantity (number theory),[1] structure (algebra),[2] space (geometry),[1] and change (mathematical analysis).[3][4][5] It has no generally accepted definition."
        };
        //gameNames
        gameNames = new HashMap<>();
        // Keys are table ids and are not contiguous (601 to 618, 630 to 632, 640, 650 to 651, 696
        // to 699), so an id in a gap such as 620 gets null from get.
        gameNames.put(601, "Baccarat S01");
        gameNames.put(602, "Baccarat S02");
        gameNames.put(603, "Baccarat S03");
        gameNames.put(604, "Baccarat S04");
        gameNames.put(605, "Baccarat S05");
        gameNames.put(606, "Baccarat S06");
        gameNames.put(607, "Baccarat S07");
        gameNames.put(608, "Baccarat S08");
        gameNames.put(609, "Baccarat S09");
        gameNames.put(610, "Baccarat S10");
        gameNames.put(611, "Baccarat S11");
        gameNames.put(612, "Baccarat S12");
        gameNames.put(613, "Speed Bacc S13");
        gameNames.put(614, "Speed Bacc S14");
        gameNames.put(615, "Speed Bacc S15");
        gameNames.put(616, "Speed Bacc S16");
        gameNames.put(617, "Squeeze Bacc D01");
        gameNames.put(618, "Speed Bacc D02");
        // Inserting 640 before 630 has no effect on lookups or iteration, since HashMap order does
        // not follow insertion order.
        gameNames.put(640, "S Dragon Tiger");
        gameNames.put(630, "S Roulette");
        gameNames.put(631, "S Sic Bo");
        gameNames.put(632, "S Fan Tan");

        gameNames.put(650, "Blackjack-1");
        gameNames.put(651, "Blackjack-2");

        gameNames.put(696, "Blackjack-96");
        gameNames.put(697, "Blackjack-97");
        gameNames.put(698, "Blackjack-98");
        gameNames.put(699, "Blackjack-99");
    }

    /**
     * Fills a new BetLimit with one tier's id, lower bound and upper bound; the id and upper bound
     * are boxed Longs, while the lower bound is a plain int.
     */
    private static final BetLimit createTier(Long limitId, int minAmount, Long maxAmount) {
        BetLimit betLimit = new BetLimit();
        betLimit.limitId = limitId;
        betLimit.minAmount = minAmount;
        betLimit.maxAmount = maxAmount;
        return betLimit;
    }

    /**
     * Copies the six arguments into a new SlotGame unchanged, so a null tagUrl stays null on the
     * object.
     */
    private static final SlotGame createSlotGame(String code, String name, String gameUrl, String imgUrl, String tagUrl, boolean enableClick) {
        SlotGame slotGame = new SlotGame();
        slotGame.code = code;
        slotGame.name = name;
        slotGame.gameUrl = gameUrl;
        slotGame.imgUrl = imgUrl;
        slotGame.tagUrl = tagUrl;
        slotGame.enableClick = enableClick;
        return slotGame;
    }

}

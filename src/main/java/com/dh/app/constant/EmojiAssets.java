/*
 * Static emoji and avatar lookup tables, plus shared selection state and a bitmap cache. Both
 * tables use the same sixteen tokens, "{01}" to "{16}", as keys and keep insertion order, so
 * iterating either one yields the tokens in numeric order.
 */
package com.dh.app.constant;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EmojiAssets {

    /**
     * selectedIndex starts at 0 and lastIndex at -1, a value that no list position can take.
     */
    public static int selectedIndex = 0;
    public static int lastIndex = -1;
    /**
     * Nothing here fills this cache or limits its size; entries stay until some caller removes
     * them.
     */
    public static Map<String, Bitmap> bitmapCache = new HashMap<>();
    public static float bitmapScale = 0.6f;

    /**
     * Maps each token to a PNG file name. The field is final, but only the reference is fixed, so
     * the map itself can still be changed.
     */
    public static final Map<String, String> emojiFiles = new LinkedHashMap<String, String>() {{
        put("{01}", "emoji_u1f973.png"); // 派對
        put("{02}", "emoji_u1f970.png"); // 開心
        put("{03}", "emoji_u1f60d.png"); // 喜愛
        put("{04}", "emoji_u1f618.png"); // 飛吻
        put("{05}", "emoji_u1f603.png"); // 大笑
        put("{06}", "emoji_u1f606.png"); // 笑成一團
        put("{07}", "emoji_u1f601.png"); // 咧嘴笑
        put("{08}", "emoji_u1f60e.png"); // 太陽眼鏡
        put("{09}", "emoji_u1f62b.png"); // 疲勞
        put("{10}", "emoji_u1f62d.png"); // 大哭
        put("{11}", "emoji_u1f622.png"); // 難過
        put("{12}", "emoji_u1f635.png"); // 頭暈
        put("{13}", "emoji_u1f911.png"); // 贏錢
        put("{14}", "emoji_u1f914.png"); // 思考
        put("{15}", "emoji_u1f608.png"); // 惡魔
        put("{16}", "emoji_u270c.png"); // Ｙ
    }};

    /**
     * Uses the same sixteen keys as emojiFiles, each paired with a remote image address rather
     * than a local file name.
     */
    public static final Map<String, String> avatarUrls = new LinkedHashMap<String, String>() {{
        put("{01}", "https://picsum.photos/id/101/120/120");
        put("{02}", "https://picsum.photos/id/102/120/120");
        put("{03}", "https://picsum.photos/id/103/120/120");
        put("{04}", "https://picsum.photos/id/104/120/120");
        put("{05}", "https://picsum.photos/id/120/120/120");
        put("{06}", "https://picsum.photos/id/106/120/120");
        put("{07}", "https://picsum.photos/id/107/120/120");
        put("{08}", "https://picsum.photos/id/108/120/120");
        put("{09}", "https://picsum.photos/id/109/120/120");
        put("{10}", "https://picsum.photos/id/110/120/120");
        put("{11}", "https://picsum.photos/id/111/120/120");
        put("{12}", "https://picsum.photos/id/112/120/120");
        put("{13}", "https://picsum.photos/id/113/120/120");
        put("{14}", "https://picsum.photos/id/114/120/120");
        put("{15}", "https://picsum.photos/id/115/120/120");
        put("{16}", "https://picsum.photos/id/116/120/120");
    }};
}

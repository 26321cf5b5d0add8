/*
 * Static settings for the chat room: emoji asset location and sizes, message and text limits, a
 * timing value and two emoji code tables. Both tables map the same sixteen codes, "{01}" to
 * "{16}", to either a local image file name or an image address sized from the dynamic emoji
 * dimensions. Some fields are non-final statics, so any code can change them at run time and every
 * user of this class sees the change.
 */
package com.dh.app.constant;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatRoomConstant {
    public static final boolean USE_LOCAL_EMOJI_ASSET = true;
    public final static String EMOJI_ASSET_FOLDER = "emoji";
    final public static int DYNAMIC_EMOJI_PX_WIDTH = 120;
    final public static int DYNAMIC_EMOJI_PX_HEIGHT = 120;

    public static final boolean CONNECT_CHAT_ROOM = true;

    /**
     * Non-final, so it can be reassigned at run time.
     */
    public static int DEFAULT_SYSTEM_MESSAGE_ID = -1;

    /**
     * Mutable shared selection index, starting at the first gift.
     */
    public static int userSelectedGiftPosition = 0;
    public static final int MAX_LIMIT_CHAT_ROOM_TEXT = 50;
    public static final int MAX_DISPLAY_CHAT_MESSAGES = 100;  //max display message in chat room
    public static final int UPDATE_CHAT_ROOM_DOWN_ARROW_UI_TIME = 150;

    public static float DEFAULT_EMOJI_SIZE_MULTIPLER = 0.6f;

    /**
     * Mutable static map of bitmaps keyed by string; it starts empty and is filled by other code.
     */
    public static Map<String, Bitmap> emojiBitmapList = new HashMap<>();

    //emoji example
    public final static Map<String, String> CUSTOM_EMOJI_CODE_LIST = new LinkedHashMap<String, String>() {{
        // Anonymous LinkedHashMap subclass, so entries iterate in insertion order, "{01}" first;
        // each value is a file name that is looked up in the emoji asset folder.
        put("{01}", "emoji_u1f973.png");//Partying face
        put("{02}", "emoji_u1f970.png");//Smiling face with hearts
        put("{03}", "emoji_u1f60d.png");//Smiling face with heart shaped eye
        put("{04}", "emoji_u1f618.png");//Face blowing a kiss
        put("{05}", "emoji_u1f603.png");//Smiley Face
        put("{06}", "emoji_u1f606.png");//Grinning squinting face
        put("{07}", "emoji_u1f601.png");//Grinning Face
        put("{08}", "emoji_u1f60e.png");//Cool Face
        put("{09}", "emoji_u1f62b.png");//Tired Face
        put("{10}", "emoji_u1f62d.png");//Loudly crying face
        put("{11}", "emoji_u1f622.png");//Crying Face
        put("{12}", "emoji_u1f635.png");//Knocked out face
        put("{13}", "emoji_u1f911.png");//Money face
        put("{14}", "emoji_u1f914.png");//Thinking face
        put("{15}", "emoji_u1f608.png");//Smiling face with horns
        put("{16}", "emoji_u270c.png");//Victory hand
    }};

    //Dynamic emoji, linked by URL
    public final static Map<String, String> CUSTOM_DYNAMIC_EMOJI_CODE_LIST = new LinkedHashMap<String, String>() {{
        // Each address ends with the width and height constants above, so changing those constants
        // changes every requested image size.
        put("{01}", "https://picsum.photos/id/101/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{02}", "https://picsum.photos/id/102/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{03}", "https://picsum.photos/id/103/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{04}", "https://picsum.photos/id/104/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{05}", "https://picsum.photos/id/120/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{06}", "https://picsum.photos/id/106/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{07}", "https://picsum.photos/id/107/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{08}", "https://picsum.photos/id/108/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{09}", "https://picsum.photos/id/109/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{10}", "https://picsum.photos/id/110/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{11}", "https://picsum.photos/id/111/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{12}", "https://picsum.photos/id/112/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{13}", "https://picsum.photos/id/113/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{14}", "https://picsum.photos/id/114/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{15}", "https://picsum.photos/id/115/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
        put("{16}", "https://picsum.photos/id/116/" + DYNAMIC_EMOJI_PX_WIDTH + "/" + DYNAMIC_EMOJI_PX_HEIGHT);
    }};

}

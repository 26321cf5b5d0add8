/*
 * Immutable record of one slot game as built for a single language: its code, localized name, full
 * game, tag and image URLs, and state. The tag URL is null when the game's tag isn't in the
 * config's tag map.
 */
package com.dh.app.core.slot;

public class SlotGameInfo {

    private String  mCode;
    private String  mName;
    private String  mGameUrl;
    private String  mTagUrl;
    private String  mImageUrl;
    private SlotGameState mState;

    public SlotGameInfo(String code, String name, String gameUrl, String tagUrl, String imageUrl, SlotGameState state) {
        mCode   = code;
        mName   = name;
        mGameUrl = gameUrl;
        mTagUrl = tagUrl;
        mImageUrl = imageUrl;
        mState = state;
    }

    public String  getCode() { return mCode; }
    public String  getName() { return mName; }
    public String  getGameUrl() { return mGameUrl; }
    public String  getTagUrl() { return mTagUrl; }
    public String  getImageUrl() { return mImageUrl; }
    public SlotGameState getState() { return mState; }
}

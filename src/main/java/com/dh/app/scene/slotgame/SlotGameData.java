/*
 * Holds one slot game entry: its preloaded image, title, code, game and image URLs, tag URL and
 * whether it can be clicked. Every field is set once in the constructor and is only read
 * afterwards through getters.
 */
package com.dh.app.scene.slotgame;

import android.graphics.drawable.Drawable;

public class SlotGameData {
    /**
     * This Drawable is what the adapter displays; _imgUrl only decides whether it gets set.
     */
    private Drawable  _image;
    private String  _title;
    private String  _code;
    private String _gameUrl;
    private String _imgUrl;
    /**
     * Null means no tag; any other value makes the adapter show its new-tag icon.
     */
    private String _tagUrl;
    /**
     * When false, the adapter shows the overlay and attaches no click handler.
     */
    private boolean _clickable;

    public SlotGameData(Drawable image, String title, String code, String gameUrl, String imgUrl, String tagUrl, boolean clickable){
        super();
        _image = image;
        _title = title;
        _code = code;
        _gameUrl = gameUrl;
        _imgUrl = imgUrl;
        _tagUrl = tagUrl;
        _clickable = clickable;
    }

    public Drawable getImage() {
        return _image;
    }

    public String getTitle() {
        return _title;
    }


    public String getCode() {
        return _code;
    }

    public String getGameUrl() {
        return _gameUrl;
    }

    public String getImageUrl() {
        return _imgUrl;
    }

    public String getTagUrl() {
        return _tagUrl;
    }

    public boolean getClickEnable() {
        return _clickable;
    }

    /**
     * Lists all seven fields and quotes the strings; a null field prints as null.
     */
    @Override
    public String toString() {
        return "SlotGameData{" +
                "_image="+ _image +
                ", _title='" + _title + '\'' +
                ", _code='" + _code + '\'' +
                ", _gameUrl='" + _gameUrl + '\'' +
                ", _imgUrl='" + _imgUrl + '\'' +
                ", _tagUrl='" + _tagUrl + '\'' +
                ", _clickable=" + _clickable +
                '}';
    }
}

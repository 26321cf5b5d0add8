/*
 * Holds an image resource id together with the type and state read from a hall once at
 * construction, so it keeps the values the hall had at that moment.
 */
package com.dh.app.scene.main.gamehall;

import com.dh.app.core.hall.Hall;

public class CategoryData {
    private int mImageId;
    private Hall.Type mType;
    private Hall.State mState;

    public CategoryData(int imageId, Hall hall){
        mImageId = imageId;
        mType = hall.getType();
        mState = hall.getState();
    }
    public Hall.Type getCategoryType(){
        return mType;
    }


    public Hall.State getCategoryState(){
        return mState;
    }

    public int getImageResourceId(){
        return mImageId;
    }
}

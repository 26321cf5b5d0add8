/*
 * A growable list of bits stored as boxed booleans, appended to and read by index; toString
 * renders it as 1 and 0 characters.
 */
package com.dh.app.core.utils;

import java.util.ArrayList;
import java.util.List;

public class BitArray
{
    private List<Boolean> mData;

    public BitArray()
    {
        mData = new ArrayList<Boolean>();
    }

    public boolean get(int index)
    {
        // Indexes at or past the end read as false instead of throwing.
        if (mData.size() > index)
        {
            return mData.get(index);
        }
        return false;
    }

    public void add(boolean bit)
    {
        mData.add(bit);
    }

    @Override
    public String toString()
    {
        String s = "";
        for (boolean b : mData)
        {
            s += b ? "1" : "0";
        }
        return s;
    }

    /**
     * Returns the backing list itself, so changes made through it alter this BitArray.
     */
    public List<Boolean> getData()
    {
        return mData;
    }

    public int length()
    {
        return mData.size();
    }
}

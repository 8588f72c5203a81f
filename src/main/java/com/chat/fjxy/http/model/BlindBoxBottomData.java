/*
 * Immutable row holder for the blind box list: the constructor sets all three fields once, and the
 * getters only read them back, since no method changes them.
 */
package com.chat.fjxy.http.model;

import android.graphics.drawable.Drawable;

/**
 * A row of the blind box list: background, name and price.
 */
public class BlindBoxBottomData {

    private Drawable mDrawable;
    private String mName;
    private String mPrice;

    public BlindBoxBottomData(Drawable mDrawable, String mName, String mPrice) {
        this.mDrawable = mDrawable;
        this.mName = mName;
        this.mPrice = mPrice;
    }

    public Drawable getmDrawable() {
        return mDrawable;
    }

    public String getmName() {
        return mName;
    }

    public String getmPrice() {
        return mPrice;
    }
}

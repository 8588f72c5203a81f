/*
 * Describes one row of a multi-type list for BaseRecyclerViewAdapterHelper: getItemType returns
 * the itemType given to the constructor, LEFT or RIGHT, which the adapter uses to pick the row
 * layout.
 */
package com.chat.fjxy.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MakeBoxEntity implements MultiItemEntity {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public int itemType;
    public String content;
    public String tips;
    public int contentType;

    public MakeBoxEntity(String content,int itemType,String tips,int contentType) {
        this.content = content;
        this.itemType = itemType;
        this.tips = tips;
        this.contentType = contentType;

    }
    @Override
    public int getItemType() {
        return itemType;
    }
}

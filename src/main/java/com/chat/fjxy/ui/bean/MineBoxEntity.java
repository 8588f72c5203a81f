/*
 * Tags an item with a view-type code that getItemType hands to a multi-type adapter; the
 * constructor accepts any int, not just the constants 1 to 3.
 */
package com.chat.fjxy.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineBoxEntity implements MultiItemEntity {
    public static final int MINE_BOX_TYPE = 1;
    public static final int MINE_BOX_DYN_T = 2;
    public static final int MINE_BOX_TYPE_O = 3;

    public int itemType;

    public MineBoxEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}

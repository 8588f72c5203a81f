/*
 * An immutable pair of index and type, posted as a LiveEvent; both values are fixed at
 * construction.
 */
package com.chat.fjxy.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class SelectEvent implements LiveEvent {
    public final int index;
    public final int type;

    public SelectEvent(int index, int type) {
        this.index = index;
        this.type = type;
    }
}

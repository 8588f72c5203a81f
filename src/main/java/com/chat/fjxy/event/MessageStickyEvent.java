/*
 * Package-private sticky counterpart of MessageEvent, so that plain subscribers never receive
 * sticky posts.
 */
package com.chat.fjxy.event;

class MessageStickyEvent<T> {
    public int flag;
    public T data;
}

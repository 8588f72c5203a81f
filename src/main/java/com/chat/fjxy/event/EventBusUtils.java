/*
 * Wraps the default EventBus so that callers post an int flag with an optional payload and receive
 * both plain and sticky posts through one EventBusSubscriber callback on the main thread. register
 * must run before plain posts can arrive, and unRegister when the owner goes away; sticky posts
 * are also delivered at registration.
 */
package com.chat.fjxy.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventBusUtils {
    private EventBusSubscriber mSubscriber;

    public interface EventBusSubscriber {
        void onSubscriber(int flag, Object data);
    }

    public EventBusUtils(EventBusSubscriber subscriber) {
        this.mSubscriber = subscriber;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static <T> void post(int flag, T data) {
        MessageEvent<T> event = new MessageEvent<>();
        event.flag = flag;
        if (data != null) {
            event.data = data;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus keeps one sticky event per class, and every sticky post here uses
     * MessageStickyEvent, so each call replaces the previous sticky event whatever its flag.
     */
    public static <T> void postSticky(int flag, T data) {
        MessageStickyEvent<T> event = new MessageStickyEvent<>();
        event.flag = flag;
        if (data != null) {
            event.data = data;
        }
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Removes sticky events of every class from the default bus, not just the ones posted here.
     */
    public static void clear() {
        EventBus.getDefault().removeAllStickyEvents();
    }

   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(MessageEvent event) {
        mSubscriber.onSubscriber(event.flag, event.data);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSubscribeSticky(MessageStickyEvent event) {
        mSubscriber.onSubscriber(event.flag, event.data);
    }
}

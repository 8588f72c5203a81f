/*
 * Requests room types from "frontindex/room_type" with no parameters. Each Bean holds a name and a
 * selected flag that the client sets.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Voice room types to choose from.
 */
public final class VoiceRoomTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "frontindex/room_type";
    }

    public static final class Bean {

        private String name;
        /**
         * The client sets this to mark the chosen type; it reads false otherwise.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

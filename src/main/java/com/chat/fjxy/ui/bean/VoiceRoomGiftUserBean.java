/*
 * Receiver entry of the gift dialog; only giftCheck is writable, so a list can mark the chosen
 * receivers while the other fields stay as deserialized.
 */
package com.chat.fjxy.ui.bean;

/**
 * A possible receiver in the gift dialog.
 */
public class VoiceRoomGiftUserBean {

    /**
     * "0" stands for all users.
     */
    private String id;
    /**
     * An int position, unlike the String id.
     */
    private int index;
    private String name;
    private String avatar;
    private boolean giftCheck;

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isGiftCheck() {
        return giftCheck;
    }

    public void setGiftCheck(boolean giftCheck) {
        this.giftCheck = giftCheck;
    }
}

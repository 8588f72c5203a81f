package com.chat.fjxy.app;

/**
 * Process-wide switches and the blind-box card prices.
 */
public final class CardConfig {

    /**
     * Whether the chat / open-box buttons and the profile editor are offered. On by default; the
     * splash version checks turn it off for the build whose version code equals the version the
     * store channel reports.
     */
    public static boolean isVis = true;

    /**
     * Whether push notifications are on (the settings switch shows the inverse).
     */
    public static boolean isOpenPush = true;

    /*
     * Card prices (normal / member price), filled by HomeActivity from the box card config in
     * the server's fixed order.
     */
    public static String magic_card;
    public static String magic_card_prime;
    public static String city_card;
    public static String city_card_prime;
    public static String location_card;
    public static String location_card_prime;
    public static String perspective_card;
    public static String perspective_card_prime;
    public static String cue_card;
    public static String cue_card_prime;
    public static String advanced_card;
    public static String advanced_card_prime;

    private CardConfig() {}
}

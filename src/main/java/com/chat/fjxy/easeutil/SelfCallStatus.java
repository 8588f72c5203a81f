/*
 * Holds one mutable static call status, shared across the process and starting at 1.
 */
package com.chat.fjxy.easeutil;

public class SelfCallStatus {
    public static int SELF_CALL_STATUS = 1;
}

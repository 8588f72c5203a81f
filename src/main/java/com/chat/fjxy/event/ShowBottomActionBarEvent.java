/*
 * An event with no fields: its type alone is the signal.
 */
package com.chat.fjxy.event;

public class ShowBottomActionBarEvent {
}

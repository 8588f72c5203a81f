/*
 * Treats a click as fast when it comes under 1000 ms after the last accepted click; a rejected
 * click does not reset the timer.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

public  class ClickUtil {
  private static long lastClickTime;
  public static boolean isFastClick() {
    long currentTimeMillis = System.currentTimeMillis();
    if (currentTimeMillis - lastClickTime < 1000) {
      return true;
    }
    lastClickTime = currentTimeMillis;
    return false;
  }
}

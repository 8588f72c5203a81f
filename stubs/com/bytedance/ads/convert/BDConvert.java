// Stand-in for ByteDance AppConvert (com.bytedance.ads.convert): the ad-attribution SDK, not in this build; it sends nothing.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {

    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {}

    public void init(Context context, BDConvertConfig config) {}

    public void sendLaunchEvent(Context context) {}
}

/*
 * Static helpers that share a web page or an image to WeChat. Each call builds its own IWXAPI,
 * shows a toast and returns when WeChat is not installed, and registers the app id. It then wraps
 * the content and a thumbnail in a WXMediaMessage and sends a SendMessageToWX.Req. WeChat's reply
 * comes back to WXEntryActivity, which finishes on it.
 */
package com.chat.fjxy.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.other.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    //微信分享网页链接
    //scene：1=微信好友，0=朋友圈
    public static void shareWeb(Context context, String url, String title, String description, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getWXAppId());
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        } else {
            api.registerApp(AppConfig.getWXAppId());
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_wx_share_logo216);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bundled logo is JPEG-encoded at quality 100 and used as the link card's thumbnail.
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        msg.thumbData = baos.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id echoed in the response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 1 selects a chat and 0 selects Moments; any other value leaves req.scene unassigned.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }





    //微信分享图片
    //scene：1=微信好友，0=朋友圈
    public static void shareImg(Context context,Bitmap bitmap, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getWXAppId());
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        } else {
            api.registerApp(AppConfig.getWXAppId());
        }


        // The full-size image travels as the WXImageObject, while the scaled copy only fills
        // thumbData.
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The 150x150 thumbnail is scaled before the caller's bitmap is recycled, so callers must
        // not use that bitmap after shareImg returns.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }


}

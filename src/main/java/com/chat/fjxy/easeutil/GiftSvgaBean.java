package com.chat.fjxy.easeutil;

/**
 * A received gift whose animation is played: the SVGA (or image) address, name and count.
 */
public class GiftSvgaBean {

    private String svgaUrl;
    private String giftName;
    private String giftNum;

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }
}

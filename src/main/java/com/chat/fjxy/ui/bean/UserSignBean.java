/*
 * One day cell of a sign-in grid, built in code rather than parsed: the sign flag chooses between
 * signImage and unSignImage, and setSign flips it after a sign-in.
 */
package com.chat.fjxy.ui.bean;

/**
 * One day of the sign-in dialog with its signed and unsigned images.
 */
public class UserSignBean {

    private boolean sign;
    private int signImage;
    private int unSignImage;

    public UserSignBean(boolean sign, int signImage, int unSignImage) {
        this.sign = sign;
        this.signImage = signImage;
        this.unSignImage = unSignImage;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public int getSignImage() {
        return signImage;
    }

    public int getUnSignImage() {
        return unSignImage;
    }
}

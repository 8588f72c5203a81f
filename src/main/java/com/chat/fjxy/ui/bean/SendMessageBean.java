/*
 * Holds an income amount as a double plus warn and content strings, each with a plain getter and
 * setter; income reads 0.0 until set.
 */
package com.chat.fjxy.ui.bean;

public class SendMessageBean {

    private double income;
    private String warn;
    private String content;

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public String getWarn() {
        return warn;
    }

    public void setWarn(String warn) {
        this.warn = warn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

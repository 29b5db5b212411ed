/*
 * Holds one partner offer as a mutable Serializable bean with a getter and setter per field, so it
 * can be filled one field at a time and passed in a Bundle.
 */
package com.evvalia.airtelbalancecheck.model;

import java.io.Serializable;

/**
 * A partner offer. type 1 is a coupon-code offer.
 */
public class Offer implements Serializable {
    /**
     * There is no constructor that fills fields, so each string stays null until its setter runs.
     */
    private String appName;
    private String subTitle;
    private String offerDesc;
    /**
     * Read as the offer's code when type is 1.
     */
    private String couponCode;
    private String details;
    private String iconUrl;
    /**
     * 1 marks a coupon-code offer; the field is 0 until set, and no other value has a meaning
     * here.
     */
    private int type;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

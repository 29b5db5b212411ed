/*
 * A read-only Serializable plan record whose fields are read only through getters; every value,
 * price included, is kept as a string.
 */
package com.evvalia.airtelbalancecheck.model;

import java.io.Serializable;

/**
 * A prepaid plan. pack is the name() of its PlanType.
 */
public class Plan implements Serializable {
    private String validity;
    private String price;
    private String benefit;
    private String desc;
    /**
     * Holds a PlanType constant name such as "DATA" or "TALK_TIME", not its display name.
     */
    private String pack;

    public String getValidity() {
        return validity;
    }

    public String getPrice() {
        return price;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getDesc() {
        return desc;
    }

    public String getPack() {
        return pack;
    }
}

package com.evvalia.airtelbalancecheck.model;

/**
 * Sections of the data JSON. BALANCE, PACKS and SERVICES are the USSD menu tabs.
 */
public enum Category {
    BALANCE("Balance"),
    PACKS("Packs"),
    SERVICES("Services"),
    TOPUP("Top Up"),
    OFFERS("Offers"),
    PLANS("plans"),
    MOREAPPS("More Apps");

    private final String name;

    Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

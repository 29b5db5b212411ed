package com.evvalia.airtelbalancecheck.model;

/**
 * Plan groups, each a tab of the plans screen.
 */
public enum PlanType {
    BEST_SELLING("Best Selling"),
    UNLIMITED("Unlimited"),
    DATA("Data"),
    TALK_TIME("Talk Time"),
    ROAMING("Roaming");

    private final String name;

    PlanType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

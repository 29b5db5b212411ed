package com.evvalia.airtelbalancecheck.model;

import java.io.Serializable;

/**
 * One USSD menu entry: what it is for, its type, the number to dial or text, and the SMS body.
 */
public class AirtelMenuItem implements Serializable {
    private String context;
    private CategoryType type;
    private String number;
    private String value;

    public String getContext() {
        return context;
    }

    public CategoryType getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getValue() {
        return value;
    }
}

package com.evvalia.airtelbalancecheck.model;

import com.evvalia.airtelbalancecheck.R;

/**
 * Kind of a USSD menu item, with the icon its row shows.
 */
public enum CategoryType {
    DATA(1, R.drawable.ic_data),
    CALL(2, R.drawable.ic_call),
    SMS(3, R.drawable.ic_sms);

    private final int id;
    private final int drawable;

    CategoryType(int id, int drawable) {
        this.id = id;
        this.drawable = drawable;
    }

    public int getId() {
        return id;
    }

    public int getDrawable() {
        return drawable;
    }
}

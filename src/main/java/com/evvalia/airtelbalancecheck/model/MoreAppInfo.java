package com.evvalia.airtelbalancecheck.model;

import java.io.Serializable;

/**
 * An app shown in the more-apps block: name, icon URL and store link.
 */
public class MoreAppInfo implements Serializable {
    private String appName;
    private String iconUrl;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}

// Stand-in for the Mobvista SDK: a test ad; it has no image URLs, so nothing is fetched.
package com.mobvista.msdk.out;

public class Campaign {
    Campaign() {
    }

    public String getAppName() {
        return "Test ad";
    }

    public String getAppDesc() {
        return "This is a test ad";
    }

    public String getAdCall() {
        return "Install";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}

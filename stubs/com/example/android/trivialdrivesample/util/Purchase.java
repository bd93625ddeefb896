// Stand-in for the billing helper's purchase; it carries no developer payload.
package com.example.android.trivialdrivesample.util;

public class Purchase {
    public String getDeveloperPayload() {
        return "";
    }
}

// Stand-in for an ad SDK internal that holds a string (not served by any registry here).
package com.google.android.gms.internal.ads;

public class StringHolder {
    private final String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for an ad SDK internal that holds a string (not served by any registry here).
package com.google.android.gms.internal.ads;

public class l_2 {
    private final String value;

    public l_2(String value) {
        this.value = value;
    }

    public String m() {
        return value;
    }
}

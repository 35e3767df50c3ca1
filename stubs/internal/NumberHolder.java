// Stand-in for the ad SDK's internal number holder (not served by any registry here).
package internal;

public class NumberHolder {
    public long value;
}

package model;

/**
 * One row of the blood sugar summary: an event with its averages over 7, 30 and 90 days.
 */
public class StatsItem {
    /**
     * The averages are stored as computed; nothing here rounds them.
     */
    public String eventName;
    public float weekly;
    public float monthly;
    public float tmonthly;
}

package model;

/**
 * One row of the BloodSugar table, with the name of the event it was measured at (null without one).
 */
public class BloodSugarRecord {
    /**
     * Plain holder; nothing checks the fields or keeps the two values in step.
     */
    public int id;
    public float mgdl;
    public float mmol;
    public String measured;
    public long dateTime;
    public String note;
    public String tag;
    public String eventName;
}

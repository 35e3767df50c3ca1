package model;

/**
 * One row of the BloodPressure table.
 */
public class BloodPressureRecord {
    /**
     * Fields are public and unchecked; callers keep them consistent with the table.
     */
    public int id;
    public float systolic;
    public float diastolic;
    public int pulse;
    public String measuredArm;
    public long dateTime;
    public String note;
    public String tag;
}

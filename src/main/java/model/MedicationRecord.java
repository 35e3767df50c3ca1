package model;

/**
 * One row of the Medication table.
 */
public class MedicationRecord {
    /**
     * Plain holder; fields are public and unchecked.
     */
    public int id;
    public String medication;
    public String unitMeasured;
    public float dosage;
    public long dateTime;
    public String note;
    public String tag;
}

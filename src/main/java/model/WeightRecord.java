package model;

/**
 * One row of the Weight table.
 */
public class WeightRecord {
    /**
     * Both weights are stored; nothing here keeps them converted into each other.
     */
    public int id;
    public float weightKg;
    public float weightLb;
    public long dateTime;
    public String note;
    public String tag;
}

package model;

/**
 * One row of the A1c table.
 */
public class A1cRecord {
    /**
     * Plain holder: fields are public, set directly and never checked.
     */
    public int id;
    public float a1c;
    public float avgSugarMgdl;
    public float avgSugarMmol;
    public String measured;
    public long dateTime;
    public String note;
}

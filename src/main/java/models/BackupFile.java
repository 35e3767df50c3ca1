package models;

/**
 * One backup zip as the restore list shows it.
 */
public class BackupFile {
    /**
     * date and size are held as text; timestamp keeps the numeric time.
     */
    public String name;
    public String path;
    public String date;
    public long timestamp;
    public String size;
}

package base;

/**
 * Holds a message and hands it back.
 */
public class BackupFile {

    /**
     * Set once at construction and never changed.
     */
    private final String message;

    public BackupFile(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

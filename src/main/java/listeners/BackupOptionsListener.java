package listeners;

/**
 * Told when a row of the backup list is tapped.
 */
public interface BackupOptionsListener {
    /**
     * Gets the tapped row's position in the list and the chosen option.
     */
    void onBackupOptionClick(int position, int option);
}

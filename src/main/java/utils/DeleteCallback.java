package utils;

/**
 * Told whether a backup that was asked to be deleted is gone.
 */
public interface DeleteCallback {
    /**
     * Receives false when the backup is still there after the delete attempt.
     */
    void onDeleteResult(boolean isSuccessfullyDeleted);
}

package is.zigzag.posteroid.gallery;

/**
 * Callbacks a save-and-share dialog sends to its host.
 */
public interface SaveAndShareHandler {

    /**
     * Notifies Activity to Start Saving
     */
    void onSaveButtonClicked();

    /**
     * Notifies Activity that cancel was clicked
     */
    void onCancelButtonClicked();

    /**
     * Sets the size factor for saving locally
     * @param factor the scale factor to save with
     */
    void setSaveSizeFactor(int factor);
}

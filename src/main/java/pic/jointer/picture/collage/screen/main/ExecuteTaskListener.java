/*
 * Callbacks an export reports through: onStart before the work, then either success with the saved
 * file's absolute path or failure.
 */
package pic.jointer.picture.collage.screen.main;

public interface ExecuteTaskListener {
    void onStart();

    void onResultSuccessfully(String path);

    void onResultFailed();
}

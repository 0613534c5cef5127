/*
 * Callback pair for a window being shown and hidden.
 */
package pic.jointer.picture.collage.screen.main;

public interface WindowDisplayListener {

    void onShow();

    void onHide();
}

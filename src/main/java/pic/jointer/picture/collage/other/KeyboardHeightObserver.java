package pic.jointer.picture.collage.other;

public interface KeyboardHeightObserver {

    /**
     * @param height      keyboard height in pixels, 0 when it is closed
     * @param orientation the current Configuration orientation
     */
    void onKeyboardHeightChanged(int height, int orientation);
}

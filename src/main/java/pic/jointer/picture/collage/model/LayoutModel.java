package pic.jointer.picture.collage.model;

/**
 * A list entry for a layout template or a sticker: its key, thumbnail URI and asset path.
 */
public class LayoutModel {

    private long key;
    private String thumb;
    private String path;
    private boolean selected;

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

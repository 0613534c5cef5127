/*
 * Holds one palette colour as plain mutable data; nothing checks that hex is well formed or that
 * key matches a real position.
 */
package pic.jointer.picture.collage.model;

/**
 * A palette entry: its index as key and a "#RRGGBB" colour.
 */
public class ColorModel {

    private int key;
    private String hex;
    /**
     * False until setSelected is called.
     */
    private boolean selected;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package pic.jointer.picture.collage.model;

/**
 * A font entry: its key and the asset path of its .ttf file.
 */
public class FontModel {

    private String key;
    private String path;
    private boolean chosen;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}

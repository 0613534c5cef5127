package pic.jointer.picture.collage.params;

import java.util.List;

/**
 * A layout template, read by Gson from the asset "layout/layout" + key + ".json".
 */
public class Config {

    private List<ElementsItem> elements;

    public List<ElementsItem> getElements() {
        return elements;
    }
}

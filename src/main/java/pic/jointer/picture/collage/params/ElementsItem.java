package pic.jointer.picture.collage.params;

/**
 * One slot of a template: type "image" is a photo slot, any other type a text item in color.
 */
public class ElementsItem {

    private String type;
    private String color;
    private Constraints constraints;

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public Constraints getConstraints() {
        return constraints;
    }
}

package pic.jointer.picture.collage.params;

/**
 * A slot's position and size; left and width are fractions of the preview width, top and height
 * of its height.
 */
public class Constraints {

    private Percentage left;
    private Percentage top;
    private Percentage width;
    private Percentage height;

    public Percentage getLeft() {
        return left;
    }

    public Percentage getTop() {
        return top;
    }

    public Percentage getWidth() {
        return width;
    }

    public Percentage getHeight() {
        return height;
    }
}

package pic.jointer.picture.collage.params;

/**
 * A fraction of the preview size, for example 0.5 for half.
 */
public class Percentage {

    private double percentage;

    public double getPercentage() {
        return percentage;
    }
}

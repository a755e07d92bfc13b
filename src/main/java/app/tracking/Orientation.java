package app.tracking;

/**
 * Lists the different types of screen orientation.
 */
public enum Orientation {
    /**
     * Orientation is unknown
     */
    Unknown(0),

    /**
     * Portrait orientation, where width < height
     *
     * @see Configuration#ORIENTATION_PORTRAIT
     */
    Portrait(1),

    /**
     * Landscape orientation, where width > height
     *
     * @see Configuration#ORIENTATION_LANDSCAPE
     */
    Landscape(2),

    /**
     * Square orientation, where width == height
     *
     * @see Configuration#ORIENTATION_SQUARE
     */
    Square(3);


    /**
     * EventDispatcher puts this number into the orientation field of orientation-change events, so
     * the numbers must stay stable.
     */
    private final int value;

    private Orientation(int value) {
        this.value = value;
    }

    /**
     * The value of this member.
     *
     * @return The value of this member
     */
    public int getValue() {
        return this.value;
    }




}

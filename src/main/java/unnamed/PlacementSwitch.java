package unnamed;

/**
 * How a label stacks its lines for each placement, indexed by placement minus one: 1 stacks them
 * upwards, 2 downwards, 3 and 4 run them on along the line, to the right or to the left.
 */
final class PlacementSwitch {
    static final int[] cases = new int[4];

    static {
        cases[IndexConstants.UP - 1] = 1;
        cases[IndexConstants.DOWN - 1] = 2;
        cases[IndexConstants.RIGHT - 1] = 3;
        cases[IndexConstants.LEFT - 1] = 4;
    }

    private PlacementSwitch() {
    }
}

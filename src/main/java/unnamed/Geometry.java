package unnamed;

/**
 * Measurements taken from a drawn object, such as the box of a shape or the ends and angle of a
 * bond, kept in fields and worked out again by update when the object has moved.
 */
public abstract class Geometry {
    public abstract void update();
}

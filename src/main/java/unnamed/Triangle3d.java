package unnamed;

import javax.vecmath.Vector3f;

/**
 * A triangle in space with the unit normal that points out of the solid it bounds.
 */
public final class Triangle3d {
    public final Vector3f vertexA, vertexB, vertexC;
    private final Vector3f normal;

    public Triangle3d(Vector3f vertexA, Vector3f vertexB, Vector3f vertexC, Vector3f normal) {
        this.vertexA = vertexA;
        this.vertexB = vertexB;
        this.vertexC = vertexC;
        this.normal = normal;
    }

    public final Vector3f getNormal() {
        return new Vector3f(normal);
    }
}

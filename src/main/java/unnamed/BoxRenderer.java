package unnamed;

import java.util.ArrayList;

/**
 * The star drawn in place of a water atom: three unit-length half axes each way from the origin,
 * drawn as lines.
 */
public final class BoxRenderer extends MeshBuffer {
  public BoxRenderer() {
    lineMode = true;
    ArrayList<Float> vertices = new ArrayList<>(18);
    ArrayList<Float> normals = new ArrayList<>(18);
    for (int axis = 0; axis < 3; axis++) {
      for (int sign = -1; sign <= 1; sign += 2) {
        float[] p = new float[3];
        p[axis] = sign;
        addFloats(vertices, p[0], p[1], p[2]);
        addFloats(normals, p[0], p[1], p[2]);
      }
    }
    setGeometry(vertices, normals, null);
  }
}

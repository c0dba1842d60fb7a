/*
 * A single vertex at the origin with a zero normal, drawn in point mode as one point (3 floats /
 * 3) and with no index buffer.
 */
package unnamed;

import java.util.ArrayList;

public final class PointMesh extends MeshBuffer {
  public PointMesh() {
    pointMode = true;
    ArrayList<Float> vertices = new ArrayList<>(6);
    for(int i = 0; i < 3; i++)
      vertices.add(0f);
    ArrayList<Float> normals = new ArrayList<>(6);
    for(int i = 0; i < 3; i++)
      normals.add(0f);
    setGeometry(vertices, normals, null);
  }
}

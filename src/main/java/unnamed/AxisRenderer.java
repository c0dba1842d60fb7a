package unnamed;

import java.util.ArrayList;

/**
 * The circle drawn inside an aromatic ring: a torus around the y axis with the given radius, tube
 * thickness and resolutions around the ring and around the tube.
 */
public final class AxisRenderer extends MeshBuffer {
  private final float thickness;

  public AxisRenderer(float radius, float thickness, int ringResolution, int tubeResolution) {
    this.thickness = thickness;
    ArrayList<Float> vertices = new ArrayList<>();
    ArrayList<Float> normals = new ArrayList<>();
    ArrayList<Integer> indices = new ArrayList<>();
    for (int i = 0; i <= ringResolution; i++) {
      double theta = 2 * Math.PI * i / ringResolution;
      float cx = (float) Math.cos(theta), cz = (float) Math.sin(theta);
      for (int j = 0; j <= tubeResolution; j++) {
        double phi = 2 * Math.PI * j / tubeResolution;
        float nx = (float) Math.cos(phi) * cx, ny = (float) Math.sin(phi), nz = (float) Math.cos(phi) * cz;
        addFloats(normals, nx, ny, nz);
        addFloats(vertices, radius * cx + thickness * nx, thickness * ny, radius * cz + thickness * nz);
      }
    }
    for (int i = 0; i < ringResolution; i++) {
      for (int j = 0; j < tubeResolution; j++) {
        int a = i * (tubeResolution + 1) + j, b = a + tubeResolution + 1;
        indices.add(a);
        indices.add(a + 1);
        indices.add(b);
        indices.add(b);
        indices.add(a + 1);
        indices.add(b + 1);
      }
    }
    setGeometry(vertices, normals, indices);
  }

  /** The tube thickness the torus was built with. */
  public final float getStyle() {
    return thickness;
  }
}

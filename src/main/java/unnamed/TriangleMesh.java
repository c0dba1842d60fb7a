/*
 * One triangle at z = 0 with corners (-1,-1), (3,-1) and (-1,3); its long edge runs through (1,1),
 * so it covers the whole square from -1 to 1 in x and y.
 */
package unnamed;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import java.util.ArrayList;

public final class TriangleMesh extends MeshBuffer {
  public TriangleMesh() {
    ArrayList<Float> vertices = new ArrayList<>(18);
    addFloats(vertices, -1f, -1f, 0f, 3f, -1f, 0f, -1f, 3f, 0f);
    setGeometry(vertices, null, null);
  }

  /**
   * Always draws the three vertices as one triangle, whatever point, line or wireframe settings
   * are set.
   */
  @Override
  public final void draw(GL2 gl) {
    gl.glDrawArrays(GL.GL_TRIANGLES, 0, 3);
  }
}

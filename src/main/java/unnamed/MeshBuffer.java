/*
 * Holds mesh geometry in direct NIO buffers and moves it into OpenGL buffer objects. Callers set
 * data with setGeometry or setColors, which marks the mesh out of date. Then upload when
 * isUpToDate is false, then bindAttributes, draw and unbindAttributes for each frame; release
 * deletes the GL buffers and drops the data. Subclasses choose the draw mode through pointMode and
 * lineMode or by overriding draw.
 */
package unnamed;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

public abstract class MeshBuffer {
  /**
   * Shared by every mesh: when true, filled meshes draw as outlines, as the per-instance wireframe
   * flag does.
   */
  public static boolean globalWireframe = false;

  /**
   * A value of -1 means no GL buffers exist yet; the other ids start at 0, and release sets all
   * four back to -1.
   */
  private int vertexBufferId = -1;
  private int normalBufferId, indexBufferId, colorBufferId;

  protected FloatBuffer vertexData;
  private FloatBuffer normalData;
  private IntBuffer indexData;

  private FloatBuffer colorData;

  protected boolean pointMode = false;
  protected boolean lineMode = false;

  private boolean wireframe = false;
  private boolean dirty = false;
  
  /**
   * Three floats per vertex. A null normal or index list leaves any earlier normal or index data
   * in place instead of clearing it.
   */
  public final void setGeometry(ArrayList<Float> vertices, ArrayList<Float> normals, ArrayList<Integer> indices) {
    vertexData = Buffers.newDirectFloatBuffer(vertices.size());
    for(float f : vertices)
      vertexData.put(f);
    vertexData.rewind();
    if(normals != null) {
      normalData = Buffers.newDirectFloatBuffer(normals.size());
      for(float f : normals)
        normalData.put(f);
      normalData.rewind();
    }
    if(indices != null) {
      indexData = Buffers.newDirectIntBuffer(indices.size());
      for(int i : indices)
        indexData.put(i);
      indexData.rewind();
    }
    dirty = true;
  }
  
  public final void setColors(ArrayList<Float> colors) {
    colorData = Buffers.newDirectFloatBuffer(colors.size());
    for(float f : colors)
      colorData.put(f);
    colorData.rewind();
    dirty = true;
  }
  
  public final boolean isUpToDate() {
    return !dirty;
  }
  
  public void upload(GL2 gl) {
    // Whether each kind of data is present is read once here, so the id generation and the copies
    // below agree on the same set.
    boolean hasNormals = (normalData != null);
    boolean hasIndices = (indexData != null);
    boolean hasColors = (colorData != null);
    
    // Ids are generated on the first upload, one per kind of data present at that moment, and
    // packed in the order vertex, normal, index, color. Kinds added later get their own id.
    if(vertexBufferId == -1) {
      // One id for the vertices plus one per optional kind, so normals and colors without indices
      // give 3 ids: [0] vertex, [1] normal, [2] color.
      int i = 1;
      if(normalData != null)
        i++;
      if(indexData != null)
        i++;
      if(colorData != null)
        i++;
      int[] buffers = new int[i];
      gl.glGenBuffers(i, buffers, 0);
      vertexBufferId = buffers[0];
      // optional buffers are packed one after another, as in release()
      int next = 1;
      if(hasNormals)
        normalBufferId = buffers[next++];
      if(hasIndices)
        indexBufferId = buffers[next++];
      if(hasColors)
        colorBufferId = buffers[next];
    }
    // An id of 0 or below means this kind had no buffer when the ids were first generated, so one
    // is made for it now.
    if(hasNormals && normalBufferId <= 0)
      normalBufferId = genBuffer(gl);
    if(hasIndices && indexBufferId <= 0)
      indexBufferId = genBuffer(gl);
    if(hasColors && colorBufferId <= 0)
      colorBufferId = genBuffer(gl);

    dirty = false;

    gl.glBindBuffer(GL.GL_ARRAY_BUFFER, vertexBufferId);
    // The size in bytes is the element count shifted left by 2, four bytes per float or int: 33
    // floats give 132 bytes.
    gl.glBufferData(GL.GL_ARRAY_BUFFER, vertexData.capacity() << 2, vertexData, GL2.GL_STATIC_DRAW);
    if(hasNormals) {
      gl.glBindBuffer(GL.GL_ARRAY_BUFFER, normalBufferId);
      gl.glBufferData(GL.GL_ARRAY_BUFFER, normalData.capacity() << 2, normalData, GL2.GL_STATIC_DRAW);
    }
    if(hasIndices) {
      gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
      gl.glBufferData(GL.GL_ELEMENT_ARRAY_BUFFER, indexData.capacity() << 2, indexData, GL2.GL_STATIC_DRAW);
    }
    if(hasColors) {
      gl.glBindBuffer(GL.GL_ARRAY_BUFFER, colorBufferId);
      gl.glBufferData(GL.GL_ARRAY_BUFFER, colorData.capacity() << 2, colorData, GL2.GL_STATIC_DRAW);
    }
    gl.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
    if(hasIndices)
      gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, 0);
  }

  /**
   * Every attribute is read as 3 floats per vertex, colours included. An attribute location of -1
   * means the shader lacks that input, so the matching buffer is skipped.
   */
  public final void bindAttributes(GL2 gl, ShaderProgram shader) {
    gl.glBindBuffer(GL.GL_ARRAY_BUFFER, vertexBufferId);
    gl.glEnableVertexAttribArray(shader.getPositionAttribute());
    gl.glVertexAttribPointer(shader.getPositionAttribute(), 3, GL.GL_FLOAT, false, 0, 0);
    if(normalData != null && shader.getNormalAttribute() != -1) {
      gl.glBindBuffer(GL.GL_ARRAY_BUFFER, normalBufferId);
      gl.glEnableVertexAttribArray(shader.getNormalAttribute());
      gl.glVertexAttribPointer(shader.getNormalAttribute(), 3, GL.GL_FLOAT, false, 0, 0);
    }
    if(colorData != null && shader.getColorAttribute() != -1) {
      gl.glBindBuffer(GL.GL_ARRAY_BUFFER, colorBufferId);
      gl.glEnableVertexAttribArray(shader.getColorAttribute());
      gl.glVertexAttribPointer(shader.getColorAttribute(), 3, GL.GL_FLOAT, false, 0, 0);
    }
  }
  
  /**
   * The vertex count is the float count divided by 3. Line mode without indices pairs consecutive
   * vertices into segments, and filled mode without indices draws a triangle strip, while indexed
   * filled drawing uses separate triangles.
   */
  public void draw(GL2 gl) {
    if(pointMode) {
      gl.glDrawArrays(GL.GL_POINTS, 0, vertexData.capacity() / 3);
    } else if(lineMode) {
      if(indexData == null) {
        gl.glDrawArrays(GL.GL_LINES, 0, vertexData.capacity() / 3);
      } else {
        gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
        gl.glDrawElements(GL.GL_LINES, indexData.capacity(), GL.GL_UNSIGNED_INT, 0);
      }
    } else {
      // The polygon mode is set back to fill after drawing so the wireframe setting does not
      // affect later meshes.
      if(wireframe || globalWireframe)
        gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL2.GL_LINE);
      if(indexData == null)
        gl.glDrawArrays(GL.GL_TRIANGLE_STRIP, 0, vertexData.capacity() / 3);
      else {
        gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
        gl.glDrawElements(GL.GL_TRIANGLES, indexData.capacity(), GL.GL_UNSIGNED_INT, 0);
      }
      if(wireframe || globalWireframe)
        gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL2.GL_FILL);
    }
  }

  public final void unbindAttributes(GL2 gl, ShaderProgram shader) {
    gl.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
    gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, 0);
    gl.glDisableVertexAttribArray(shader.getPositionAttribute());
    if(normalData != null && shader.getNormalAttribute() != -1)
      gl.glDisableVertexAttribArray(shader.getNormalAttribute());
    if(colorData != null && shader.getColorAttribute() != -1)
      gl.glDisableVertexAttribArray(shader.getColorAttribute());
  }
  
  public void release(GL2 gl) {
    // The ids to delete are counted from which data is held now, in the same packed order upload
    // uses.
    int i = 1;
    if(normalData != null)
      i++;
    if(indexData != null)
      i++;
    if(colorData != null)
      i++;
    int[] buffers = new int[i];
    int j = 0;
    buffers[j++] = vertexBufferId;
    if(normalData != null)
      buffers[j++] = normalBufferId;
    if(indexData != null)
      buffers[j++] = indexBufferId;
    if(colorData != null)
      buffers[j++] = colorBufferId;
    gl.glDeleteBuffers(i, buffers, 0);
    
    vertexData = null;
    normalData = null;
    indexData = null;
    colorData = null;
    
    colorBufferId = indexBufferId = normalBufferId = vertexBufferId = -1;
  }

  protected static int genBuffer(GL2 gl) {
    int[] id = new int[1];
    gl.glGenBuffers(1, id, 0);
    return id[0];
  }

  protected static void addFloats(ArrayList<Float> dest, float... floats) {
    for(float f : floats)
      dest.add(f);
  }

  public final int getIndexBufferId() {
    return indexBufferId;
  }

  public final void setPointMode(boolean pointMode) {
    this.pointMode = pointMode;
  }

  public final void setWireframe(boolean wireframe) {
    this.wireframe = wireframe;
  }

  public final void setLineMode(boolean b) {
    this.lineMode = b;
  }
}

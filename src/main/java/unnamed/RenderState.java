package unnamed;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Draws text labels in the scene as billboards: every glyph is two triangles whose vertices carry
 * the label's anchor as position, their own offset in the normal slot and their place in the glyph
 * atlas as texture coordinates.
 */
public final class RenderState extends MeshBuffer {
  private int texcoordBufferId = -1;

  public final void drawLabel(GL2 gl, TexcoordShader shader, GlyphAtlas atlas, String text, Point3f position, float z) {
    ArrayList geometry = atlas.buildTextGeometry(text, position, z);
    ArrayList<Float> anchors = (ArrayList<Float>) geometry.get(0);
    if (anchors.isEmpty())
      return;
    atlas.uploadTexture(gl);
    setGeometry(anchors, (ArrayList<Float>) geometry.get(2), null);
    upload(gl);
    ArrayList<Float> uvs = (ArrayList<Float>) geometry.get(1);
    FloatBuffer uvData = Buffers.newDirectFloatBuffer(uvs.size());
    for (float f : uvs)
      uvData.put(f);
    uvData.rewind();
    if (texcoordBufferId == -1) {
      texcoordBufferId = genBuffer(gl);
    }
    atlas.bindTexture(gl);
    bindAttributes(gl, shader);
    gl.glBindBuffer(GL.GL_ARRAY_BUFFER, texcoordBufferId);
    gl.glBufferData(GL.GL_ARRAY_BUFFER, uvs.size() << 2, uvData, GL2.GL_STREAM_DRAW);
    gl.glEnableVertexAttribArray(shader.getTexcoordAttribute());
    gl.glVertexAttribPointer(shader.getTexcoordAttribute(), 2, GL.GL_FLOAT, false, 0, 0);
    gl.glDrawArrays(GL.GL_TRIANGLES, 0, anchors.size() / 3);
    gl.glDisableVertexAttribArray(shader.getTexcoordAttribute());
    unbindAttributes(gl, shader);
    GlyphAtlas.unbindTexture(gl);
  }
}

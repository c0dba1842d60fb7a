package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A piece of a protein backbone model (coil, helix or sheet) over a run of residues. A coil
 * that joins a helix or sheet borrows sections from that piece's end through appendSections,
 * so the coil runs into it. A piece may also keep one smooth mesh of its own, uploaded on
 * first draw.
 */
public abstract class RibbonBase {
	/** Sections borrowed from a neighbouring piece, all trimmed again by the coil but the last. */
	private static final int CAP_SECTIONS = 4;
	private static final float CAP_STEP = 1.0f;

	private final ArrayList points;
	private MeshChunk mesh;

	protected RibbonBase(ArrayList points) {
		this.points = points;
	}

	public final ArrayList getPoints() {
		return points;
	}

	/** The piece's first point and the point that gives its direction there, or null. */
	protected Point3f[] getHeadPoints() {
		return null;
	}

	/** The piece's last point and the point that gives its direction there, or null. */
	protected Point3f[] getTailPoints() {
		return null;
	}

	protected Point3f[] getStartPoints() {
		return getHeadPoints();
	}

	protected Point3f[] getEndPoints() {
		return getTailPoints();
	}

	/**
	 * Adds sections at this piece's tail (before a coil that follows it, atStart true) or at
	 * its head (after a coil that precedes it). They step along the piece's end direction and end
	 * on the piece's end point.
	 */
	public final void appendSections(ArrayList sections, boolean atStart) {
		Point3f[] ends = atStart ? getEndPoints() : getStartPoints();
		if (ends == null || ends[0] == null || ends[1] == null) {
			return;
		}
		Vector3f inward = new Vector3f(ends[1]);
		inward.sub(ends[0]);
		if (inward.length() != 0) {
			inward.normalize();
		}
		for (int i = 0; i < CAP_SECTIONS; i++) {
			// at the start the sections run from inside the piece out to its end point
			int steps = atStart ? CAP_SECTIONS - 1 - i : i;
			RibbonFrame section = new RibbonFrame(null);
			section.getCenter().scaleAdd(steps * CAP_STEP, inward, ends[0]);
			section.getNeighbor().set(section.getCenter());
			sections.add(section);
		}
	}

	/** Under the chain scheme, the shade of a piece of chain index / chain count, or -1. */
	protected static float computeIntensity(float width) {
		return width < 0 ? 0.5f : width;
	}

	/** The hue of a chain: index / count around the color wheel, or cyan for a single chain. */
	protected static Color shadeForWidth(float width) {
		return ColorPicker.hslToColor(width < 0 ? 180 : width * 360f, 100f, 50f);
	}

	protected final void setMesh(ArrayList vertices, ArrayList normals, ArrayList indices) {
		mesh = new MeshChunk();
		mesh.getVertices().addAll(vertices);
		mesh.getNormals().addAll(normals);
		mesh.getIndices().addAll(indices);
		mesh.buildBuffers();
	}

	protected final boolean isCached() {
		return mesh != null && mesh.isUploaded();
	}

	protected final void cache(GL2 gl) {
		mesh.upload(gl);
	}

	protected final void drawCached(GL2 gl, ShaderProgram shader) {
		mesh.bind(gl, shader);
	}

	protected final void finishCached(GL2 gl) {
		mesh.draw(gl);
	}

	protected final void cleanupCached(GL2 gl, ShaderProgram shader) {
		mesh.unbind(gl, shader);
	}
}

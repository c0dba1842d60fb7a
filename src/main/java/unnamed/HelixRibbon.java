package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Models a run of helix residues as a cylinder along the helix axis. The axis is found from the
 * bisectors of the angles at consecutive residue centers, which point at the axis of a regular
 * helix: each axis point lies one helix radius along the bisector. Cylinder-fit 0 follows the
 * line through the first and last axis points over the whole run, 1 uses the principal axis of
 * the residue centers, and 2 follows the axis points with one short cylinder each.
 */
public final class HelixRibbon extends RibbonBase {

	public static final Citation helixMeasurementReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
	static {
		helixMeasurementReference.setTitle("Helix axes from the bisectors of consecutive C-alpha angles");
	}

	/** Distance of an alpha helix's C-alpha atoms from its axis, in angstroms. */
	private static final float HELIX_RADIUS = 2.3f;

	private final ArrayList<Point3f> centers = new ArrayList<>();
	private final ArrayList<Point3f> axis = new ArrayList<>();
	private final float width;
	private Point3f start;
	private Point3f end;

	/** A leading null (no residue before a short helix) is skipped. */
	public HelixRibbon(ArrayList points, float shade) {
		super(points);
		this.width = shade;
		for (Object o : points) {
			if (o != null && ((Residue) o).getCenter() != null) {
				Atom c = ((Residue) o).getCenter();
				centers.add(new Point3f(c.getX(), c.getY(), c.getZ()));
			}
		}
	}

	public final void buildFrames() {
		axis.clear();
		for (int i = 1; i < centers.size() - 1; i++) {
			Vector3f bisector = new Vector3f(centers.get(i - 1));
			bisector.sub(centers.get(i));
			Vector3f toNext = new Vector3f(centers.get(i + 1));
			toNext.sub(centers.get(i));
			bisector.add(toNext);
			if (bisector.length() != 0) {
				bisector.normalize();
			}
			Point3f p = new Point3f();
			p.scaleAdd(HELIX_RADIUS, bisector, centers.get(i));
			axis.add(p);
		}
		if (axis.size() < 2) {
			axis.clear();
			axis.add(centers.get(0));
			axis.add(centers.get(centers.size() - 1));
		}
		if (SettingsRegistry.meshCylinderplankCylinderFit.value == 1) {
			fitPrincipalAxis();
		} else {
			// The axis points stop one residue short at each end, so the cylinder runs along their
			// line from the first residue's projection to the last one's.
			Vector3f direction = new Vector3f(axis.get(axis.size() - 1));
			direction.sub(axis.get(0));
			direction.normalize();
			start = project(centers.get(0), axis.get(0), direction);
			end = project(centers.get(centers.size() - 1), axis.get(0), direction);
		}
	}

	/** Projects the end centers onto the line of greatest spread of all centers. */
	private void fitPrincipalAxis() {
		Point3f cog = new Point3f();
		for (Point3f p : centers) {
			cog.add(p);
		}
		cog.scale(1f / centers.size());
		double[][] scatter = new double[3][3];
		for (Point3f p : centers) {
			double[] d = {p.x - cog.x, p.y - cog.y, p.z - cog.z};
			for (int r = 0; r < 3; r++)
				for (int c = 0; c < 3; c++)
					scatter[r][c] += d[r] * d[c];
		}
		Matrix vectors = new Decomposition(new Matrix(scatter)).getVectors();
		Vector3f direction = new Vector3f((float) vectors.get(0, 2), (float) vectors.get(1, 2), (float) vectors.get(2, 2));
		start = project(centers.get(0), cog, direction);
		end = project(centers.get(centers.size() - 1), cog, direction);
	}

	private static Point3f project(Point3f p, Point3f origin, Vector3f direction) {
		Vector3f relative = new Vector3f(p);
		relative.sub(origin);
		Point3f q = new Point3f();
		q.scaleAdd(relative.dot(direction), direction, origin);
		return q;
	}

	/** The cylinders are drawn from a shared unit mesh, so there is nothing to build. */
	public final void buildMesh() {
	}

	public final void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack) {
		if (start == null) {
			return;
		}
		if (SettingsRegistry.renderCylinderplankColorfunction.value == ColorSchemeType.CHAIN.getIndex()) {
			shader.setDiffuseColor(gl, shadeForWidth(width));
		}
		ShapeMeshFactory cylinder = picker.getHighlightRenderer();
		float radius = SettingsRegistry.renderCylinderplankCylinderDiameter.value / 2;
		cylinder.bindAttributes(gl, shader);
		if (SettingsRegistry.meshCylinderplankCylinderFit.value == 2) {
			for (int i = 0; i < axis.size() - 1; i++) {
				drawCylinder(gl, shader, cylinder, matrixStack, axis.get(i), axis.get(i + 1), radius);
			}
		} else {
			drawCylinder(gl, shader, cylinder, matrixStack, start, end, radius);
		}
		cylinder.unbindAttributes(gl, shader);
		shader.setModelViewMatrix(gl, matrixStack.getTop());
	}

	static void drawCylinder(GL2 gl, LightingShader shader, ShapeMeshFactory cylinder, MatrixStack matrixStack, Point3f from, Point3f to, float radius) {
		Vector3f along = new Vector3f(to);
		along.sub(from);
		float length = along.length();
		if (length == 0) {
			return;
		}
		along.normalize();
		Vector3f x = new Vector3f();
		x.cross(along, Math.abs(along.x) < 0.9f ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0));
		x.normalize();
		Vector3f z = new Vector3f();
		z.cross(x, along);
		matrixStack.push();
		matrixStack.multiply(new Matrix(new double[]{x.x, x.y, x.z, 0, along.x, along.y, along.z, 0, z.x, z.y, z.z, 0, from.x, from.y, from.z, 1}, 4));
		matrixStack.scale(radius, length, radius);
		shader.setModelViewMatrix(gl, matrixStack.getTop());
		cylinder.draw(gl);
		matrixStack.pop();
	}

	/** Draws the guide lines: each residue center to its axis point, and the axis itself. */
	public final void renderLines(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack) {
		for (int i = 0; i < axis.size(); i++) {
			if (i + 1 < centers.size() && axis.size() == centers.size() - 2) {
				SequenceAligner.drawBetween(gl, shader, picker, matrixStack, centers.get(i + 1), axis.get(i));
			}
			if (i > 0) {
				SequenceAligner.drawBetween(gl, shader, picker, matrixStack, axis.get(i - 1), axis.get(i));
			}
		}
	}

	@Override
	protected final Point3f[] getHeadPoints() {
		return start == null ? null : new Point3f[]{start, end};
	}

	@Override
	protected final Point3f[] getTailPoints() {
		return start == null ? null : new Point3f[]{end, start};
	}
}

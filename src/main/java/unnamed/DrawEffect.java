package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;

import javax.vecmath.Point3f;

/**
 * The compass: three colored axes (x red, y green, z blue) with their letters. Type 0 stands at
 * the scene's origin, seen through the scene's own model view and projection; type 1 sits in the
 * lower-left corner of the view, turned with the scene but drawn in its own projection.
 */
public final class DrawEffect {
	private static final String[] LABELS = {"X", "Y", "Z"};
	private static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
	/** Corner compass: the visible height in compass units, and the axis length. */
	private static final float CORNER_HEIGHT = 10f;
	private static final float AXIS_LENGTH = 1.2f;

	private final int type;
	private final ShapeMeshFactory axisMesh;
	/** The camera of the last frame; the projection of type 0 is made from it. */
	private CameraSettings camera = new CameraSettings();

	public DrawEffect(int type, GL2 gl) {
		this.type = type;
		this.axisMesh = new ShapeMeshFactory(1.0f, 1.0f, 12, true);
		axisMesh.upload(gl);
	}

	/** The projection to draw the compass with: the scene's for type 0, a corner box for type 1. */
	public final Matrix computeProjection(int width, int height, int projectionType) {
		float aspect = (float) width / (float) Math.max(height, 1);
		if (type == 1) {
			float bottom = -1.5f;
			return MatrixStack.frustum(-1.5f, -1.5f + CORNER_HEIGHT * aspect, bottom, bottom + CORNER_HEIGHT, -10, 10);
		}
		if (projectionType == 0) {
			return MatrixStack.perspective(camera.getFieldOfView(), aspect, camera.getRotation(), camera.getFarPlane());
		}
		float halfHeight = camera.viewHeightAt(aspect);
		return MatrixStack.frustum(-halfHeight, halfHeight, -halfHeight / aspect, halfHeight / aspect, camera.getRotation(), camera.getFarPlane());
	}

	/** Draws the three axes. */
	public final void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack, CameraSettings camera) {
		this.camera = camera;
		axisMesh.bindAttributes(gl, shader);
		for (int axis = 0; axis < 3; axis++) {
			matrixStack.push();
			orient(matrixStack, camera);
			// the unit cylinder stands along y; turn it onto the axis
			if (axis == 0) {
				matrixStack.rotate(-Math.PI / 2, 0, 0, 1);
			} else if (axis == 2) {
				matrixStack.rotate(Math.PI / 2, 1, 0, 0);
			}
			matrixStack.scale(0.06f * scale(), AXIS_LENGTH * scale(), 0.06f * scale());
			shader.setModelViewMatrix(gl, matrixStack.getTop());
			shader.setDiffuseColor(gl, COLORS[axis]);
			axisMesh.draw(gl);
			matrixStack.pop();
		}
		axisMesh.unbindAttributes(gl, shader);
	}

	/** Writes the axis letters just past the axis tips. */
	public final void draw(GL2 gl, MatrixStack matrixStack, ColorPicker picker, TexcoordShader shader, GlyphAtlas atlas, CameraSettings camera) {
		for (int axis = 0; axis < 3; axis++) {
			matrixStack.push();
			orient(matrixStack, camera);
			float tip = AXIS_LENGTH * scale() * 1.25f;
			matrixStack.translate(axis == 0 ? tip : 0, axis == 1 ? tip : 0, axis == 2 ? tip : 0);
			shader.setModelViewMatrix(gl, matrixStack.peek());
			picker.getSettings().drawLabel(gl, shader, atlas, LABELS[axis], new Point3f(), 1.0f);
			matrixStack.pop();
		}
	}

	/** Type 0 is drawn in the scene as it stands; type 1 takes only the scene's turn. */
	private void orient(MatrixStack matrixStack, CameraSettings camera) {
		if (type != 1) {
			return;
		}
		Matrix view = camera.getModelView();
		double[] m = new double[16];
		for (int c = 0; c < 3; c++) {
			for (int r = 0; r < 3; r++) {
				m[c * 4 + r] = view.get(r, c);
			}
		}
		m[15] = 1;
		matrixStack.multiply(normalizeColumns(new Matrix(m, 4)));
	}

	/** Removes any zoom from a rotation, so the corner compass keeps its size. */
	private static Matrix normalizeColumns(Matrix m) {
		for (int c = 0; c < 3; c++) {
			double length = Math.sqrt(m.get(0, c) * m.get(0, c) + m.get(1, c) * m.get(1, c) + m.get(2, c) * m.get(2, c));
			if (length == 0) {
				return Matrix.identity(4, 4);
			}
			for (int r = 0; r < 3; r++) {
				m.set(r, c, m.get(r, c) / length);
			}
		}
		return m;
	}

	private float scale() {
		return type == 1 ? 1f : 2f;
	}
}

package unnamed;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point2f;

/**
 * Consumer class for rendering an image into an hidden buffer, and later
 * extracting a pixel color at X/Y coordinates to obtain an Object.<br>
 * This allows picking of a single object in the scene at X/Y, without having
 * to search through all objects.
 */
public class ColorPicker {

	/**
	 * Only toString reads this and alpha; nothing else assigns them, so toString shows zeros.
	 */
	private float[] hslValues = new float[3];
	private float alpha;

	@Override
	public final String toString() {
		return "HSLColor[h=" + hslValues[0] + ",s=" + hslValues[1] + ",l=" + hslValues[2] + ",alpha=" + alpha + "]";
	}

	/**
	 * Converts a hue to a standard RGBA Color, at full saturation and half
	 * luminance.
	 */
	public static Color hslToColor(float h, float s, float l) {
		// Only the hue is taken from the arguments.
		s = 100.0f;
		l = 50.0f;

		if (s < 0.0f || s > 100.0f)
			throw new IllegalArgumentException("Color parameter outside of expected range - Saturation");
		if (l < 0.0f || l > 100.0f)
			throw new IllegalArgumentException("Color parameter outside of expected range - Luminance");

		// Formula needs all values between 0 - 1.
		h = h % 360.0f;
		h /= 360f;
		s /= 100f;
		l /= 100f;

		float q = 0;

		if (l < 0.5)
			q = l * (1 + s);
		else
			q = (l + s) - (s * l);

		float p = 2 * l - q;

		// Each channel is clamped to 0..1 because Color(float, float, float, float) throws
		// IllegalArgumentException outside that range.
		float r = Math.max(0, hueToChannel(p, q, h + (1.0f / 3.0f)));
		float g = Math.max(0, hueToChannel(p, q, h));
		float b = Math.max(0, hueToChannel(p, q, h - (1.0f / 3.0f)));

		r = Math.min(r, 1.0f);
		g = Math.min(g, 1.0f);
		b = Math.min(b, 1.0f);

		return new Color(r, g, b, 1f);

	}

	/**
	 * Converts a single RGB channel based on HSL.
	 */
	private static float hueToChannel(float p, float q, float t) {
		if (t < 0.0f)
			t += 1.0f;
		if (t > 1.0f)
			t -= 1.0f;
		if (t * 6.0f < 1.0f)
			return p + (q - p) * 6.0f * t;
		else if (t * 2.0f < 1.0f)
			return q;
		else if (t * 3.0f < 2.0f)
			return p + (q - p) * 6.0f * (2.0f / 3.0f - t);
		return p;

	}

	/** Buffer for holding the rendered scene for picking */
	private Framebuffer pickBuffer;
	/** Indicates if we are currently in the picking pass or rendering pass */
	private boolean pickPass;
	/** Indicates edges should be rendered */
	private boolean showEdges;
	/** Indicates vertices should be rendered */
	private boolean showVertices;
	/** Indicates faces should be rendered */
	private boolean showFaces;
	/** Point for picking, in screen coordinates */
	private Point pickPoint;
	/** Object remembered from the pick pass */
	private Renderable pickedObject;
	/** Image of the last picking pass */
	private BufferedImage pickImage;

	/** Whether edges were rendered in the buffered picking image or not. */
	private boolean cachedEdges;
	/** Whether vertices were rendered in the buffered picking image or not. */
	private boolean cachedVertices;
	/** Whether faces were rendered in the buffered picking image or not. */
	private boolean cachedFaces;

	/** Map between color identifiers and represented Objects */
	private HashMap colorToObject = new HashMap();

	/** Base red channel for setting picking color */
	private int colorR;
	/** Base green channel for setting picking color */
	private int colorG;
	/** Base blue channel for setting picking color */
	private int colorB;

	/** The project currently being rendered and picked */
	private Project scene = Project.getInstance();

	// Some render factories, convenience instances for creating meshes.
	private ShapeMeshFactory edgeRenderer;
	private PointMesh cubeRenderer;
	private BoxRenderer boxRenderer;
	private ShapeMeshFactory pointRenderer;
	private ShapeMeshFactory faceRenderer;
	private ShapeMeshFactory highlightRenderer;
	private ShapeMeshFactory whiteRenderer;
	private AxisRenderer axisRenderer;
	private CircleLineMesh markerRenderer;
	private CircleLineMesh diskRenderer;
	private ShapeMeshFactory circleRenderer;
	private ShapeMeshFactory arrowRenderer;
	private TriangleMesh labelRenderer;
	private final RenderState settings = new RenderState();

	private boolean initialized;

	/**
	 * Disables the frame buffer if it was active.
	 * 
	 * @param gl
	 *            GL
	 */
	public void disposeBuffers(GL2 gl) {
		Framebuffer.stop(gl);
	}

	/**
	 * Indicates if the renderers were marked as initialized.
	 * 
	 * @return true, if marked as initialized
	 */
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Marks that the render setup created all needed renderers.
	 */
	public void markInitialized(boolean newValue) {
		this.initialized = newValue;
	}

	/**
	 * Renderers that read SettingsRegistry values release their old mesh and are rebuilt on every
	 * call. The others are built only while their field is still null.
	 */
	public void initAll(GL2 gl) {
		initialized = false;
		initEdgeRenderer(gl);
		initCubeRenderer(gl);
		initBoxRenderer(gl);
		initPointRenderer(gl);
		initFaceRenderer(gl);
		initHighlightRenderer(gl);
		initWhiteRenderer(gl);
		initDiskRenderer(gl);
		initLabelRenderer(gl);
		initAxisRenderer(gl);
		initMarkerRenderer(gl);
		initCircleRenderer(gl);
		initArrowRenderer(gl);

	}

	/**
	 * Triangle profile with no point flagged.
	 */
	public void initArrowRenderer(GL2 gl) {
		if (arrowRenderer == null) {
			ArrayList<Point2f> form = new ArrayList<Point2f>();
			form.add(new Point2f(-1, 0));
			form.add(new Point2f(0, 1));
			form.add(new Point2f(1, 0));
			arrowRenderer = new ShapeMeshFactory(form, 1, new boolean[form.size()]);
			arrowRenderer.upload(gl);
		}
	}

	public void initCircleRenderer(GL2 gl) {
		if (circleRenderer != null)
			circleRenderer.release(gl);
		// Profile: (2,0), a half circle of radius 2 below the axis, then (-2,0) and the top edge
		// at y=4. With resolution 4 the arc adds 3 points, so there are 7 points in all.
		ArrayList<Point2f> form = new ArrayList<Point2f>();
		form.add(new Point2f(2, 0));
		for (int i = 1; i < SettingsRegistry.meshPlatformResolution.value; i++) {
			double angle = i * Math.PI / (SettingsRegistry.meshPlatformResolution.value);
			form.add(new Point2f(2 * (float) Math.cos(angle), -2 * (float) Math.sin(angle)));
		}
		form.add(new Point2f(-2, 0));
		form.add(new Point2f(-2, 4));
		form.add(new Point2f(2, 4));
		boolean[] pt = new boolean[form.size()];
		// Flags are true only for the arc points between the two end points. With resolution 4
		// that is indices 1 to 3.
		for (int i = 1; i < form.size() - 3; i++)
			pt[i] = true;
		circleRenderer = new ShapeMeshFactory(form, 1f, pt);
		circleRenderer.upload(gl);
	}

	public void initMarkerRenderer(GL2 gl) {
		if (markerRenderer != null)
			markerRenderer.release(gl);
		markerRenderer = new CircleLineMesh(1.0f, SettingsRegistry.meshBondsResolution.value);
		markerRenderer.upload(gl);
	}

	public void initAxisRenderer(GL2 gl) {
		if (axisRenderer != null)
			axisRenderer.release(gl);
		axisRenderer = new AxisRenderer(1.0f, SettingsRegistry.renderAromaticCircleThickness.value,
				SettingsRegistry.meshBondsResolution.value, SettingsRegistry.meshBondsResolution.value);
		axisRenderer.upload(gl);
	}

	public void initLabelRenderer(GL2 gl) {
		if (labelRenderer == null) {
			labelRenderer = new TriangleMesh();
			labelRenderer.upload(gl);
		}
	}

	public void initDiskRenderer(GL2 gl) {
		if (diskRenderer == null) {
			diskRenderer = new CircleLineMesh();
			diskRenderer.upload(gl);
		}
	}

	public void initWhiteRenderer(GL2 gl) {
		if (whiteRenderer == null) {
			whiteRenderer = new ShapeMeshFactory(1.0f, 1.0f, 1.0f);
			whiteRenderer.upload(gl);
		}
	}

	public void initHighlightRenderer(GL2 gl) {
		if (highlightRenderer != null)
			highlightRenderer.release(gl);
		highlightRenderer = new ShapeMeshFactory(1.0f, 1.0f, SettingsRegistry.meshCylinderplankCylinderHorizontalResolution.value, true);
		highlightRenderer.upload(gl);
	}

	public void initFaceRenderer(GL2 gl) {
		if (faceRenderer != null)
			faceRenderer.release(gl);
		faceRenderer = new ShapeMeshFactory(1.0f, 1.0f, SettingsRegistry.meshBondsResolution.value, true);
		faceRenderer.upload(gl);
	}

	public void initPointRenderer(GL2 gl) {
		if (pointRenderer != null)
			pointRenderer.release(gl);
		pointRenderer = new ShapeMeshFactory(1.0f, 1.0f, SettingsRegistry.meshBondsResolution.value, false);
		pointRenderer.upload(gl);
	}

	public void initBoxRenderer(GL2 gl) {
		if (boxRenderer == null) {
			boxRenderer = new BoxRenderer();
			boxRenderer.upload(gl);
		}
	}

	public void initCubeRenderer(GL2 gl) {
		if (cubeRenderer == null) {
			cubeRenderer = new PointMesh();
			cubeRenderer.upload(gl);
		}
	}

	public void initEdgeRenderer(GL2 gl) {
		if (edgeRenderer != null)
			edgeRenderer.release(gl);
		edgeRenderer = new ShapeMeshFactory(1.0f, SettingsRegistry.meshAtomsResolution.value, SettingsRegistry.meshAtomsResolution.value, true);
		edgeRenderer.upload(gl);
	}

	public ShapeMeshFactory getEdgeRenderer() {
		return edgeRenderer;
	}

	public ShapeMeshFactory getPointRenderer() {
		return pointRenderer;
	}

	public CircleLineMesh getDiskRenderer() {
		return this.diskRenderer;
	}

	public RenderState getSettings() {
		return settings;
	}

	public BoxRenderer getBoxRenderer() {
		return boxRenderer;
	}

	public ShapeMeshFactory getCircleRenderer() {
		return circleRenderer;
	}

	public ShapeMeshFactory getArrowRenderer() {
		return arrowRenderer;
	}

	public ShapeMeshFactory getFaceRenderer() {
		return faceRenderer;
	}

	public ShapeMeshFactory getHighlightRenderer() {
		return highlightRenderer;
	}

	public PointMesh getCubeRenderer() {
		return cubeRenderer;
	}

	public AxisRenderer getAxisRenderer() {
		return axisRenderer;
	}

	public CircleLineMesh getMarkerRenderer() {
		return markerRenderer;
	}

	public TriangleMesh getLabelRenderer() {
		return labelRenderer;
	}

	public ShapeMeshFactory getWhiteRenderer() {
		return this.whiteRenderer;
	}

	/**
	 * Resizes and binds the picking frame buffer.
	 */
	public void resizePickBuffer(GL2 gl) {
		// Created once, then resized to the view on every call and started, so the drawing that
		// follows goes into it.
		if (pickBuffer == null)
			pickBuffer = new Framebuffer(gl, 1);

		pickBuffer.resize(gl, scene.getViewHost().getWidth(), scene.getViewHost().getHeight());
		pickBuffer.start(gl);
	}

	/**
	 * Renders the current scene; or paints used regions in unique colors into
	 * the pick buffer.
	 * 
	 * @param gl
	 *            OpenGL context
	 * @param shader
	 *            current render shader
	 * @param renderState
	 *            current render state
	 * @param frustum
	 *            frustum to render with
	 */
	public void renderPass(GL2 gl, ShaderProgram shader, ColorPicker renderState, MatrixStack frustum) {
		// A normal pass rebuilds the color table in the same draw order. Colors in a cached
		// pickImage therefore still resolve while the draw order stays unchanged.
		if (!pickPass)
			reset();

		if (showFaces || SettingsRegistry.debugRenderPicker.value) {
			// Dirty entities are drawn first with depth writes off, so they do not hide the atoms,
			// bonds and clean entities drawn after them.
			gl.glDepthMask(false);
			for (AbstractEntity en : (ArrayList<AbstractEntity>) scene.getObjects().getSurfaces()) {
				if (en.isDirty()) {
					shader.setDiffuseColor(gl, allocateColor(en));
					en.drawOutline(gl, shader, renderState, frustum);
				}
			}
			gl.glDepthMask(true);
		}

		if (showEdges || SettingsRegistry.debugRenderPicker.value) {
			renderState.getEdgeRenderer().bindAttributes(gl, shader);
			for (Atom a : scene.getObjects().getAtoms()) {
				if (!a.isHighlighted()) {
					shader.setDiffuseColor(gl, allocateColor(a));
					a.drawOutline(gl, shader, renderState, frustum);
				}
			}
			renderState.getEdgeRenderer().unbindAttributes(gl, shader);
		}

		if (showVertices || SettingsRegistry.debugRenderPicker.value) {
			renderState.getPointRenderer().bindAttributes(gl, shader);
			for (Bond ab : scene.getObjects().getBonds()) {
				shader.setDiffuseColor(gl, allocateColor(ab));
				ab.drawOutline(gl, shader, renderState, frustum);
			}
			renderState.getPointRenderer().unbindAttributes(gl, shader);
		}

		if (showFaces || SettingsRegistry.debugRenderPicker.value) {
			for (AbstractEntity en : (ArrayList<AbstractEntity>) scene.getObjects().getSurfaces()) {
				if (!en.isDirty()) {
					shader.setDiffuseColor(gl, allocateColor(en));
					en.drawOutline(gl, shader, renderState, frustum);
				}
			}
		}

		ShaderProgram.unbind(gl);

		// Fetch the current pixel
		if (pickPass) {
			gl.glFlush();
			AWTGLReadBufferUtil reader = new AWTGLReadBufferUtil(gl.getGLProfile(), false);
			// The whole frame is kept so later picks with the same flags can read it without
			// rendering again.
			pickImage = reader.readPixelsToBufferedImage(gl, false);

			if (pickPoint != null) {
				FloatBuffer readback = FloatBuffer.allocate(4);
				int x = (int) Math.round(pickPoint.x * Environment.screenScale);
				// Flipped because GL rows start at the bottom. Example: height 600, y=100, scale 2
				// gives row 1000.
				int y = (int) Math.round((scene.getViewHost().getHeight() - pickPoint.y) * Environment.screenScale);

				gl.glReadPixels(x, y, 1, 1, GL2.GL_RGBA, GL2.GL_FLOAT, readback);
				float rb[] = readback.array();
				// getRGB includes alpha 0xFF, as the keys stored by allocateColor do, so the
				// lookup can match.
				int r = (new Color(rb[0], rb[1], rb[2])).getRGB();
				Object mapping = colorToObject.get(r);
				pickedObject = (Renderable) mapping;
			}
			// restore to default framebuffer
			Framebuffer.stop(gl);
		}
	}

	/**
	 * Returns the object which is at the location specified by x/y.
	 */
	public Renderable pick(Point mouseClick, boolean showEdges, boolean showVertices, boolean showFaces) {
		// Returns null while the picker is enabled or an animation runs.
		if (scene.getViewHost().getPanZoomHandler().isRendering())
			return null;
		if (scene.getViewHost().getAnimationModel().isAnimating())
			return null;

		pickedObject = null;
		// Do we have a rendered frame older than the request?
		if (pickImage == null || cachedEdges != showEdges || cachedVertices != showVertices || cachedFaces != showFaces) {
			// Start picking pass
			pickPass = true;
			reset();

			this.showEdges = showEdges;
			this.showVertices = showVertices;
			this.showFaces = showFaces;

			pickPoint = mouseClick;
			// pickedObject is set only if renderPass runs inside display(); pickPass is cleared
			// straight after.
			scene.getViewHost().display();

			pickPass = false;
		} else {
			// Pick in the current buffer image
			int x = (int) Math.round(mouseClick.x * Environment.screenScale);
			int y = (int) Math.round(pickImage.getHeight() - mouseClick.y * Environment.screenScale);
			// Clicks outside the cached image leave the result null.
			if (x >= 0 && y >= 0 && x < pickImage.getWidth() && y < pickImage.getHeight()) {
				int pickRGB = pickImage.getRGB(x, y);
				Object mapping = colorToObject.get(pickRGB);
				pickedObject = (Renderable) mapping;
			}
		}
		// Request parameter cache
		cachedEdges = showEdges;
		cachedVertices = showVertices;
		cachedFaces = showFaces;

		return pickedObject;
	}

	/**
	 * Reset the color mapping table.
	 */
	private void reset() {
		// Counters restart at zero, so the first color handed out is (1,0,0) and black is never
		// given to an object.
		colorToObject.clear();
		colorR = colorG = colorB = 0;
	}

	/**
	 * Allocate a color for the next Object to render in. Maps the new color RGB to the object for
	 * picking.
	 */
	private Color allocateColor(Renderable o) {
		// Red counts first and carries into green, then into blue: after (255,0,0) comes (0,1,0).
		// Blue is not wrapped, so Color throws IllegalArgumentException once it passes 255.
		colorR++;
		if (colorR <= 255)
			/* do nothing */;
		else {
			colorR = 0;
			colorG++;
			if (colorG <= 255)
				/* do nothing */;
			else {
				colorG = 0;
				colorB++;
			}
		}

		Color col = new Color(colorR, colorG, colorB);
		int r = col.getRGB();
		colorToObject.put(r, o);
		return col;
	}

	/**
	 * Marks the buffered picking section as invalid.
	 */
	public void clearPickImage() {
		// The next pick() renders a new picking pass.
		pickImage = null;
	}

	/**
	 * The buffered image of the last picking pass.
	 * 
	 * @return pick image, may be null
	 */
	public BufferedImage getPickImage() {
		return pickImage;
	}

	/**
	 * Whether the picker is in picking rendering pass mode.
	 */
	public boolean isPicking() {
		return pickPass;
	}

}

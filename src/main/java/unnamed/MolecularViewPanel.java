/*
 * Renders a molecular scene with GL2 inside a Swing panel, passes pointer and key input to the
 * project's tool registry, and paints Java2D overlays on top of the GL image. display runs one of
 * two paths: a picking pass that clears to zero and draws into the picker, or a full pass with an
 * optional after-effect framebuffer, an optional shadow map rendered from the light, lit opaque
 * geometry, energy, transparent geometry, the after effect, a compass and the scene overlays. The
 * camera, projection and modelView fields are shared state. updateProjection keeps projection
 * until projectionType is set back to null by reshape, redraw, resetView or fitCameraToScene, and
 * display and unprojectPoint rebuild modelView from the camera. captureImage freezes the on-screen
 * picture, renders at the requested size and reads the pixels back.
 */
package unnamed;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GL2ES2;
import com.jogamp.opengl.GL2ES3;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * The panel is its own GL listener and input listener. Drags, moves, presses, releases, wheel
 * turns and key presses and releases go to the tool registry; clicks, enters and typed keys are
 * ignored.
 */
public final class MolecularViewPanel extends GLJPanel implements GLEventListener, KeyListener, MouseListener,
		MouseMotionListener, MouseWheelListener {
	private Project controller;
	private ColorPicker scene;
	private CameraSettings camera;
	private GlyphAtlas overlay;
	private OutlineShader outlineRenderer;
	private TexcoordShader backgroundRenderer;
	private LightingShader lightingPass;
	private BlankShader shadowPass;
	private MatrixStack modelView;
	private SequenceAligner pickState;
	private ColorPicker effects;
	/**
	 * While non-null, paint draws only this image, so a capture's resizing and re-rendering never
	 * show on screen.
	 */
	private BufferedImage snapshot;
	/**
	 * While capturing is set, display skips the shadow-map render and reads the frame back into
	 * capturedImage instead of swapping buffers; transparent is passed negated to the frame
	 * capture.
	 */
	private boolean capturing, transparent;
	private int snapshotWidth, snapshotHeight;
	private BufferedImage capturedImage;
	/**
	 * Null means projection must be rebuilt; otherwise 0 for a perspective projection and 1 for a
	 * frustum built from the camera's view height.
	 */
	private Integer projectionType;
	private PanZoomHandler panZoomHandler;
	private ThrottledRenderer animation;
	private Matrix projection, lightProjection;
	private Framebuffer shadowBuffer;
	/**
	 * Made on the first frame that uses an after effect, then resized to the panel on every such
	 * frame.
	 */
	private Framebuffer auxBuffer;
	private DrawEffect primaryBuffer, secondaryBuffer;
	private final MoleculeRenderer renderer = new MoleculeRenderer();
	private SceneManager sceneManager;
	/**
	 * A negative value hides the progress bar; while it is zero or more, display renders nothing
	 * and paint draws the bar.
	 */
	private float progress = -1;
	private String message;

	/** The project's 3D view, drawn with GL2; it takes its own mouse and key input. */
	public MolecularViewPanel() {
		// The programs made below are only loaded in init, once a GL2 context exists.
		super(new com.jogamp.opengl.GLCapabilities(GLProfile.get(GLProfile.GL2)));
		controller = Project.getInstance();
		camera = new CameraSettings();
		overlay = new GlyphAtlas();
		outlineRenderer = new OutlineShader();
		backgroundRenderer = new TexcoordShader();
		lightingPass = new LightingShader();
		shadowPass = new BlankShader();
		modelView = new MatrixStack();
		// one picker holds the meshes and the pick buffer that both names reach
		scene = effects = new ColorPicker();
		panZoomHandler = new PanZoomHandler(controller);
		animation = new RotationAnimation(controller);
		addGLEventListener(this);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		// The first frame builds the meshes and the label glyphs, as after a view reset.
		resetView();
	}

    public final ColorPicker getEffects() {
        return effects;
    }

    public final ColorPicker getScene() {
        return scene;
    }

	@Override
	public final void paint(Graphics g) {
		// this handles snapshots to properly capture every part of the canvas
		super.paint(g);
		// The early return keeps the watermark, selection shape and progress bar off the frozen
		// snapshot.
		if (snapshot != null) {
			g.drawImage(snapshot, 0, 0, this);
			return;
		} else if (!SaveTarget.isFullVersion()) {
			drawTrialWatermark((Graphics2D) g, getWidth(), getHeight());
		}

		// The selection shape is drawn only while the selector is the current tool and has a lasso
		// polygon or both drag corners.
		if (controller.getToolRegistry().getTool() == controller.getToolRegistry().getSelector() && (controller.getToolRegistry().getSelector().getLassoPolygon() != null || controller.getToolRegistry().getSelector().getDragStart() != null && controller.getToolRegistry().getSelector().getDragEnd() != null)) {
			Graphics2D g2 = (Graphics2D) g;
			GraphicsUtil.setQualityHints(g2);
			// The average of the background's RGB picks the line colour: for (30, 30, 30) the
			// average is 30, below 127, so white is used; for (200, 200, 200) black is used.
			g2.setColor((SettingsRegistry.colorBackground.value.getRed() + SettingsRegistry.colorBackground.value.getGreen() + SettingsRegistry.colorBackground.value.getBlue()) / 3 < 127 ? Color.WHITE : Color.BLACK);
			g2.setStroke(new BasicStroke(2));
			switch (controller.getToolRegistry().getSelector().getShapeMode()) {
				case SelectionMode.LASSO:
					g2.draw(controller.getToolRegistry().getSelector().getLassoPolygon());
					break;
				case SelectionMode.RECTANGLE:
					Point a = controller.getToolRegistry().getSelector().getDragStart();
					Point b = controller.getToolRegistry().getSelector().getDragEnd();
					// Sorting the corners lets a drag in any direction give a non-negative size: a
					// = (50, 80) and b = (10, 20) give a 40 by 60 rectangle at (10, 20).
					int minX = Math.min(a.x, b.x);
					int maxX = Math.max(a.x, b.x);
					int minY = Math.min(a.y, b.y);
					int maxY = Math.max(a.y, b.y);
					g2.drawRect(minX, minY, maxX - minX, maxY - minY);
					break;
			}
		}

		CanvasToolBase activeTool = (CanvasToolBase) controller.getToolRegistry().getTool();
		if (progress >= 0) {
			Graphics2D g2 = (Graphics2D) g;
			GraphicsUtil.setQualityHints(g2);
			g2.setStroke(new BasicStroke(4));
			g2.setColor((SettingsRegistry.colorBackground.value.getRed() + SettingsRegistry.colorBackground.value.getGreen() + SettingsRegistry.colorBackground.value.getBlue()) / 3 < 127 ? Color.WHITE : Color.BLACK);
			// The bar is the panel width less a 40 px margin, capped at 350: a 300 px wide panel
			// gives a 260 px bar at x = 20.
			int width = Math.min(getWidth() - 40, 350);
			int x = (getWidth() - width) / 2;
			g2.drawRoundRect(x, getHeight() / 2 - 10, width, 20, 20, 20);
            if (progress > 0) {
                // For progress 0.5 on a 350 px bar the fill is 175 px; the square over its last 20
                // px gives the fill a flat right end.
                int w = Math.round(width * progress);
				g2.fillRoundRect(x, getHeight() / 2 - 10, w, 20, 20, 20);
				g2.fillRect(x + w - 20, getHeight() / 2 - 10, 20, 20);
			}
			if (message != null) {
				g2.setFont(Preferences.font13);
				Dimension d = TextMetrics.DEFAULT.measure(g2, message, g2.getFont());
                // The message is centred horizontally and drawn 30 px below the panel's vertical
                // centre, under the bar.
                g2.drawString(message, ((float) getWidth() - (float) d.getWidth()) / 2.0f, ((float) getHeight() + (float) d.getHeight()) / 2.0f + 30);
			}
		}
	}

	/**
	 * Static, so the watermark can be drawn on any Graphics2D, not only on this panel.
	 */
	public static void drawTrialWatermark(Graphics2D g, int w, int h) {
		GraphicsUtil.setQualityHints(g);
		g.setFont(Preferences.font13);
		Dimension d1 = TextMetrics.DEFAULT.measure(g, "Molecule Studio Trial", g.getFont());
		Dimension d2 = TextMetrics.DEFAULT.measure(g, "www.molecule-studio.example", g.getFont());
		Dimension d3 = TextMetrics.DEFAULT.measure(g, "This message is removed upon activation.", g.getFont());
		// if space is constricted use minification factor to prevent collapse
		AffineTransform at = new AffineTransform(g.getTransform());
        // The factor fits the widest line plus 50 px across the width and twice a line's height
        // down the height; with w = 200 and a 350 px line it is 200 / 400 = 0.5, and on large
        // panels it can exceed 1.
        double min = Math.min(w / (d3.getWidth() + 50), h / (d3.getHeight() * 2));
		g.translate(w / 2, h / 2);
		g.scale(min, min);
		// The text uses the same background-average contrast rule as paint, with alpha 100 so the
		// scene stays visible through it.
		g.setColor((SettingsRegistry.colorBackground.value.getRed() + SettingsRegistry.colorBackground.value.getGreen() + SettingsRegistry.colorBackground.value.getBlue()) / 3 < 127 ? new Color(255, 255,
                255, 100) : new Color(0, 0, 0, 100));
		// After the translate, the three lines are laid out around the panel's centre, each
		// centred on its own width.
		g.drawString("Molecule Studio Trial", (float) -(d1.getWidth() / 2), -1.5f * (float) d2.getHeight());
		g.drawString("www.molecule-studio.example", (float) -(d2.getWidth() / 2), (float) d2.getHeight() / 2);
		g.drawString("This message is removed upon activation.", (float) -(d3.getWidth() / 2), (float) (d2.getHeight() / 2 + d3.getHeight() + 10));
		// The saved transform is restored so the caller's Graphics2D is left as it was received.
		g.setTransform(new AffineTransform(at));
	}

	public final void display(GLAutoDrawable drawable) {
		if (!isVisible()) {
			return;
		}

		// While a progress bar is shown, no GL frame is rendered, so the bar painted in paint
		// stays readable.
		if (progress >= 0) {
			return;
		}

		// While the minimizer's switch is On, the molecule is relaxed before it is drawn.
		controller.getEnergyWidget().minimize();

		// A pending selection change refreshes the objects once, and clearing the flag keeps the
		// next frame from refreshing again.
		if (controller.getSelectionManager().isChanged()) {
			controller.refreshObjects();
			controller.getSelectionManager().setChanged(false);
		}

		GL2 gl = drawable.getGL().getGL2();
		ShaderProgram p;
		// The picking path also runs when the debug setting asks for the pick render to be shown;
		// multisampling stays off there so edge pixels keep single pick colours.
		boolean picking = effects.isPicking() || SettingsRegistry.debugRenderPicker.value;
		if (SettingsRegistry.multisampling.value && !picking) {
			gl.glEnable(GL.GL_MULTISAMPLE);
		} else {
			gl.glDisable(GL.GL_MULTISAMPLE);
		}
		p = picking ? shadowPass : lightingPass;
		p.use(gl);

		// The projection is rebuilt only after something has set projectionType to null.
		if (projectionType == null) {
			updateProjection();
		}
		p.setProjectionMatrix(gl, projection);

		// The model-view moves the target to the origin, applies the camera rotation, then offsets
		// by the eye; with the eye at (0, 0, -d) the target sits d units in front of the viewer.
		modelView.reset();
		modelView.translate(camera.eye.x, camera.eye.y, camera.eye.z);
		modelView.multiply(camera.modelView);
		modelView.translate(-camera.target.x, -camera.target.y, -camera.target.z);
		p.setModelViewMatrix(gl, modelView.getMatrix());

		// initialize if the scene is ready and marked for init
		if (scene.isInitialized()) {
			scene.initAll(gl);
		} else if (scene.getAxisRenderer().getStyle() != SettingsRegistry.renderAromaticCircleThickness.value) {
			scene.initAxisRenderer(gl);
		}

		// A picking frame clears to zero so empty background reads as zero in the pick image; the
		// pick buffer is resized only during a real pick, not for the debug view.
		if (picking) {
			if (effects.isPicking()) {
				effects.resizePickBuffer(gl);
			}
			gl.glClearColor(0, 0, 0, 0);
		} else {
			// On a normal frame the pick buffer is resized and its buffers disposed, so a stale
			// pick image is not reused.
			effects.resizePickBuffer(gl);
			effects.disposeBuffers(gl);
			gl.glClearColor(SettingsRegistry.colorBackground.value.getRed() / 255f, SettingsRegistry.colorBackground.value.getGreen() / 255f,
					SettingsRegistry.colorBackground.value.getBlue() / 255f, 0);
		}
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

		if (picking) {
			effects.renderPass(gl, p, scene, modelView);
		} else {
			// The inverse of the camera rotation is handed to the renderers below.
			Matrix inv = camera.modelView.invert();
			// For any after effect other than type 1, the scene is drawn into the auxiliary
			// framebuffer, which the effect pass composites later in this frame.
			if (SettingsRegistry.afterEffectType.value != 1) {
				if (auxBuffer == null) {
					auxBuffer = new Framebuffer(gl, 3);
				}
				auxBuffer.resize(gl, getWidth(), getHeight());
				auxBuffer.start(gl);
				Framebuffer.drawBuffer(gl, 0);
				gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
			}
			if (SettingsRegistry.renderShadow.value || SettingsRegistry.debugRenderShadowMap.value) {
				// setup framebuffer for shadow map generation
				if (shadowBuffer == null) {
					shadowBuffer = new Framebuffer(gl, 0);
				}
				// The shadow map size is divided by the screen scale: a setting of 2048 at scale 2
				// gives a 1024 by 1024 map.
				int sw = (int) Math.round(SettingsRegistry.shadowResolution.value / Environment.screenScale);
				shadowBuffer.resize(gl, sw, sw);
				Dimension dim = shadowBuffer.getSize();
				// The light frustum fits the scene distance: tan(pi/8) is about 0.414, so for
				// distance 10, d is about 19.3, near about 9.3, far about 29.3 and the half extent
				// e = 0.8 * 10 = 8.
				float t = (float) Math.tan(Math.PI / 8.0);
				float d = camera.getDistance() / (t / 0.8f);
				float near = Math.max(d - camera.getDistance(), 0.1f);
				float far = d + camera.getDistance();
				float e = t * d;
				lightProjection = MatrixStack.frustum(-e, e, -e, e, near, far);

				// The light direction is the first column of the camera's projection matrix,
				// scaled by the near plane value to place the light along it.
				Vector3f dir = new Vector3f((float) camera.projection.get(0, 0), (float) camera.projection.get(1, 0), (float) camera.projection.get(2, 0));
				dir.normalize();
				// When the direction points straight along +y, a y up vector would give a zero
				// cross product, so z is used as up instead.
				Vector3f up = dir.y == 1.0f ? new Vector3f(0, 0, 1) : new Vector3f(0, 1, 0);
				dir.scale(camera.nearPlane);
				Vector3f center = new Vector3f();
				Matrix lookAt;
				// A zero light position makes the look-at undefined, so the identity is used.
				if (dir.equals(center)) {
					lookAt = Matrix.identity(4, 4);
				} else {
					// A look-at toward the origin: f is the forward axis, s the side axis from up
					// crossed with f, u the recomputed up; the last row holds the negated dot
					// products with the light position.
					Vector3f f, s, u;
					f = new Vector3f(dir);
					f.sub(center);
					f.normalize();
					s = new Vector3f();
					s.cross(up, f);
					s.normalize();
					u = new Vector3f();
					u.cross(f, s);
					u.normalize();
					lookAt = new Matrix(new double[]{s.x, u.x, f.x, 0, s.y, u.y, f.y, 0, s.z, u.z, f.z, 0,
							-(s.x * dir.x + s.y * dir.y + s.z * dir.z), -(u.x * dir.x + u.y * dir.y + u.z * dir.z), -(f.x * dir.x + f.y * dir.y + f.z * dir.z), 1}, 4);
				}
				// create a lightModelView to mimic the current
				// modelView of the model, but from the eye of the light
				MatrixStack lightModelView = new MatrixStack(lookAt);
				lightModelView.multiply(camera.modelView);
				lightModelView.translate(-camera.target.x, -camera.target.y, -camera.target.z);
				lightingPass.setLightProjectionMatrix(gl, lightProjection);
				// only render the shadow map if it is not a capture
                if (!capturing) {
					lightingPass.setShadowMode(gl, 1);
					shadowBuffer.start(gl);
					gl.glClearColor(1, 0, 0, 0);
					gl.glClear(GL.GL_DEPTH_BUFFER_BIT);
					gl.glViewport(0, 0, dim.width, dim.height);
					gl.glCullFace(GL2ES3.GL_FRONT);
					renderer.renderOpaque(gl, lightingPass, scene, lightModelView, camera, inv);
					gl.glCullFace(GL2ES3.GL_BACK);
					gl.glFlush();
					Framebuffer.stop(gl);
					// The viewport returns to the panel size in device pixels after the map's own
					// viewport.
					gl.glViewport(0, 0, (int) Math.round(getWidth() * Environment.screenScale), (int) Math.round(getHeight() * Environment.screenScale));
				}
				// The shadow mode goes from 1 while filling the map to 2 for the main pass, and
				// back to 0 once the opaque geometry is drawn.
				lightingPass.setShadowMode(gl, 2);
				lightingPass.setShadowIntensity(gl, SettingsRegistry.renderShadowIntensity.value);
				lightingPass.setShadowSmooth(gl, SettingsRegistry.shadowSmoothingAlgorithm.value);
				p.setTextureDimension(gl, dim.width, dim.height);
				// Multiplying by the inverse model-view lets eye-space positions of the main pass
				// map into the light's clip space: lightProjection times light model-view times
				// modelView inverse.
				lightingPass.setLightProjectionMatrix(gl, lightProjection.multiply(lightModelView.getMatrix().multiply(modelView.getMatrix().invert())));
				shadowBuffer.bindTexture(gl, 0);
			}
			// With this debug setting, the scene's label mesh is drawn with the outline program in
			// place of the lit scene.
			if (SettingsRegistry.debugRenderShadowMap.value) {
				ShaderProgram.unbind(gl);
				outlineRenderer.use(gl);
				gl.glDisable(GL.GL_MULTISAMPLE);
				TriangleMesh shadowMesh = scene.getLabelRenderer();
				shadowMesh.bindAttributes(gl, outlineRenderer);
				shadowMesh.draw(gl);
				shadowMesh.unbindAttributes(gl, outlineRenderer);
				OutlineShader.unbind(gl);
				Framebuffer.unbindTexture(gl);
			} else {
				lightingPass.setGammaInverted(gl, SettingsRegistry.gammaCorrection.value);
				// Toon levels are sent only for shader type 2; fog values below are sent only when
				// the fog mode is above 0.
				if (SettingsRegistry.shaderType.value == 2) {
					lightingPass.setToonLevels(gl, SettingsRegistry.shaderCartoonLevels.value);
				}
				lightingPass.setShaderType(gl, SettingsRegistry.shaderType.value);
				lightingPass.setLightDirection(gl, (float) camera.getProjection().get(0, 0), (float) camera.getProjection().get(1, 0), (float) camera.getProjection().get(2, 0));
				lightingPass.setLightDiffuseColor(gl, SettingsRegistry.renderLightColorDiffuse.value);
				lightingPass.setLightSpecularColor(gl, SettingsRegistry.renderLightColorSpecular.value);
				lightingPass.setFogMode(gl, SettingsRegistry.renderFogMode.value);
				if (SettingsRegistry.renderFogMode.value > 0) {
					lightingPass.setFogColor(gl, SettingsRegistry.renderFogColor.value);
					lightingPass.setFogStart(gl, SettingsRegistry.renderFogStart.value);
					lightingPass.setFogEnd(gl, SettingsRegistry.renderFogEnd.value);
					lightingPass.setFogDensity(gl, SettingsRegistry.renderFogDensity.value);
				}
				// Opaque geometry is drawn first, and the flags it returns tell the transparent
				// pass what is left to draw after the energy display.
				boolean[] transFlags = renderer.renderAll(gl, lightingPass, scene, modelView, camera, inv);
				if (SettingsRegistry.renderShadow.value || SettingsRegistry.debugRenderShadowMap.value) {
					if (shadowBuffer != null) {
						lightingPass.setShadowMode(gl, 0);
						Framebuffer.unbindTexture(gl);
					}
				}
				controller.getEnergyWidget().renderEnergy(gl, p, scene, modelView);

				renderer.renderTransparent(transFlags, gl, lightingPass, scene, pickState, modelView, inv);

				// The after effect is looked up by the setting's index in the list of effect
				// passes and drawn with no program bound; the lit program is then rebound.
				if (auxBuffer != null && SettingsRegistry.afterEffectType.value != 1) {
					ShaderProgram.unbind(gl);
					((EffectPass) EffectPass.effectPasses.get(SettingsRegistry.afterEffectType.value)).render(gl, outlineRenderer, auxBuffer, scene);
					p.use(gl);
				}
				Matrix proj = null;
				// Compass type -1 draws none. Type 0 is drawn with depth testing off, so it stays
				// on top; type 1 uses an identity model-view. Fog is off while either is drawn and
				// is restored afterwards.
				if (SettingsRegistry.compassType.value != -1) {
					lightingPass.setFogMode(gl, 0);
					switch (SettingsRegistry.compassType.value) {
						case 0:
							gl.glDisable(GL.GL_DEPTH_TEST);
							proj = primaryBuffer.computeProjection(getWidth(), getHeight(), SettingsRegistry.projection.value);
							p.setProjectionMatrix(gl, proj);
							primaryBuffer.render(gl, lightingPass, scene, modelView, camera);
							gl.glEnable(GL.GL_DEPTH_TEST);
							break;
						case 1:
							proj = secondaryBuffer.computeProjection(getWidth(), getHeight(), SettingsRegistry.projection.value);
							p.setProjectionMatrix(gl, proj);
							secondaryBuffer.render(gl, lightingPass, scene, new MatrixStack(), camera);
							break;
					}
					lightingPass.setFogMode(gl, SettingsRegistry.renderFogMode.value);
				}
				ShaderProgram.unbind(gl);
				// proj stays null when no compass was drawn; it is handed on with both draw
				// effects to the final overlay render.
				renderer.renderScene(gl, backgroundRenderer, overlay, scene, modelView, projection, camera, proj, secondaryBuffer, primaryBuffer);
			}
		}

		// A picking frame never swaps, so its pick colours stay off screen.
		if (!picking) {
			if (capturing) {
				gl.glFlush();
				capturedImage = new GlFrameCapture(GLProfile.get("GL2"), !transparent).capture(gl, true);
			} else {
				swapBuffers();
			}
		}
	}

	/**
	 * Compatibility mode grabs the Swing component as it is painted and skips the GL path.
	 */
	public final BufferedImage captureImage(int width, int height, boolean transparent) {
		if (SettingsRegistry.saveImageCompatibilityMode.value) {
			return ImageFactory.captureComponent(this);
		}
		this.transparent = transparent;
		// The backdrop is taken at the current size first, so paint shows it while the panel is
		// resized and re-rendered.
		setBackdropEnabled(true);
		int w = getWidth();
		int h = getHeight();
		snapshotWidth = width;
		snapshotHeight = height;
		reshape(0, 0, snapshotWidth, snapshotHeight);
		// This first render at the new size rebuilds the projection and the shadow map, which the
		// capturing render below reuses.
		display();
		capturing = true;
		display();
		capturing = false;
		setBackdropEnabled(false);
		// The panel gets back its old size and is drawn again; the image read during the capturing
		// render is returned.
		reshape(0, 0, w, h);
		display();
		return capturedImage;
	}

	public final void dispose(GLAutoDrawable drawable) {

	}

	public final void init(GLAutoDrawable drawable) {
		if (!isVisible()) {
			return;
		}
		GL2 gl = drawable.getGL().getGL2();
		// The GL vendor, renderer, version, extensions and largest texture size are recorded for
		// the versions action.
		VersionsAction.glVendor = gl.glGetString(GL2ES2.GL_VENDOR);
		VersionsAction.glRenderer = gl.glGetString(GL2ES2.GL_RENDERER);
		VersionsAction.glVersion = gl.glGetString(GL2ES2.GL_VERSION);
		VersionsAction.glExtensions = gl.glGetString(GL2ES2.GL_EXTENSIONS);
		int[] ret = new int[1];
		gl.glGetIntegerv(GL2ES2.GL_MAX_TEXTURE_SIZE, ret, 0);
		VersionsAction.glMaxTextureSize = ret[0];
		// Depth testing with LEQUAL and back-face culling are the defaults that display builds on.
		gl.glClearDepth(1.0);
		gl.glEnable(GL.GL_DEPTH_TEST);
		gl.glDepthFunc(GL.GL_LEQUAL);
		gl.glEnable(GL.GL_CULL_FACE);
		gl.glCullFace(GL.GL_BACK);
		lightingPass.load(gl);
		shadowPass.load(gl);
		backgroundRenderer.load(gl);
		outlineRenderer.load(gl);
		// The two draw effects used by the compass need a live context, so they are made here
		// rather than in the constructor.
		primaryBuffer = new DrawEffect(0, gl);
		secondaryBuffer = new DrawEffect(1, gl);
		// Making the GL context loses what the window painted before it, the menu titles too.
		getRootPane().repaint();
	}

	public final void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		if (!isVisible()) {
			return;
		}
		GL2 gl = drawable.getGL().getGL2();
		// A zero height is raised to 1 before the viewport is set.
		if (height == 0) {
			height = 1;
		}
		// Outside the Mac, a scaled screen gets its viewport in device pixels: 800 by 600 at scale
		// 1.5 becomes 1200 by 900.
		if (!Environment.isMac && Environment.screenScale != 1.0) {
			width = (int) Math.round(width * Environment.screenScale);
			height = (int) Math.round(height * Environment.screenScale);
			gl.glViewport(0, 0, width, height);
		} else {
			gl.glViewport(0, 0, width, height);
		}
		projectionType = null;
		updateProjection();
	}

	private void updateProjection() {
		if (projectionType != null) {
			return;
		}

		// The aspect comes from the component size: 800 by 400 gives 2.
		float aspect = (float) getWidth() / (float) getHeight();
		if (SettingsRegistry.projection.value == 0) {
			projectionType = 0;
			// The perspective takes its near plane from the camera's getRotation value, which
			// fitCameraToScene sets to the computed near distance.
			projection = MatrixStack.perspective(camera.getFieldOfView(), aspect, camera.getRotation(), camera.getFarPlane());
		} else {
			projectionType = 1;
			// In the frustum case the vertical extent is the horizontal one over the aspect: a
			// half height of 10 at aspect 2 gives x in ±10 and y in ±5.
			float halfHeight = camera.viewHeightAt(aspect);
			projection = MatrixStack.frustum(-halfHeight, halfHeight, -halfHeight / aspect, halfHeight / aspect, camera.getRotation(), camera.getFarPlane());
		}
		// A NaN projection refits the camera; fitCameraToScene leaves projectionType null, so the
		// next call rebuilds the projection from the fitted camera.
		if (Double.isNaN(projection.get(0, 0))) {
			fitCameraToScene();
		}
		// Any stored pick image belongs to the old projection and is cleared.
		effects.clearPickImage();
	}

	public final void mouseDragged(MouseEvent e) {
		controller.getToolRegistry().onMouseDragged(e);
	}

	public final void mouseMoved(MouseEvent e) {
		controller.getToolRegistry().onMouseMoved(e);
	}

	public final void mouseClicked(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
		// The active object is cleared when the pointer leaves while the current tool is active.
		if (((CanvasToolBase) controller.getToolRegistry().getTool()).isActive()) {
			controller.getObjects().getSelection().setActiveObject(null);
		}
	}

	public final void mousePressed(MouseEvent e) {
		// a press in the view gives it the keys, as after the start
		requestFocusInWindow();
		// The popup holds the menu bar's items for what is under the pointer.
		if (SwingUtil.isPopupTrigger(e)) {
			getSceneManager().showContextMenu(controller, controller.getToolRegistry(), e.getX(), e.getY());
		}
		// A double click goes only to the double-click handler, not also to the press handler.
		if (e.getClickCount() == 2) {
			controller.getToolRegistry().onMouseDoubleClicked(e);
		} else {
			controller.getToolRegistry().onMousePressed(e);
		}
	}

	public final void mouseReleased(MouseEvent e) {
		controller.getToolRegistry().onMouseReleased(e);
	}

	public final void mouseWheelMoved(MouseWheelEvent e) {
		controller.getToolRegistry().onMouseWheel(e);
	}

	public final void keyPressed(KeyEvent e) {
		controller.getToolRegistry().onKeyPressed(e);
	}

	public final void keyReleased(KeyEvent e) {
		controller.getToolRegistry().onKeyReleased(e);
	}

	public final void keyTyped(KeyEvent e) {
	}

	public final void redraw() {
		// Clearing projectionType makes this frame rebuild the projection from the current camera
		// and settings.
		projectionType = null;
		display();
		controller.getViewHost();
	}

	public final CameraSettings getCamera() {
		return camera;
	}

	public final void resetView() {
		projectionType = null;
		// Marking the scene makes the next display call run a full initAll.
		scene.markInitialized(true);
		overlay.reloadFont();
	}

	private void setBackdropEnabled(boolean b) {
		snapshot = b ? ImageFactory.captureComponent(this, 1.0) : null;
	}

	public final void fitCameraToScene() {

		// The bounds start inverted, so the first coordinate seen sets both the minimum and the
		// maximum.
		float xMin = Float.POSITIVE_INFINITY;
        float xMax = Float.NEGATIVE_INFINITY;
		float yMin = Float.POSITIVE_INFINITY;
        float yMax = Float.NEGATIVE_INFINITY;
		float zMin = Float.POSITIVE_INFINITY;
        float zMax = Float.NEGATIVE_INFINITY;
		for (Atom i : controller.getObjects().getAtoms()) {
            xMin = Math.min(i.getCoordinates().x, xMin);
            yMin = Math.min(i.getCoordinates().y, yMin);
            zMin = Math.min(i.getCoordinates().z, zMin);
            xMax = Math.max(i.getCoordinates().x, xMax);
            yMax = Math.max(i.getCoordinates().y, yMax);
            zMax = Math.max(i.getCoordinates().z, zMax);
		}
		for (Atom i : controller.getObjects().getHetAtoms()) {
            xMin = Math.min(i.getCoordinates().x, xMin);
            yMin = Math.min(i.getCoordinates().y, yMin);
            zMin = Math.min(i.getCoordinates().z, zMin);
            xMax = Math.max(i.getCoordinates().x, xMax);
            yMax = Math.max(i.getCoordinates().y, yMax);
            zMax = Math.max(i.getCoordinates().z, zMax);
		}
		// consider entity subitems
		for (AbstractEntity e : (ArrayList<AbstractEntity>) controller.getObjects().getSurfaces()) {
			ArrayList<Point3f> subItems = e.getSubItems();
			if (subItems != null) {
				for (Point3f f : subItems) {
                    xMin = Math.min(f.x, xMin);
                    yMin = Math.min(f.y, yMin);
                    zMin = Math.min(f.z, zMin);
                    xMax = Math.max(f.x, xMax);
                    yMax = Math.max(f.y, yMax);
                    zMax = Math.max(f.z, zMax);
				}
			}
		}

		// The radius is half the box diagonal plus 5, at least 10: a box from (0, 0, 0) to (20, 0,
		// 0) gives 15; an empty scene keeps infinite bounds and gets 10.
		float rad = new Point3f(xMin, yMin, zMin).distance(new Point3f(xMax, yMax, zMax)) / 2f + 5f;
		if (xMin == Float.POSITIVE_INFINITY || Float.isNaN(rad) || Float.isInfinite(rad) || rad < 10) {
			rad = 10;
		}
		camera.setDistance(rad);
		float t = (float) Math.tan(Math.PI / 8.0);
		// The same fit as the shadow frustum: a distance of 15 gives d about 29.0, near about 14.0
		// and far about 44.0.
		float d = camera.getDistance() / (t / 0.8f);
		float near = Math.max(d - camera.getDistance(), 0.1f);
		float far = d + camera.getDistance();
		float fov = 45;
		float aspect = (float) getWidth() / (float) getHeight();
		// Narrow panels widen the field of view: an aspect of 0.5 turns 45 into 90.
		if (aspect < 1) {
			fov /= aspect;
		}

		camera.setFieldOfView(fov);
		// The near distance goes to setRotation, which updateProjection reads back as the near
		// plane; d is stored as the near plane value that the shadow code uses as the light
		// distance.
		camera.setRotation(near);
		camera.setFarPlane(far);
		camera.setNearPlane(d);
		// The eye sits d units down -z with no rotation, so the target appears centred.
		camera.getEye().set(0, 0, -d);
		camera.setModelView(Matrix.identity(4, 4));
		// An empty scene leaves xMin infinite, and the target keeps its old position.
		if (!Float.isNaN(xMin) && !Float.isInfinite(xMin)) {
			camera.getTarget().set((xMin + xMax) / 2, (yMin + yMax) / 2, (zMin + zMax) / 2);
		}

		projectionType = null;
	}

	/** The window the view stands in. */
	public final JFrame getFrame() {
		return (JFrame) SwingUtilities.getWindowAncestor(this);
	}

	/** Titles the window the view stands in. */
	public final void setTitle(String title) {
		getFrame().setTitle(title);
	}

	/** The menu bar of the window the view stands in. */
	public final MainMenuBar2 getMainMenuBar() {
		return (MainMenuBar2) getFrame().getJMenuBar();
	}

	public final FileMenu3 getFileMenu() {
		return getMainMenuBar().getFileMenu();
	}

	public final EditMenu3 getEditMenu() {
		return getMainMenuBar().getEditMenu();
	}

	public final void updateMenuState() {
		getMainMenuBar().updateMenuState();
	}

	/** Rebuilds the file menu, whose recent files change with the documents, and updates the items, the tab items too. */
	public final void refreshMenus() {
		getFileMenu().reloadMenus();
		updateMenuState();
		getMainMenuBar().updateMenuEnabled();
	}

	/** The scene documents; made on first use, since their first document reaches back to this view. */
	public final SceneManager getSceneManager() {
		if (sceneManager == null)
			sceneManager = new SceneManager(controller);
		return sceneManager;
	}

	/** A saved scene file joins the recent files, and the current scene document takes its name, path and format. */
	public final void addRecentFile(String name, String path, FileFormat format) {
		RecentFiles.add(path);
		RecentFiles.save();
		getFileMenu().reloadMenus();
		getSceneManager().setDocumentInfo(name, path, format);
	}

	public final GlyphAtlas getOverlay() {
		return overlay;
	}

	public final ThrottledRenderer getAnimationModel() {
		return animation;
	}

	public final boolean isAnimating() {
		return animation.isAnimating();
	}

	/** Starts the view's animation, or stops it when it runs. */
	public final void tick() {
		animation.tick();
	}

	public final Renderer getRenderer() {
		return animation.getRenderer();
	}

	public final PanZoomHandler getPanZoomHandler() {
		return panZoomHandler;
	}

	public final void setProgress(float progress, String message) {
		// A negative progress hides the bar and lets display render again; zero draws only the
		// empty outline.
		this.progress = progress;
		this.message = message;
		display();
	}

	public final ArrayList projectToScreen(ArrayList points) {
		ArrayList fPoints = new ArrayList(points.size());
		// Points go through the projection and the model-view from the last display, are divided
		// by w, then mapped to pixels with y flipped: NDC (0, 0) is the panel centre and NDC y = 1
		// is the top row.
		Matrix t = projection.multiply(modelView.getMatrix());
		for (Point3f sphere : (ArrayList<Point3f>) points) {
			Matrix position = t.multiply(new ColumnVector(new float[]{sphere.x, sphere.y, sphere.z, 1.0f}));
            float x = ((float) (position.get(0, 0) / position.get(3, 0)) + 1) / 2f * getWidth();
            float y = ((float) (position.get(1, 0) / position.get(3, 0)) - 1) / -2f * getHeight();
			fPoints.add(new Point2f(x, y));
		}
		return fPoints;
	}

	public final Point3f unprojectPoint(int x, int y, Point3f point, double clip) {
		// The projection or model-view is rebuilt first if it is stale or NaN, using the same
		// steps as display.
		if (projectionType == null || Double.isNaN(projection.get(0, 0)) || Double.isNaN(modelView.getMatrix().get(0, 0))) {
			updateProjection();
			modelView.reset();
			modelView.translate(camera.eye.x, camera.eye.y, camera.eye.z);
			modelView.multiply(camera.modelView);
			modelView.translate(-camera.target.x, -camera.target.y, -camera.target.z);
		}
		Matrix mv = projection.multiply(modelView.getMatrix());
		Matrix inv = mv.invert();
		// A clip of 0 takes the depth of the given point, or of the origin when point is null; a
		// NaN depth falls back to 0.5.
		if (clip == 0.0) {
			if (point == null) {
				point = new Point3f();
			}
			Matrix p = mv.multiply(new ColumnVector(new float[]{point.x, point.y, point.z, 1.0f}));
			double pz = p.get(2, 0) / p.get(3, 0);
			clip = Double.isNaN(pz) ? 0.5 : pz;
		}
        // Pixels map to NDC: x = 0 gives -1 and x = width gives 1, and y is flipped so the top row
        // is +1.
        double ox = (2.0f * x / getWidth()) - 1.0f;
        double oy = -((2.0f * y / getHeight()) - 1.0f);
		// The inverse of projection times model-view maps the NDC point back to scene space, and
		// the division by w undoes the perspective.
		Matrix xyzw = inv.multiply(new ColumnVector(new double[]{ox, oy, clip, 1.0f}));
		return new Point3f((float) (xyzw.get(0, 0) / xyzw.get(3, 0)), (float) (xyzw.get(1, 0) / xyzw.get(3, 0)),
				(float) (xyzw.get(2, 0) / xyzw.get(3, 0)));
	}

}

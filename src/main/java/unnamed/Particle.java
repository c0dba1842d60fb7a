/*
 * Turns a backbone's chains into ribbon meshes for OpenGL in two stages. buildFrames, which the
 * constructor runs, makes one section for each residue that has a center, shapes it toward the
 * next residue and smooths it against its neighbours. It keeps one list of sections per chain in
 * segments and records each section's residue. buildMeshes then turns those sections' rings into
 * three chunks per chain: the front face, the back face and the middle line. render draws either
 * the line or both faces, and each chunk uploads itself the first time it is drawn.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * The ribbon model of a protein: a flat band along a smooth curve through each chain's residue
 * centers, turned by the carbonyl directions and widened over helices and sheets. The trace
 * style draws only the band's middle line.
 */
public class Particle extends Annotation {
	public static final Citation bSplineCitation = citation("B-spline ribbons");
	public static final Citation originalPaperCitation = citation("Ribbon models of protein backbones");
	public static final Citation richardsonCitation = citation("Richardson's ribbon drawings");
	public static final Citation catmullRomCitation = citation("Catmull-Rom splines");

	private final Backbone chain;
	/** Per chain: the front face, the back face and the middle line. */
	private final ArrayList<MeshChunk[]> meshes = new ArrayList<>();
	/** The residue each section was made for. */
	protected final java.util.HashMap<Section, Residue> residues = new java.util.HashMap<>();

	private static Citation citation(String title) {
		Citation c = new Citation(ReferenceType.JOURNAL_ARTICLE);
		c.setTitle(title);
		return c;
	}

	/**
	 * The backbone is calculated before buildFrames reads its chains; meshes stays empty until
	 * buildMeshes is called.
	 */
	public Particle(Backbone backbone) {
		this.chain = backbone;
		backbone.calculate();
		buildFrames();
	}

	/** One list of smoothed sections per chain. */
	@Override
	public final void buildFrames() {
		// Both collections are cleared first, so a second call replaces the earlier frames instead
		// of adding to them.
		segments.clear();
		residues.clear();
		for (Object o : chain.getChains()) {
			ArrayList sections = new ArrayList();
			for (Object r : (ArrayList) o) {
				Residue residue = (Residue) r;
				if (residue == null || residue.getCenter() == null) continue;
				Section s = new Section(residue.getResidueName());
				// A residue without a tip uses its own center as the direction point.
				Atom c = residue.getCenter(), tip = residue.getTip() == null ? c : residue.getTip();
				s.getCenter().set(c.getX(), c.getY(), c.getZ());
				s.getDirection().set(tip.getX(), tip.getY(), tip.getZ());
				s.setCapped(residue.isHelix() || residue.isSheet());
				sections.add(s);
				residues.put(s, residue);
			}
			// Chains with fewer than four usable residues are skipped, because smoothing keeps
			// only indices 2 to size - 2 and needs two sections before and one after each of them.
			if (sections.size() < 4) continue;
			// At least two points across the band, whatever the setting says.
			int across = Math.max(2, SettingsRegistry.meshRibbonHorizontalResolution.value);
			for (int i = 0; i < sections.size(); i++) {
				Section s = (Section) sections.get(i);
				Point3f next;
				if (i + 1 < sections.size()) {
					next = ((Section) sections.get(i + 1)).getCenter();
				} else {
					// The last section has no successor, so a point is mirrored past it: twice its
					// center minus the previous center. With the previous center at (0, 0, 0) and
					// the last at (1, 0, 0), next becomes (2, 0, 0).
					next = new Point3f(s.getCenter());
					next.scale(2);
					next.sub(((Section) sections.get(i - 1)).getCenter());
				}
				s.interpolateTo(next, across, s.isCapped());
			}
			ArrayList kept = new ArrayList();
			// Smoothing starts only after every section has been interpolated. The first two
			// sections and the last one serve only as neighbours and are left out of kept, so a
			// chain of six residues keeps sections 2 and 3.
			for (int i = 2; i < sections.size() - 1; i++) {
				Section s = (Section) sections.get(i);
				s.smooth((Section) sections.get(i - 2), (Section) sections.get(i - 1), (Section) sections.get(i + 1), SettingsRegistry.meshRibbonVerticalResolution.value);
				kept.add(s);
			}
			segments.add(kept);
		}
	}

	@Override
	public final void buildMeshes() {
		meshes.clear();
		for (Object o : segments) {
			// Row k takes point k of every ring of a section, and each section adds as many rows
			// as its first ring has points. Every other ring must therefore hold at least that
			// many points. owners records the section each row came from, for coloring.
			ArrayList<Point3f[]> rows = new ArrayList<>();
			ArrayList<Section> owners = new ArrayList<>();
			for (Object s : (ArrayList) o) {
				ArrayList rings = ((Section) s).getRings();
				int samples = ((ArrayList) rings.get(0)).size();
				for (int k = 0; k < samples; k++) {
					Point3f[] row = new Point3f[rings.size()];
					for (int j = 0; j < row.length; j++) row[j] = (Point3f) ((ArrayList) rings.get(j)).get(k);
					rows.add(row);
					owners.add((Section) s);
				}
			}
			// Fewer than two rows can form no quad, so such a chain gets no mesh.
			if (rows.size() < 2) continue;
			MeshChunk front = new MeshChunk(), back = new MeshChunk(), line = new MeshChunk();
			line.setLineMode(true);
			// Every row is treated as being as wide as the first; width / 2 picks the middle
			// point, which is used for the line and for the along direction.
			int width = rows.get(0).length;
			for (int a = 0; a < rows.size(); a++) {
				Point3f[] row = rows.get(a);
				// along runs from the previous row's middle point to the next row's middle point,
				// and at either end the row itself stands in for the missing neighbour. side runs
				// across the row from its first point to its last. Their cross product is the face
				// normal, and a zero normal is kept as it is rather than normalized.
				Vector3f along = new Vector3f(rows.get(Math.min(a + 1, rows.size() - 1))[width / 2]);
				along.sub(rows.get(Math.max(a - 1, 0))[width / 2]);
				Vector3f side = new Vector3f(row[width - 1]);
				side.sub(row[0]);
				Vector3f n = new Vector3f();
				n.cross(along, side);
				if (n.length() != 0) n.normalize();
				for (Point3f p : row) {
					add(front, p, n, 1);
					// Front and back get the same points, but the back's normals point the other
					// way.
					add(back, p, n, -1);
				}
				add(line, row[width / 2], n, 1);
				// Colors are added right after each row's vertices, so they stay aligned with
				// them. In this class rowColor returns null, so nothing is added.
				color(front, rowColor(owners.get(a), true), width);
				color(back, rowColor(owners.get(a), false), width);
				color(line, rowColor(owners.get(a), true), 1);
				if (a > 0) {
					// The line adds one vertex per row, so its vertex index equals the row index,
					// and each step joins row a - 1 to row a.
					line.getIndices().add(a - 1);
					line.getIndices().add(a);
					for (int j = 0; j < width - 1; j++) {
						// Each row adds width vertices, so point j of row a has index a * width +
						// j. With width 3, a = 1 and j = 0, the front gets quad(0, 3, 4, 1), and
						// the back takes the same four points in the reverse winding so that it
						// faces the other way.
						int p00 = (a - 1) * width + j, p10 = a * width + j;
						quad(front.getIndices(), p00, p10, p10 + 1, p00 + 1);
						quad(back.getIndices(), p00, p00 + 1, p10 + 1, p10);
					}
				}
			}
			meshes.add(new MeshChunk[]{front, back, line});
		}
	}

	private static void add(MeshChunk chunk, Point3f p, Vector3f n, float sign) {
		chunk.getVertices().add(p.x);
		chunk.getVertices().add(p.y);
		chunk.getVertices().add(p.z);
		chunk.getNormals().add(n.x * sign);
		chunk.getNormals().add(n.y * sign);
		chunk.getNormals().add(n.z * sign);
	}

	/** Adds count vertices' colors; a null color leaves the chunk without colors. */
	private static void color(MeshChunk chunk, java.awt.Color color, int count) {
		if (color == null) return;
		float[] rgb = color.getRGBColorComponents(null);
		for (int i = 0; i < count; i++) {
			chunk.getColors().add(rgb[0]);
			chunk.getColors().add(rgb[1]);
			chunk.getColors().add(rgb[2]);
		}
	}

	/** The color of the band over a residue's section, on its front or back; null for the face colors. */
	protected java.awt.Color rowColor(Section section, boolean front) {
		// Returning null makes color() add nothing, which matches hasRowColors returning false.
		return null;
	}

	protected boolean hasRowColors() {
		return false;
	}

	/** Whether the style setting shows this model. */
	protected boolean isShown() {
		return SettingsRegistry.renderRibbonsShow.value;
	}

	/**
	 * Splits quad a-b-c-d into the triangles a-b-c and a-c-d, keeping the winding of the given
	 * order.
	 */
	private static void quad(ArrayList<Integer> indices, int a, int b, int c, int d) {
		indices.add(a);
		indices.add(b);
		indices.add(c);
		indices.add(a);
		indices.add(c);
		indices.add(d);
	}

	@Override
	public final void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack, CameraSettings camera) {
		if (!isShown()) {
			return;
		}
		shader.setModelViewMatrix(gl, matrixStack.getTop());
		shader.setVariableColors(gl, hasRowColors());
		for (MeshChunk[] mesh : meshes) {
			// Trace mode draws only the middle line, mesh[2]; otherwise the front face is drawn
			// and then the back face, each with its own diffuse color.
			if (SettingsRegistry.renderRibbonsTrace.value) {
				gl.glLineWidth(SettingsRegistry.renderRibbonTraceWidth.value);
				shader.setDiffuseColor(gl, SettingsRegistry.renderRibbonsFrontColor.value);
				draw(gl, shader, mesh[2]);
			} else {
				shader.setDiffuseColor(gl, SettingsRegistry.renderRibbonsFrontColor.value);
				draw(gl, shader, mesh[0]);
				shader.setDiffuseColor(gl, SettingsRegistry.renderRibbonsBackColor.value);
				draw(gl, shader, mesh[1]);
			}
		}
		// Switches per-vertex colors off again once the ribbons are drawn.
		shader.setVariableColors(gl, false);
	}

	private static void draw(GL2 gl, ShaderProgram shader, MeshChunk chunk) {
		// Chunks upload on their first draw, so freshly built meshes need no separate upload step.
		if (!chunk.isUploaded()) {
			chunk.upload(gl);
		}
		chunk.bind(gl, shader);
		chunk.draw(gl);
		chunk.unbind(gl, shader);
	}
}

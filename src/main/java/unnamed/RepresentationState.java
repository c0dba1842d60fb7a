package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * The stages of a molecular surface: a grid of the distance from each point to the nearest atom
 * sphere grown by the probe radius, the isosurface of that grid at distance zero, the mesh made
 * from it (smoothed, with normals) and the colors of the potential function. Each stage keeps its
 * result, so a change reruns only the stages after it.
 */
public final class RepresentationState {
	private static final float DEFAULT_RADIUS = 1.7f;
	private static final float FUNCTION_EXTENT = 5f;

	private final DrawableMolecule source;
	private float[] field;
	private int nx, ny, nz;
	private float step;
	private final Point3f origin = new Point3f();
	private int polygonization;
	private int smoothingPasses;
	private int normalsMode;
	/** The isosurface, then the mesh as drawn. */
	private final ArrayList<Float> surfaceVertices = new ArrayList<>();
	private final ArrayList<Integer> surfaceIndices = new ArrayList<>();
	private MeshChunk mesh = new MeshChunk();
	private boolean pointsMode, wireframeMode;

	public RepresentationState(DrawableMolecule source) {
		this.source = source;
	}

	/** Samples the distance grid: resolution cells along the box's shortest side. */
	public final void setGrid(int resolution, float probeRadius) {
		if (source instanceof Function) {
			sampleFunction((Function) source, Math.max(resolution, 2));
			return;
		}
		ArrayList atoms = source == null ? new ArrayList() : source.getAtoms();
		if (atoms.isEmpty()) {
			field = null;
			return;
		}
		float[] radii = new float[atoms.size()];
		Point3f min = new Point3f(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
		Point3f max = new Point3f(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
		float largest = 0;
		for (int i = 0; i < atoms.size(); i++) {
			Point3f p = ((Atom3) atoms.get(i)).getCoordinates();
			radii[i] = radiusOf((Atom3) atoms.get(i)) + probeRadius;
			largest = Math.max(largest, radii[i]);
			min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
			max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
		}
		float pad = largest + 1;
		float shortest = Math.min(max.x - min.x, Math.min(max.y - min.y, max.z - min.z)) + 2 * pad;
		step = shortest / Math.max(resolution, 2);
		origin.set(min.x - pad, min.y - pad, min.z - pad);
		nx = (int) Math.ceil((max.x - min.x + 2 * pad) / step) + 1;
		ny = (int) Math.ceil((max.y - min.y + 2 * pad) / step) + 1;
		nz = (int) Math.ceil((max.z - min.z + 2 * pad) / step) + 1;
		field = new float[nx * ny * nz];
		Arrays.fill(field, 2 * step);
		// each atom lowers the distances only near its own sphere
		for (int i = 0; i < atoms.size(); i++) {
			Point3f p = ((Atom3) atoms.get(i)).getCoordinates();
			float reach = radii[i] + 2 * step;
			int x0 = Math.max(0, (int) ((p.x - reach - origin.x) / step)), x1 = Math.min(nx - 1, (int) ((p.x + reach - origin.x) / step) + 1);
			int y0 = Math.max(0, (int) ((p.y - reach - origin.y) / step)), y1 = Math.min(ny - 1, (int) ((p.y + reach - origin.y) / step) + 1);
			int z0 = Math.max(0, (int) ((p.z - reach - origin.z) / step)), z1 = Math.min(nz - 1, (int) ((p.z + reach - origin.z) / step) + 1);
			for (int z = z0; z <= z1; z++) {
				for (int y = y0; y <= y1; y++) {
					for (int x = x0; x <= x1; x++) {
						float dx = origin.x + x * step - p.x, dy = origin.y + y * step - p.y, dz = origin.z + z * step - p.z;
						float d = (float) Math.sqrt(dx * dx + dy * dy + dz * dz) - radii[i];
						int k = x + nx * (y + ny * z);
						if (d < field[k]) field[k] = d;
					}
				}
			}
		}
	}

	/** Samples the expression over the cube from -FUNCTION_EXTENT to FUNCTION_EXTENT on each axis. */
	private void sampleFunction(Function function, int resolution) {
		step = 2 * FUNCTION_EXTENT / resolution;
		origin.set(-FUNCTION_EXTENT, -FUNCTION_EXTENT, -FUNCTION_EXTENT);
		nx = ny = nz = resolution + 1;
		field = new float[nx * ny * nz];
		for (int z = 0; z < nz; z++)
			for (int y = 0; y < ny; y++)
				for (int x = 0; x < nx; x++)
					field[x + nx * (y + ny * z)] = function.valueAt(origin.x + x * step, origin.y + y * step, origin.z + z * step);
	}

	/** The van der Waals radius of the atom's element, as the atoms themselves read it. */
	private static float radiusOf(Atom3 atom) {
		Element3 e = ElementTable.elements.get(atom.getSymbol());
		if (e == null || e.getPoints().getFirst().getMeasure() == null) {
			return DEFAULT_RADIUS;
		}
		return ((Double) e.getPoints().getFirst().getMeasure().getValue()).floatValue();
	}

	/** 0 marching tetrahedra, 1 marching cubes, 2 surface nets; all are served by surface nets. */
	public final void setPolygonization(int polygonization) {
		this.polygonization = polygonization;
	}

	public final void polygonize() {
		surfaceVertices.clear();
		surfaceIndices.clear();
		if (field != null) {
			SurfaceNetsGenerator.generate(field, nx, ny, nz, origin, step, 0f, surfaceVertices, surfaceIndices);
		}
	}

	public final void setSmoothingPasses(int passes) {
		this.smoothingPasses = passes;
	}

	/** 0 none, 1 flat (one normal per triangle), 2 smooth (one per vertex). */
	public final void setNormalsMode(int mode) {
		this.normalsMode = mode;
	}

	/** Smooths a copy of the isosurface and builds the mesh with the chosen normals. */
	public final void rebuildMesh() {
		float[] v = new float[surfaceVertices.size()];
		for (int i = 0; i < v.length; i++) v[i] = surfaceVertices.get(i);
		for (int pass = 0; pass < smoothingPasses; pass++) {
			float[] sum = new float[v.length];
			int[] count = new int[v.length / 3];
			for (int t = 0; t < surfaceIndices.size(); t += 3) {
				for (int e = 0; e < 3; e++) {
					int a = surfaceIndices.get(t + e), b = surfaceIndices.get(t + (e + 1) % 3);
					for (int c = 0; c < 3; c++) {
						sum[3 * a + c] += v[3 * b + c];
						sum[3 * b + c] += v[3 * a + c];
					}
					count[a]++;
					count[b]++;
				}
			}
			for (int i = 0; i < count.length; i++) {
				if (count[i] == 0) continue;
				for (int c = 0; c < 3; c++) v[3 * i + c] = sum[3 * i + c] / count[i];
			}
		}
		MeshChunk built = new MeshChunk();
		if (normalsMode == 1) {
			// every triangle gets its own three vertices
			for (int t = 0; t < surfaceIndices.size(); t += 3) {
				Vector3f n = faceNormal(v, surfaceIndices.get(t), surfaceIndices.get(t + 1), surfaceIndices.get(t + 2));
				for (int e = 0; e < 3; e++) {
					int a = surfaceIndices.get(t + e);
					built.getIndices().add(built.getVertices().size() / 3);
					for (int c = 0; c < 3; c++) built.getVertices().add(v[3 * a + c]);
					built.getNormals().add(n.x);
					built.getNormals().add(n.y);
					built.getNormals().add(n.z);
				}
			}
		} else {
			float[] normals = new float[v.length];
			if (normalsMode == 2) {
				for (int t = 0; t < surfaceIndices.size(); t += 3) {
					Vector3f n = faceNormal(v, surfaceIndices.get(t), surfaceIndices.get(t + 1), surfaceIndices.get(t + 2));
					for (int e = 0; e < 3; e++) {
						int a = surfaceIndices.get(t + e);
						normals[3 * a] += n.x;
						normals[3 * a + 1] += n.y;
						normals[3 * a + 2] += n.z;
					}
				}
			}
			for (int i = 0; i < v.length; i += 3) {
				Vector3f n = new Vector3f(normals[i], normals[i + 1], normals[i + 2]);
				if (n.length() != 0) n.normalize();
				for (int c = 0; c < 3; c++) built.getVertices().add(v[i + c]);
				built.getNormals().add(n.x);
				built.getNormals().add(n.y);
				built.getNormals().add(n.z);
			}
			built.getIndices().addAll(surfaceIndices);
		}
		mesh = built;
	}

	private static Vector3f faceNormal(float[] v, int a, int b, int c) {
		Vector3f ab = new Vector3f(v[3 * b] - v[3 * a], v[3 * b + 1] - v[3 * a + 1], v[3 * b + 2] - v[3 * a + 2]);
		Vector3f ac = new Vector3f(v[3 * c] - v[3 * a], v[3 * c + 1] - v[3 * a + 1], v[3 * c + 2] - v[3 * a + 2]);
		Vector3f n = new Vector3f();
		n.cross(ab, ac);
		if (n.length() != 0) n.normalize();
		return n;
	}

	/** Colors each vertex by the potential function, when the surface is built around atoms. */
	public final void setPotential(LipophilicityPotential potential) {
		mesh.getColors().clear();
		if (potential == null || !(source instanceof SurfaceData)) {
			return;
		}
		Point3f p = new Point3f();
		ArrayList<Float> vertices = mesh.getVertices();
		for (int i = 0; i < vertices.size(); i += 3) {
			p.set(vertices.get(i), vertices.get(i + 1), vertices.get(i + 2));
			float[] rgb = new Color((int) potential.colorAt(p)).getRGBColorComponents(null);
			mesh.getColors().add(rgb[0]);
			mesh.getColors().add(rgb[1]);
			mesh.getColors().add(rgb[2]);
		}
		mesh.buildBuffers();
	}

	public final void setPointsMode(boolean pointsMode) {
		this.pointsMode = pointsMode;
	}

	public final void setWireframeMode(boolean wireframeMode) {
		this.wireframeMode = wireframeMode;
	}

	public final boolean hasBuffers() {
		return mesh.isUploaded();
	}

	public final void createBuffers(GL2 gl) {
		if (!mesh.getVertices().isEmpty()) {
			mesh.upload(gl);
		}
	}

	public final void bindBuffers(GL2 gl, ShaderProgram shader) {
		if (mesh.isUploaded()) {
			mesh.bind(gl, shader);
		}
	}

	public final void drawBuffers(GL2 gl) {
		if (mesh.isUploaded()) {
			mesh.setPointMode(pointsMode);
			mesh.setWireframe(wireframeMode);
			mesh.draw(gl);
		}
	}

	public final void unbindBuffers(GL2 gl, ShaderProgram shader) {
		if (mesh.isUploaded()) {
			mesh.unbind(gl, shader);
		}
	}
}

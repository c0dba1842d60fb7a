package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Surface nets: the isosurface of a scalar field sampled on a regular grid. Every cell that the
 * surface crosses gets one vertex, at the mean of the points where the level cuts the cell's
 * edges; every grid edge that crosses the level joins the vertices of its four cells with a quad.
 * Values below the level are inside.
 */
public final class SurfaceNetsGenerator {
	public static final Citation reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
	static {
		reference.setTitle("Surface nets");
	}

	private static final int[][] CORNERS = {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}, {1, 1, 0}, {0, 0, 1}, {1, 0, 1}, {0, 1, 1}, {1, 1, 1}};
	private static final int[][] EDGES = {{0, 1}, {2, 3}, {4, 5}, {6, 7}, {0, 2}, {1, 3}, {4, 6}, {5, 7}, {0, 4}, {1, 5}, {2, 6}, {3, 7}};

	private SurfaceNetsGenerator() {
	}

	/**
	 * field holds nx * ny * nz values, x fastest. Vertices (x, y, z triples) and triangle indices
	 * are appended to the lists; triangles wind counter-clockwise seen from outside.
	 */
	public static void generate(float[] field, int nx, int ny, int nz, Point3f origin, float step, float level,
			ArrayList<Float> vertices, ArrayList<Integer> indices) {
		int[] cellVertex = new int[(nx - 1) * (ny - 1) * (nz - 1)];
		java.util.Arrays.fill(cellVertex, -1);
		float[] v = new float[8];
		for (int z = 0; z < nz - 1; z++) {
			for (int y = 0; y < ny - 1; y++) {
				for (int x = 0; x < nx - 1; x++) {
					int inside = 0;
					for (int c = 0; c < 8; c++) {
						v[c] = field[index(x + CORNERS[c][0], y + CORNERS[c][1], z + CORNERS[c][2], nx, ny)];
						if (v[c] < level) inside++;
					}
					if (inside == 0 || inside == 8) continue;
					float sx = 0, sy = 0, sz = 0;
					int crossings = 0;
					for (int[] e : EDGES) {
						float a = v[e[0]], b = v[e[1]];
						if ((a < level) == (b < level)) continue;
						float t = (level - a) / (b - a);
						sx += CORNERS[e[0]][0] + t * (CORNERS[e[1]][0] - CORNERS[e[0]][0]);
						sy += CORNERS[e[0]][1] + t * (CORNERS[e[1]][1] - CORNERS[e[0]][1]);
						sz += CORNERS[e[0]][2] + t * (CORNERS[e[1]][2] - CORNERS[e[0]][2]);
						crossings++;
					}
					cellVertex[cell(x, y, z, nx, ny)] = vertices.size() / 3;
					vertices.add(origin.x + (x + sx / crossings) * step);
					vertices.add(origin.y + (y + sy / crossings) * step);
					vertices.add(origin.z + (z + sz / crossings) * step);
				}
			}
		}
		// each grid edge whose ends straddle the level is surrounded by four cells
		for (int z = 0; z < nz - 1; z++) {
			for (int y = 0; y < ny - 1; y++) {
				for (int x = 0; x < nx - 1; x++) {
					boolean in = field[index(x, y, z, nx, ny)] < level;
					if (y > 0 && z > 0 && in != field[index(x + 1, y, z, nx, ny)] < level) {
						quad(indices, in, cellVertex[cell(x, y - 1, z - 1, nx, ny)], cellVertex[cell(x, y, z - 1, nx, ny)],
								cellVertex[cell(x, y, z, nx, ny)], cellVertex[cell(x, y - 1, z, nx, ny)]);
					}
					if (x > 0 && z > 0 && in != field[index(x, y + 1, z, nx, ny)] < level) {
						quad(indices, in, cellVertex[cell(x - 1, y, z - 1, nx, ny)], cellVertex[cell(x - 1, y, z, nx, ny)],
								cellVertex[cell(x, y, z, nx, ny)], cellVertex[cell(x, y, z - 1, nx, ny)]);
					}
					if (x > 0 && y > 0 && in != field[index(x, y, z + 1, nx, ny)] < level) {
						quad(indices, in, cellVertex[cell(x - 1, y - 1, z, nx, ny)], cellVertex[cell(x, y - 1, z, nx, ny)],
								cellVertex[cell(x, y, z, nx, ny)], cellVertex[cell(x - 1, y, z, nx, ny)]);
					}
				}
			}
		}
	}

	/** The quad a b c d runs counter-clockwise seen along the edge; it is turned when the edge leaves the inside backwards. */
	private static void quad(ArrayList<Integer> indices, boolean insideFirst, int a, int b, int c, int d) {
		if (a < 0 || b < 0 || c < 0 || d < 0) return;
		if (!insideFirst) {
			int t = b;
			b = d;
			d = t;
		}
		indices.add(a);
		indices.add(b);
		indices.add(c);
		indices.add(a);
		indices.add(c);
		indices.add(d);
	}

	private static int index(int x, int y, int z, int nx, int ny) {
		return x + nx * (y + ny * z);
	}

	private static int cell(int x, int y, int z, int nx, int ny) {
		return x + (nx - 1) * (y + (ny - 1) * z);
	}
}

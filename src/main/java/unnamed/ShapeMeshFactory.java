/*
 * Generates fixed-size meshes in local coordinates: a solid revolved about z, a box, a cylinder
 * with optional caps, a prism extruded from a 2D polygon, and a sphere. Each generating
 * constructor fills two flat float lists with three values per vertex, keeping positions and
 * normals in the same vertex order. It then calls setGeometry once, passing either an index list
 * of triangle triples or null.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Vector3f;

/**
 * Builds basic shape meshes as vertex, normal and index data.
 */
public class ShapeMeshFactory extends MeshBuffer {
	
	/**
	 * Revolves an eight-point profile about z in 10 steps: the centre and radius 0.3 at z = 0,
	 * radii 0.3 and 0.6 at z = 2, and a tip at z = 3.
	 */
	public ShapeMeshFactory(float height, int slices) {
		ArrayList<Float> vertices = new ArrayList<Float>(10*24);
		ArrayList<Float> normals = new ArrayList<Float>(10*24);
		// always built from 10 segments
		for(int i = 0; i <= 10; i++) {
			double angle = Math.PI*2 * i / 10;
			float x = (float)Math.cos(angle);
			float y = (float)Math.sin(angle);
			// Normals pair with vertex pairs: (0,0,-1) for the base disc, radial (x,y,0) for the
			// shaft wall, (0,0,-1) for the underside at z = 2, and (x,y,1) for the cone.
			normals.add(0f);
			normals.add(0f);
			normals.add(-1f);
			
			normals.add(0f);
			normals.add(0f);
			normals.add(-1f);
			
			normals.add(x);
			normals.add(y);
			normals.add(0f);
			
			normals.add(x);
			normals.add(y);
			normals.add(0f);
			
			normals.add(0f);
			normals.add(0f);
			normals.add(-1f);
			
			normals.add(0f);
			normals.add(0f);
			normals.add(-1f);
			
			normals.add(x);
			normals.add(y);
			normals.add(1f);
			
			normals.add(x);
			normals.add(y);
			normals.add(1f);
			
			vertices.add(0f);
			vertices.add(0f);
			vertices.add(0f);
			
			vertices.add(x*0.3f);
			vertices.add(y*0.3f);
			vertices.add(0f);
			
			vertices.add(x*0.3f);
			vertices.add(y*0.3f);
			vertices.add(0f);
			
			vertices.add(x*0.3f);
			vertices.add(y*0.3f);
			vertices.add(2f);
			
			vertices.add(x*0.3f);
			vertices.add(y*0.3f);
			vertices.add(2f);
			
			vertices.add(x*0.3f*2);
			vertices.add(y*0.3f*2);
			vertices.add(2f);
			
			vertices.add(x*0.3f*2);
			vertices.add(y*0.3f*2);
			vertices.add(2f);
			
			vertices.add(0f);
			vertices.add(0f);
			vertices.add(3f);
		}
		ArrayList<Integer> indices = new ArrayList();
		for(int i = 0; i < 10; i++) {
			// Point j of ring i sits at index i*8 + j, so w = u + 9 is point j+1 on the next ring
			// and w-1 is point j there; the two triangles cover that quad, and i = 0, j = 0 gives
			// (0,9,1) and (9,0,8). At j = 1, 3 and 5 the two profile points coincide, so those
			// quads have zero area.
			int baseOffset = i*8;
			for(int j = 0; j < 7; j++) {
				int u = baseOffset+j;
				int v = u + 1;
				int w = u + 7 + 2;
				indices.add(u);
				indices.add(w);
				indices.add(v);
				indices.add(w);
				indices.add(u);
				indices.add(w-1);
			}
		}
		setGeometry(vertices,normals,indices);
	}
	/**
	 * Builds a box spanning -0.5 to 0.5 in x and z and 0 to 1 in y: six faces of six vertices
	 * each, one normal per face, 36 vertices in all.
	 */
	public ShapeMeshFactory(float width, float height, float depth) {
		ArrayList<Float> vertices = new ArrayList<Float>(36*3);
		ArrayList<Float> normals = new ArrayList<Float>(36*3);
		
		// bottom
		ShapeMeshFactory.addFloats(vertices,0.5f,0,-0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,-0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,-0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,0.5f);
		
		for(int i = 0; i < 6; i++) {
			ShapeMeshFactory.addFloats(normals, 0f,-1f,0f);
		}
		
		// back
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,-0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,-0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,-0.5f);
		
		ShapeMeshFactory.addFloats(vertices,0.5f,1,-0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,-0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,-0.5f);
		
		for(int i = 0; i < 6; i++) {
			ShapeMeshFactory.addFloats(normals, 0f,0f,-1f);
		}
		
		// left
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,0.5f);
		
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,-0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,-0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,-0.5f);
		
		for(int i = 0; i < 6; i++) {
			ShapeMeshFactory.addFloats(normals, -1f,0f,0f);
		}
		
		// front
		ShapeMeshFactory.addFloats(vertices,0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,0.5f);
		
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,0,0.5f);
		
		for(int i = 0; i < 6; i++) {
			ShapeMeshFactory.addFloats(normals, 0f,0f,1f);
		}
		
		
		// right
		ShapeMeshFactory.addFloats(vertices,0.5f,1,-0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,1,-0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,-0.5f);
		
		ShapeMeshFactory.addFloats(vertices,0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,0,0.5f);
		
		for(int i = 0; i < 6; i++) {
			ShapeMeshFactory.addFloats(normals, 1f,0f,0f);
		}
		
		// top
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,-0.5f,1,-0.5f);
		
		ShapeMeshFactory.addFloats(vertices,0.5f,1,0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,1,-0.5f);
		ShapeMeshFactory.addFloats(vertices,0.5f,1,-0.5f);
		
		for(int i = 0; i < 6; i++) {
			ShapeMeshFactory.addFloats(normals, 0f,1f,0f);
		}
		
		setGeometry(vertices,normals,null);
	}
	
	/* Generates a unit tubular mesh with the given side count, optionally capped */
	public ShapeMeshFactory(float height, float radius, int slices, boolean endCaps) {
		int maxBufferLength;
		if(endCaps) {
			maxBufferLength = 3 * (6*slices);
		} else {
			maxBufferLength = 3 * (2*slices + 2);
		}
		ArrayList<Float> vertices = new ArrayList<Float>(maxBufferLength);
		ArrayList<Float> normals = new ArrayList<Float>(maxBufferLength);
		
		if(endCaps) {
			for(int i = 0; i <= slices; i++) {
				// i % slices sends the last step back to angle 0, so each ring closes on exactly
				// its first point; slices = 4 gives the angles 0, π/2, π, 3π/2 and 0.
				float x = (float)Math.cos((float)((i%slices)*2)*(float)Math.PI/(float)slices);
				float z = (float)Math.sin((float)((i%slices)*2)*(float)Math.PI/(float)slices);
				normals.add(0f);
				normals.add(-1f);
				normals.add(0f);

				vertices.add(0f);
				vertices.add(0f);
				vertices.add(0f);

				normals.add(0f);
				normals.add(-1f);
				normals.add(0f);

				vertices.add(x*1.0f);
				vertices.add(0f);
				vertices.add(z*1.0f);
			}
			for(int i = 0; i <= slices; i++) {
				float x = (float)Math.cos((float)((i%slices)*2)*(float)Math.PI/(float)slices);
				float z = (float)Math.sin((float)((i%slices)*2)*(float)Math.PI/(float)slices);
				normals.add(x);
				normals.add(0f);
				normals.add(z);

				vertices.add(x*1.0f);
				vertices.add(0f);
				vertices.add(z*1.0f);

				normals.add(x);
				normals.add(0f);
				normals.add(z);

				vertices.add(x*1.0f);
				vertices.add(1f);
				vertices.add(z*1.0f);
			}
			for(int i = 0; i <= slices; i++) {
				float x = (float)Math.cos((float)((i%slices)*2)*(float)Math.PI/(float)slices);
				float z = (float)Math.sin((float)((i%slices)*2)*(float)Math.PI/(float)slices);
				normals.add(0f);
				normals.add(1f);
				normals.add(0f);

				vertices.add(x*1.0f);
				vertices.add(1f);
				vertices.add(z*1.0f);

				normals.add(0f);
				normals.add(1f);
				normals.add(0f);

				vertices.add(0f);
				vertices.add(1f);
				vertices.add(0f);
			}
		} else {
			for(int i = 0; i < slices; i++) {
				float x = (float)Math.cos((float)(i*2)*(float)Math.PI/(float)slices);
				float z = (float)Math.sin((float)(i*2)*(float)Math.PI/(float)slices);
				normals.add(x);
				normals.add(0f);
				normals.add(z);

				vertices.add(x*1);
				vertices.add(0f);
				vertices.add(z*1);

				normals.add(x);
				normals.add(0f);
				normals.add(z);

				vertices.add(x*1);
				vertices.add(1f);
				vertices.add(z*1);
			}
			// This closing pair at angle 0 repeats the first side pair, so the wall returns to its
			// start.
			float x = 1;
			float z = 0;
			normals.add(1f);
			normals.add(0f);
			normals.add(0f);

			vertices.add(x);
			vertices.add(0f);
			vertices.add(z);

			normals.add(1f);
			normals.add(0f);
			normals.add(0f);
			
			vertices.add(x);
			vertices.add(1f);
			vertices.add(z);
		}
		setGeometry(vertices,normals,null);
	}
	
	/**
	 * Hands the caller-built lists to setGeometry as they are, with no checks made here.
	 */
	public ShapeMeshFactory(ArrayList<Float> vertices, ArrayList<Float> normals, ArrayList<Integer> indices) {
		setGeometry(vertices, normals, indices);
	}
	
	/** Basic polygonal 3d shape with convex vertex set and unit height
	 * @param vertices a convex set of counterclockwise winding 2d vertices.
	 * @param sharpness per edge blending
	 */
	public ShapeMeshFactory(ArrayList<Point2f> vertices, float height, boolean[] sharpness) {
		// Each edge adds eight vertices and two centroid points follow, so 8*3*n + 6 floats fills
		// each list exactly.
		ArrayList<Float> meshVerts = new ArrayList<Float>(8*3*vertices.size() + 6);
		ArrayList<Float> normals = new ArrayList<Float>(8*3*vertices.size() + 6);
		
		Point2f centroid = new Point2f();
		
		for(int i = 0; i < vertices.size(); i++) {
			// construct normals per vertex
			int iB = i+1;
			if(i == vertices.size() - 1) iB = 0;
			Vector3f baseNormal = new Vector3f(0f,0f,1f);
			Point2f v1 = vertices.get(i);
			Point2f v2 = vertices.get(iB);
			Vector3f effectorNormal = new Vector3f(v2.x - v1.x, v2.y - v1.y, 0);
			Vector3f sideNormal = new Vector3f();
			// sideNormal = z × edge = (-dy, dx, 0), which lies to the left of the edge and is as
			// long as the edge, not normalized; the edge (0,0) to (1,0) gives (0,1,0).
			sideNormal.cross(baseNormal, effectorNormal);
			Vector3f endNormal = new Vector3f();
			
			// sharpness needs an entry for each point. When it is set, the start of the edge takes
			// its normal from the previous edge (point i-1 to i, wrapping to the last point);
			// otherwise both ends share sideNormal.
			if(sharpness[i]) {
				int iC = i-1;
				if(iC == -1) iC = vertices.size() - 1;
				Point2f v3 = vertices.get(iC);
				Vector3f cull = new Vector3f(v1.x - v3.x, v1.y - v3.y, 0);
				endNormal.cross(baseNormal, cull);
			} else {
				endNormal = sideNormal;
			}
			
			// construct mesh verts for each normal
			for(int j = 0; j < 2; j++) {
				// Corners are written twice: copies 0-3 are v1 top, v1 bottom, v2 top and v2
				// bottom, with endNormal on the v1 pair and sideNormal on the v2 pair, while
				// copies 4-7 take the +z or -z cap normals.
				addFloats(meshVerts,v1.x,v1.y,0.5f);
				addFloats(meshVerts,v1.x,v1.y,-0.5f);
				addFloats(meshVerts,v2.x,v2.y,0.5f);
				addFloats(meshVerts,v2.x,v2.y,-0.5f);
			}
			for(int j = 0; j < 2; j++) {
				addFloats(normals, endNormal.x,endNormal.y,endNormal.z);
			}
			
			for(int j = 0; j < 2; j++) {
				addFloats(normals, sideNormal.x,sideNormal.y,sideNormal.z);
			}
			
			addFloats(normals,0f,0f,1f);
			addFloats(normals,0f,0f,-1f);
			addFloats(normals,0f,0f,1f);
			addFloats(normals,0f,0f,-1f);
			
			
			// push local vertex to find centroid
			centroid.add(v1);
		}
		// The centroid is the plain average of the points, not an area centroid, and an empty list
		// divides 0 by 0 to give NaN. It is appended at index 8n for the top and 8n + 1 for the
		// bottom, which endStart points to.
		centroid.x = centroid.x / (float)vertices.size();
		centroid.y = centroid.y / (float)vertices.size();
		
		addFloats(normals,0f,0f,1f);
		addFloats(meshVerts, centroid.x, centroid.y, 0.5f);
		addFloats(normals,0f,0f,-1f);
		addFloats(meshVerts, centroid.x, centroid.y, -0.5f);


		ArrayList<Integer> indices = new ArrayList<Integer>();
		int endStart = 8*vertices.size();
		for(int i = 0; i < vertices.size(); i++) {
			int i2 = i*8;
			// side face
			indices.add(i2);
			indices.add(i2 + 3);
			indices.add(i2 + 1);
			indices.add(i2);
			indices.add(i2 + 2);
			indices.add(i2 + 3);
			// cap triangles to the centroids
			indices.add(i2 + 4);
			indices.add(endStart);
			indices.add(i2 + 6);
			indices.add(i2 + 5);
			indices.add(i2 + 7);		
			indices.add(endStart + 1);
		}
		setGeometry(meshVerts, normals, indices);
	}
	
	
	/** Generates a spherical mesh with smoothing between faces */
	public ShapeMeshFactory(float radius, int slices, int stacks, boolean endCaps) {
		int preLength = (slices + 1)*(stacks + 1)*3;
		ArrayList<Float> vertices = new ArrayList<Float>(preLength);
		ArrayList<Float> normals = new ArrayList<Float>(preLength);
		for(int i = 0; i <= slices; i++) {
			float lVec = (float)Math.sin(i*(float)Math.PI/slices);
			float hVec = (float)Math.cos(i*(float)Math.PI/slices);
			// Each row has stacks + 1 vertices, the last repeating the first angle, and rows 0 and
			// slices collapse to the poles within float rounding.
			for(int j = 0; j <= stacks; j++) {
				float x2 = (float)Math.cos((float)(j*2)*(float)Math.PI/(float)stacks);
				float y2 = (float)Math.sin((float)(j*2)*(float)Math.PI/(float)stacks);
				float lRad = lVec * x2;
				float hRad = hVec;
				float lRad2 = lVec * y2;
				
				normals.add(lRad);
				normals.add(hRad);
				normals.add(lRad2);

				vertices.add(lRad*1.0f);
				vertices.add(hRad*1.0f);
				vertices.add(lRad2*1.0f);
			}
		}
		ArrayList<Integer> indices = new ArrayList();
		// stacks becomes the row width W. For j < W, u and u2 both reduce to j, so v = i*W + j and
		// w = v + W is the same column one row below; slices = stacks = 2 with i = j = 0 gives the
		// triangles (0,1,3) and (3,1,4).
		stacks++;
		for(int i = 0; i < slices; i++) {
			for(int j = 0; j < stacks; j++) {
				int u = j + ((j/stacks) * stacks);
				int u2 = (i*(stacks)+u) % stacks;
				int v = (u2) + (i*stacks);
				int w = v + stacks;
				indices.add(v);
				indices.add(v+1);
				indices.add(w);
				// The last column adds only one triangle, and its v + 1 is the first vertex of the
				// next row, which sits at w's position, so that triangle has zero area.
				if(j < stacks - 1) {
					indices.add(w);
					indices.add(v+1);
					indices.add(w+1);
				}
			}
		}
		setGeometry(vertices,normals,indices);
	}

	public ShapeMeshFactory() {
		
	}
}

/*
 * Builds line-mode meshes with zero normals: either a circle of slices points in the xz plane
 * joined end to end, or a single two-point segment.
 */
package unnamed;

import java.util.ArrayList;

/** Line circle primitive */
public class CircleLineMesh extends MeshBuffer {
	/**
	 * Circle of the given radius in the xz plane, drawn as line segments.
	 */
	public CircleLineMesh(float radius, int slices) {
		lineMode = true;
		ArrayList<Float> vertices = new ArrayList<Float>(3*slices);
		ArrayList<Float> normals = new ArrayList<Float>(3*slices);
		ArrayList<Integer> indices = new ArrayList<Integer>(2*slices);
		for(int i = 0; i < slices; i++) {
			double angle = Math.PI*2 * i / slices;
			float x = radius * (float)Math.cos(angle);
			float z = radius * (float)Math.sin(angle);
			addFloats(vertices, x,0,z);
			addFloats(normals, 0,0,0);
			indices.add(i);
			// Each point is joined to the next and the last one back to index 0, so slices = 4
			// gives the pairs 0-1, 1-2, 2-3 and 3-0.
			indices.add(i == slices - 1 ? 0 : i+1);
		}
		setGeometry(vertices,normals,indices);
	}
	public CircleLineMesh() {
		lineMode = true;
		ArrayList<Float> vertices = new ArrayList<Float>(3*2);
		for(int i = 0; i < 3*2; i++) {
			// Only float 4, the y of the second point, is 1, which gives the points (0,0,0) and
			// (0,1,0).
			vertices.add( i == 4 ? 1f : 0f);
		}
		ArrayList<Float> normals = new ArrayList<Float>(3*2);
		for(int i = 0; i < 3*2; i++) {
			normals.add(0f);
		}
		
		setGeometry(vertices,normals,null);
	}
	
}

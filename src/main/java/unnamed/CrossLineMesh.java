/*
 * Builds a fixed line-mode widget along the z axis from ten hard-coded points, with zero normals
 * and no index list.
 */
package unnamed;

import java.util.ArrayList;

/** Simple cross widget mesh.
 * 
 */
public final class CrossLineMesh extends MeshBuffer {	
	public CrossLineMesh() {
		lineMode = true;
		ArrayList<Float> vertices = new ArrayList<Float>(3*10);
		// Taken as consecutive pairs, the points give five segments: two short barbs at z = -6, a
		// shaft from -6 to 6, and two barbs at z = 6, each barb ending 0.1 off the axis at |z| =
		// 5.7.
		vertices.add(0f);
		vertices.add(0f);
		vertices.add(-6f);
		
		vertices.add(0.1f);
		vertices.add(0f);
		vertices.add(-5.7f);
		
		vertices.add(0f);
		vertices.add(0f);
		vertices.add(-6f);
		
		vertices.add(-0.1f);
		vertices.add(0f);
		vertices.add(-5.7f);
		
		vertices.add(0f);
		vertices.add(0f);
		vertices.add(-6f);
		
		vertices.add(0f);
		vertices.add(0f);
		vertices.add(6f);
		
		vertices.add(0f);
		vertices.add(0f);
		vertices.add(6f);
		
		vertices.add(0.1f);
		vertices.add(0f);
		vertices.add(5.7f);
		
		vertices.add(0f);
		vertices.add(0f);
		vertices.add(6f);
		
		vertices.add(-0.1f);
		vertices.add(0f);
		vertices.add(5.7f);
		ArrayList<Float> normals = new ArrayList<Float>(3*10);
		for(int i = 0; i < 3*10; i++) {
			normals.add(0f);
		}
		
		setGeometry(vertices,normals,null);
		
	}
}

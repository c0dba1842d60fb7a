/*
 * Turns a list of Residue points into a tube mesh. buildSegments makes a RibbonFrame for each
 * residue and adds frames from the optional start and end caps. It points each frame at the next
 * one's center, samples a curve through the frame midpoints, then trims the padding frames.
 * buildMesh passes the frames to a RibbonMesh and builds the chunk buffers, and render draws them.
 * The three calls must run in that order, and all of them skip a three-point ribbon that lacks
 * either cap.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * Cartoon mesh generator.
 *
 */
public final class Ribbon extends RibbonBase {
	private final ArrayList points;
	private final ArrayList segments = new ArrayList();
	private final float width;
	private RibbonMesh mesh;
	private RibbonBase startCap;
	private RibbonBase endCap;
	
	/**
	 * points must hold Residue objects, because buildSegments casts each entry.
	 */
	public Ribbon(ArrayList points, float width) {
		super(points);
		this.points = points;
		this.width = width;
	}
	
	public final void buildSegments() {
		// segments stays unbuilt in this case, so buildMesh and render must use the same test.
		if (points.size() == 3 && (startCap == null || endCap == null)) {
			// Three-point segments are skipped unless both caps are set
			
			return;
		}
		
		segments.clear();
		
		if (startCap != null) {
			startCap.appendSections(segments, true);
		}
	
		for (int i = 0; i < points.size(); i++){
			Residue residue = (Residue) points.get(i);
			
			RibbonFrame section = new RibbonFrame(residue.getName());
			section.getCenter().set(residue.getCenter().getX(), residue.getCenter().getY(), residue.getCenter().getZ());
			section.getNeighbor().set(residue.getNeighbor().getX(), residue.getNeighbor().getY(), residue.getNeighbor().getZ());
							
			segments.add(section);
		}
		
		if (endCap != null) {
			endCap.appendSections(segments, false);
		}
			
		if (!segments.isEmpty()) {
			// Each frame's normal and midpoint come from the next frame's center, so the last
			// frame is never updated.
			for(int i = 0; i < segments.size()-1; i++){
				((RibbonFrame)segments.get(i)).update(((RibbonFrame)segments.get(i+1)).getCenter());
			}
			
			// Sampling needs two frames before and one after, and the loop stops three short of
			// the end. With 10 frames, indices 2 to 6 are sampled.
			for(int i = 2; i < segments.size()-3; i++) {
				((RibbonFrame)segments.get(i)).computeSamples((RibbonFrame)segments.get(i-2),
						(RibbonFrame)segments.get(i-1), 
						(RibbonFrame)segments.get(i+1),
						SettingsRegistry.meshCylinderplankVerticalResolution.value);
			}
					
			// Drop the first and last three sections
			for(int i = 0; i < 3; i++){
				// Removes three frames from each end, so at least six are needed. With 10 frames,
				// the original indices 3 to 6 remain, and all of them were sampled.
				segments.remove(0);
				segments.remove(segments.size()-1);
			}
		}
	}
	
	public final void buildMesh() {
		if (points.size() == 3 && (startCap == null || endCap == null)) {
			// Three-point segments are skipped unless both caps are set
			
			return;
		}
		
		mesh = new RibbonMesh(segments);
		mesh.generateGeometry();
		
		Iterator i = mesh.getMeshes().iterator();
			
		while(i.hasNext()) {
			MeshChunk chunk = (MeshChunk)i.next();
				
			chunk.buildBuffers();	
		}
	}
	
	public final void render(GL2 gl, LightingShader lightingShader, ColorPicker pipeline, MatrixStack matrixStack) {
		if (points.size() == 3 && (startCap == null || endCap == null)) {
			// Three-point segments are skipped unless both caps are set
			
			return;
		}
		
		// The shadow intensity comes from the ribbon width, and it is set only under the chain
		// color scheme.
		if (SettingsRegistry.renderCylinderplankColorfunction.value
				== ColorSchemeType.CHAIN.getValue()) {
			lightingShader.setShadowIntensity(gl, computeIntensity(width));
		}
		
		mesh.draw(gl, lightingShader);
	}

	public final void setStartCap(RibbonBase startCap) {
		this.startCap = startCap;
	}

	public final void setEndCap(RibbonBase endCap) {
		this.endCap = endCap;
	}
	
	@Override
	protected final Point3f[] getStartPoints() {
		// Ribbon gives no cap points of its own; caps come from the RibbonBase objects set as
		// start and end caps.
		return null;
	}

	@Override
	protected final Point3f[] getEndPoints() {
		return null;
	}
}

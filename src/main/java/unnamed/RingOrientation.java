package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.vecmath.Point2f;
import javax.vecmath.Vector2f;

/**
 * Finds the 2D rotation that aligns the mapped atoms (map values) with the reference atoms (map
 * keys). It also tries a mirrored variant.
 */
public final class RingOrientation extends AbstractFingerprint {
	
	/**
	 * The centroid of the mapped target atoms, around which the rotation applies.
	 */
	private Point2f centroid;
	
	/**
	 * true when the mirrored alignment fits better than the plain rotation; 
	 * otherwise false
	 */
	private boolean flipped = false;
	
	/**
	 * Only computeRotation sets this to true. Each call sets it again for that call's result.
	 */
	public final boolean isFlipped() {
		return this.flipped;
	}
	
	/**
	 * Null until computeRotation runs. After that it holds the centroid of the value atoms.
	 */
	public final Point2f getCentroid() {
		return this.centroid;
	}
	
	/**
	 * 
	 * @param atomMap HashMap mapping reference {@link Atom3}s (keys) to
	 * the {@link Atom3}s to be aligned (values)
	 * @return the rotation that best aligns the mapped atoms with the reference atoms
	 */
	public final double computeRotation(HashMap atomMap) {
		
		// determine the centroid of each structure 
		Point2f ringCentroid = new Point2f();
		Point2f inChiCentroid = new Point2f();
		
		// Despite the variable names, ringCentroid sums the key atoms and inChiCentroid sums the
		// value atoms. An empty map divides by zero below, which gives NaN centroids and a
		// rotation of 0.
		for (Iterator atoms = atomMap.entrySet().iterator(); atoms.hasNext(); ) {
			Map.Entry mapEntry = (Map.Entry) atoms.next();
			Atom3 inChiAtom = (Atom3) mapEntry.getKey();
			Atom3 inputRingAtom = (Atom3) mapEntry.getValue();
			
			ringCentroid.x += inChiAtom.getCoordinates().x;
			ringCentroid.y += inChiAtom.getCoordinates().y;
			inChiCentroid.x += inputRingAtom.getCoordinates().x;
			inChiCentroid.y += inputRingAtom.getCoordinates().y;
		}
		
		ringCentroid.scale(1.0f/(atomMap.size()));
		inChiCentroid.scale(1.0f/(atomMap.size()));
		this.centroid = inChiCentroid;
		
		// calculate rotation angle using Kabsch Algorithm
		float c = 0;
		float s = 0;
		float cFlip = 0;
		float sFlip = 0;
		ArrayList originalVertexVectors = new ArrayList(atomMap.size());
		ArrayList rotatedVertexVectors = new ArrayList(atomMap.size());
		ArrayList rotatedFlippedVertexVectors = new ArrayList(atomMap.size());
		
		for (Iterator atoms = atomMap.entrySet().iterator(); atoms.hasNext(); ) {
			Map.Entry mapEntry = (Map.Entry) atoms.next();
			Atom3 inChiAtom = (Atom3) mapEntry.getKey();
			Atom3 inputRingAtom = (Atom3) mapEntry.getValue();
			
			//keep relative, 0-centered coordinates for each vector
			float inchiDX = inChiAtom.getCoordinates().x-ringCentroid.x;
			float inchiDY = inChiAtom.getCoordinates().y-ringCentroid.y;
			originalVertexVectors.add(new Vector2f(inchiDX, inchiDY));
			float mdlDX = inputRingAtom.getCoordinates().x-inChiCentroid.x;
			float mdlDY = inputRingAtom.getCoordinates().y-inChiCentroid.y;
			rotatedVertexVectors.add(new Vector2f(mdlDX, mdlDY));
			// The mirrored copy negates x, which reflects the vector across the y axis.
			rotatedFlippedVertexVectors.add(new Vector2f(-mdlDX, mdlDY));
			
			// sum up change in each vector into dot and cross product vectors 
			// to find the rotation that will best align them
			// will use this rotation angle to estimate where each vertex should be
			c+= (mdlDX*inchiDX + mdlDY*inchiDY);
			s += (-mdlDX*inchiDY + mdlDY*inchiDX);
			// The same sums are taken against the mirrored value vectors.
			cFlip += (-mdlDX*inchiDX + mdlDY*inchiDY);
			sFlip += (mdlDX*inchiDY + mdlDY*inchiDX);
		}
		
		// solve for angular difference using atan of the products
		double thetaRad = Math.atan2(s, c);
		double thetaRadFlip = Math.atan2(sFlip, cFlip);
		
		// use dot product to determine orientation of vector difference (+pi or -pi)
		double cosOrientation = Math.cos(thetaRad);
		double sinOrientation = Math.sin(thetaRad);
		if ((c*cosOrientation + s*sinOrientation) < 0) { 
			thetaRad += Math.PI;
		}
		double cosOrientationFlip = Math.cos(thetaRadFlip);
		double sinOrientationFlip = Math.sin(thetaRadFlip);
		if ((cFlip*cosOrientationFlip + sFlip*sinOrientationFlip) < 0) { 
			thetaRadFlip += Math.PI;
		}
		
		for (Iterator vectors = rotatedVertexVectors.iterator(); vectors.hasNext();) {
			Vector2f originalVector = (Vector2f) vectors.next();
			// Each vector is rebuilt from its length and its angle plus the rotation. set()
			// updates the object already in the list.
			double vectorTheta = GeometryUtil.vectorAngle(0, 0, originalVector.x, originalVector.y, 0, false);
			float mag = originalVector.length();
			vectorTheta += thetaRad;
			Vector2f rotatedVector = new Vector2f(mag * (float) Math.cos(vectorTheta), mag * (float) Math.sin(vectorTheta));
			originalVector.set(rotatedVector);
		}
		
		for (Iterator vectors = rotatedFlippedVertexVectors.iterator(); vectors.hasNext();) {
			Vector2f flippedVector = (Vector2f) vectors.next();
			double vectorTheta = GeometryUtil.vectorAngle(0, 0, flippedVector.x, flippedVector.y, 0, false);
			float mag = flippedVector.length();
			vectorTheta += thetaRadFlip;
			Vector2f rotatedFlippedVector = new Vector2f(mag * (float) Math.cos(vectorTheta), mag * (float) Math.sin(vectorTheta));
			flippedVector.set(rotatedFlippedVector);
		}
		
		// deviation check		
		float totalDeviation = 0;
		float totalFlippedDeviation = 0;
		// All three lists were filled in the same iteration, so index i refers to the same atom
		// pair in each.
		for (int i = 0; i < rotatedVertexVectors.size(); i++) {
			Vector2f originalVector = (Vector2f) originalVertexVectors.get(i);
			Vector2f rotatedVector = (Vector2f) rotatedVertexVectors.get(i);
			Vector2f rotatedFlippedVector = (Vector2f) rotatedFlippedVertexVectors.get(i);
			
			totalDeviation += GeometryUtil.deviation(originalVector.x, originalVector.y, rotatedVector.x, rotatedVector.y);
			totalFlippedDeviation += GeometryUtil.deviation(originalVector.x, originalVector.y, rotatedFlippedVector.x, rotatedFlippedVector.y);
		
		}
		// Strict comparison means a tie keeps the unmirrored rotation. When the mirror wins, the
		// returned angle applies to x-negated coordinates.
		this.flipped = false;
		if (totalFlippedDeviation < totalDeviation) {
			thetaRad = thetaRadFlip;
			this.flipped = true;
		}
		
		// The angle is in radians.
		return thetaRad;
	}
}

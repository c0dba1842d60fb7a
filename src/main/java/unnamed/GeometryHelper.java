/*
 * Turns geometric derivatives into per-atom calls to Minimizer.addGradient, reading positions from
 * the problem's coordinate column, where atom i occupies rows 3i to 3i+2. In every force helper,
 * the contributions handed to the atoms sum to zero over those atoms. computeAngleVectors must run
 * before applyAngleForces, whose matrices argument is the array it returns. findMatchingResidues
 * compares the stored chain with a sub-chain window by window, and ringCoordinates spaces n points
 * evenly on a circle.
 */
package unnamed;

import javax.vecmath.Point2f;
import javax.vecmath.Vector3d;

/**
 * Static helpers that add per-atom contributions to a Minimizer through addGradient. Instances also
 * match a sub-sequence against one chain.
 */
public class GeometryHelper {
	/**
	 * The sequence that findMatchingResidues searches; if it is null, that method returns an empty
	 * array.
	 */
	private final Sequence chain;

	public static void applyBondStretch(
			final Minimizer problem, 
			final int atomIndex1, 
			final int atomIndex2, 
			final double scale, 
			final double distance) 
	{
		final Matrix coordinates = problem.getCoordinates();
		// distance must be the current, non-zero separation. For example, atoms at (0,0,0) and
		// (3,4,0) with distance 5 give the direction (0.6, 0.8, 0).
		final double dirX = (coordinates.get(atomIndex2 * 3, 0) - coordinates.get(atomIndex1 * 3, 0)) / distance;
		final double dirY = (coordinates.get(atomIndex2 * 3 + 1, 0) - coordinates.get(atomIndex1 * 3 + 1, 0)) / distance;
		final double dirZ = (coordinates.get(atomIndex2 * 3 + 2, 0) - coordinates.get(atomIndex1 * 3 + 2, 0)) / distance;
		problem.addGradient(atomIndex1, -scale, dirX, dirY, dirZ);
		problem.addGradient(atomIndex2, scale, dirX, dirY, dirZ);
	}
	
	public static Vector3d[] computeAngleVectors(
			final Minimizer problem, 
			final int atomIndex1, 
			final int atomIndex2, 
			final int atomIndex3, 
			final double scale, 
			final Vector3d v11, 
			final Vector3d v22, 
			final double p, 
			final double t)
	{
		// vn is normal to the plane of both arms. Crossing each arm with it gives an in-plane
		// vector perpendicular to that arm, scaled by -1/p or 1/t, so p and t must be non-zero.
		final Vector3d vn = new Vector3d();
		vn.cross(v11, v22);
		final Vector3d v1 = new Vector3d();
		final Vector3d v2 = new Vector3d();
		v1.cross(v11, vn);
		v1.scale(-1.0 / p);
		v2.cross(v22, vn);
		v2.scale(1.0 / t);
		problem.addGradient(atomIndex1, -scale, v1.x, v1.y, v1.z);
		// The middle atom gets the sum of both end vectors with the opposite sign, so the three
		// calls sum to zero.
		problem.addGradient(atomIndex2, scale, v1.x + v2.x, v1.y + v2.y, v1.z + v2.z);
		problem.addGradient(atomIndex3, -scale, v2.x, v2.y, v2.z);
		// The order matters: applyAngleForces reads entries 0 and 1 as the perpendicular vectors
		// and entries 2 and 3 as the two arm vectors.
		return new Vector3d[] { v1, v2, v11, v22 };
	}
	
	public static void applyAngleForces(
			final Minimizer problem, 
			final int atomIndex1, 
			final int atomIndex2, 
			final int atomIndex3, 
			final double scale11, 
			final double scale12, 
			final double scale2, 
			final Vector3d[] matrices)
	{
		final Vector3d v1 = matrices[0];
		final Vector3d v2 = matrices[1];
		problem.addGradient(atomIndex1, -scale2, v1.x, v1.y, v1.z);
		problem.addGradient(atomIndex2, scale2, v1.x + v2.x, v1.y + v2.y, v1.z + v2.z);
		problem.addGradient(atomIndex3, -scale2, v2.x, v2.y, v2.z);
		// scale11 acts along the first arm between atoms 1 and 2, and scale12 along the second arm
		// between atoms 3 and 2, each pair with opposite signs.
		final Vector3d vScale11 = matrices[2];
		problem.addGradient(atomIndex1, scale11, vScale11.x, vScale11.y, vScale11.z);
		problem.addGradient(atomIndex2, -scale11, vScale11.x, vScale11.y, vScale11.z);
		final Vector3d vScale12 = matrices[3];
		problem.addGradient(atomIndex3, scale12, vScale12.x, vScale12.y, vScale12.z);
		problem.addGradient(atomIndex2, -scale12, vScale12.x, vScale12.y, vScale12.z);
	}
	
	public static void applyImproperForces(
			final Minimizer problem, 
			final int atomIndexA, 
			final int atomIndexB, 
			final int atomIndexC, 
			final int atomIndexD, 
			final double scalePreservingImproperAngles, 
			final Vector3d v11, 
			final Vector3d v22, 
			final Vector3d v33, 
			final Vector3d v44, 
			final Vector3d v55, 
			final double distance12, 
			final double distance34) 
	{
		// theta1 and theta2 are supplements of the arm angles; a sine of zero (collinear arms)
		// divides by zero below.
		final double theta1 = Math.PI - v11.angle(v22);
		final double theta2 = Math.PI - v22.angle(v33);
		final Vector3d v1 = new Vector3d(v44);
		v1.scale(-1.0 / (distance12 * distance12 * Math.sin(theta1) * Math.sin(theta1)));
		final Vector3d v2 = new Vector3d(v55);
		v2.scale(1.0 / (distance34 * distance34 * Math.sin(theta2) * Math.sin(theta2)));
		final Vector3d vQ = new Vector3d();
		vQ.scale(-(v22.dot(v33) + 1.0), v2);
		vQ.scaleAdd(v22.dot(v11), v1, vQ);
		final Vector3d tmp = new Vector3d();
		tmp.add(v1, v2);
		tmp.add(vQ);
		// B receives minus the sum of the other three vectors, so all four contributions sum to
		// zero.
		tmp.scale(-1.0);
		problem.addGradient(atomIndexA, scalePreservingImproperAngles, v1.x, v1.y, v1.z);
		problem.addGradient(atomIndexB, scalePreservingImproperAngles, tmp.x, tmp.y, tmp.z);
		problem.addGradient(atomIndexC, scalePreservingImproperAngles, vQ.x, vQ.y, vQ.z);
		problem.addGradient(atomIndexD, scalePreservingImproperAngles, v2.x, v2.y, v2.z);
	}
	
	public static void applyTorsionForces(
			final Minimizer problem, 
			final int atomIndexA, 
			final int atomIndexB, 
			final int atomIndexC, 
			final int atomIndexD, 
			final double scaleTorsionSine, 
			final Vector3d v1, 
			final Vector3d v2, 
			final Vector3d v3, 
			final Vector3d v4, 
			final double scale1, 
			final double scale2, 
			final double scale3) 
	{
		// scale1 to scale3 act as lengths, and the bond vectors are divided by them in place, so
		// callers see v1 to v4 changed after the call.
		final double lengthR = 1.0 / scale1;
		final double lengthS = 1.0 / scale2;
		final double lengthT = 1.0 / scale3;
		// normalize the three bond vectors by their lengths
		v1.scale(lengthR);
		v2.scale(lengthS);
		v3.scale(lengthT);
		// thetaSine is a divisor below, so v1 and v3 must not be parallel.
		final double theta = v1.angle(v3);
		final double thetaCosine = Math.cos(theta);
		final double thetaSine = Math.sin(theta);
		v4.scale(1.0 / v4.length());
		final double scalarCosineRight = v4.dot(v2);
		final Vector3d vA = new Vector3d();
		vA.cross(v3, v2);
		final Vector3d vB = new Vector3d(v3);
		vB.scale(thetaCosine);
		vB.sub(v1);
		vB.scale(scalarCosineRight / thetaSine);
		vA.add(vB);
		vA.scale(1.0 / (scale1 * thetaSine));
		final Vector3d vC = new Vector3d();
		vC.cross(v2, v1);
		final Vector3d vD = new Vector3d(v1);
		vD.scale(thetaCosine);
		vD.sub(v3);
		vD.scale(scalarCosineRight / thetaSine);
		vC.add(vD);
		vC.scale(1.0 / (scale3 * thetaSine));
		final Vector3d vE = new Vector3d(v4);
		final Vector3d vF = new Vector3d(v2);
		vF.scale(scalarCosineRight);
		vE.sub(vF);
		vE.scale(lengthS);
		final Vector3d vAA = new Vector3d(vA);
		vAA.add(vC);
		vAA.add(vE);
		// A gets the sum vA + vC + vE, while B, C and D each get one part with the opposite sign.
		problem.addGradient(atomIndexA, scaleTorsionSine, vAA.x, vAA.y, vAA.z);
		problem.addGradient(atomIndexB, -scaleTorsionSine, vA.x, vA.y, vA.z);
		problem.addGradient(atomIndexC, -scaleTorsionSine, vC.x, vC.y, vC.z);
		problem.addGradient(atomIndexD, -scaleTorsionSine, vE.x, vE.y, vE.z);
	}
	
	public GeometryHelper(final Sequence chain) {
		this.chain = chain;
	}
	
	public boolean[] findMatchingResidues(final Sequence subChain) {
		if (this.chain == null) {
			return new boolean[0];
		}
		// One flag per chain monomer. All flags stay false on a null sub-chain, a type mismatch or
		// a sub-chain longer than the chain.
		final boolean result[] = new boolean[this.chain.getMonomers().size()];
		if (subChain == null) {
			return result;
		}
		if (subChain.getMonomers().size() <= this.chain.getMonomers().size()) {
			if (subChain.getType() == this.chain.getType()) {
				// Windows start at every offset from 0 to chain length minus sub-chain length; for
				// example, lengths 5 and 2 give offsets 0 to 3.
				for (int h = 0; h < this.chain.getMonomers().size() - subChain.getMonomers().size() + 1; ++h) {
					boolean b = true;
					for (int i = 0; i < subChain.getMonomers().size(); ++i) {
						final Monomer q = this.chain.getMonomers().get(h + i);
						final Monomer qq = subChain.getMonomers().get(i);
						boolean cc = true;
						if (this.chain.getType() == SequenceType.PROTEIN) {
							// A monomer matches when the sub-chain's set contains all the chain
							// monomer's amino acids and none of the sub-chain's modifications
							// appear in it. DNA and RNA use nucleotides the same way, and other
							// types always match.
							if (!qq.getAminoAcids().containsAll(q.getAminoAcids())) {
								cc = false;
							}
							for (final AminoAcid aa : qq.getAminoAcidMods()) {
								if (q.getAminoAcids().contains(aa)) {
									cc = false;
								}
							}
						}
						else if (this.chain.getType() == SequenceType.DNA || this.chain.getType() == SequenceType.RNA) {
							if (!qq.getNucleotides().containsAll(q.getNucleotides())) {
								cc = false;
							}
							for (final Nucleobase a2 : qq.getNucleotideMods()) {
								if (q.getNucleotides().contains(a2)) {
									cc = false;
								}
							}
						}
						if (cc) {
							continue;
						}
						b = false;
						break;
					}
					if (b) {
						// Overlapping matches set the same flags again, so the result is the union
						// of all matching windows.
						for (int i = 0; i < subChain.getMonomers().size(); ++i) {
							result[h + i] = true;
						}
					}
				}
			}
		}
		return result;
	}
	
	public static float[][] ringCoordinates(int n, final float letterHeight, final Point2f location, final double angle) {
		// A negative n gives null, and n from 0 to 2 gives an array with no rows.
		if (n < 0) {
			return null;
		}
		if (n < 3) {
			return new float[0][2];
		}
		final float[][] results = new float[n][2];
		float arrowLength = 0.0f;
		float locationX = 0.0f;
		float locationY = 0.0f;
		// With a location, letterHeight also serves as the offset, so the first point lands
		// exactly on location: x = -r·cos(angle) + lx + r·cos(angle) = lx.
		if (location != null) {
			arrowLength = letterHeight;
			locationX = location.x;
			locationY = location.y;
		}
		final double totalAngle = 2.0 * Math.PI;
		final double stepAngle = totalAngle / n;
		// For example n 4, r 1, angle 0 and location (0,0) give the points (0,0), (1,1), (2,0) and
		// (1,-1), a square centred at (1,0). Without a location the circle is centred at the
		// origin.
		for (int m = 0; m < n; ++m) {
			results[m][0] = (float)(letterHeight * -Math.cos(stepAngle * m + angle) + locationX + arrowLength * Math.cos(angle));
			results[m][1] = (float)(letterHeight * Math.sin(stepAngle * m + angle) + locationY - arrowLength * Math.sin(angle));
		}
		return results;
	}
}

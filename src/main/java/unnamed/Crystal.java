/*
 * Models a crystal lattice from three cell lengths and three angles in radians, and keeps its
 * atoms in fractional coordinates. updateAxes turns the cell parameters into real-space axis
 * vectors, reciprocal axes, the cell volume, and a matrix from fractional to Cartesian coordinates
 * with its inverse. The setters only store values, so updateAxes must run again before those
 * derived results reflect them. getCorners and getUnitCellAtoms read the index ranges set by
 * setRanges and convert the repeated cells to Cartesian points through the matrix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public final class Crystal
{
        /**
         * Holds one [low, high] pair of cell indices per axis. Both bounds are inclusive, and
         * setRanges keeps high at least equal to low.
         */
        private final int[][] ranges = new int[][]
        {{0, 0}, {0, 0}, {0, 0}};
        /**
         * Atom positions here are fractional: addAtomCartesian converts before storing, and
         * getUnitCellAtoms multiplies them by cartesianMatrix.
         */
        private final ArrayList atoms = new ArrayList();
        /**
         * Added to each corner returned by getCorners.
         */
        private final Vector3f offset = new Vector3f();
        private final Vector3d[] axes = new Vector3d[3], // real-space
                recipAxes = new Vector3d[3];	// reciprocal
        /**
         * Angles are radians within the bounds clampAngle allows, and lengths are always positive.
         */
        private double a, b, c, alpha, beta, gamma, volume;
        /**
         * Both matrices are rebuilt together on each updateAxes call.
         */
        private Matrix cartesianMatrix, inverseMatrix;
        private UnitCell view;

        /* Constructors */
        
        public Crystal(double a, double b, double c, double alpha, double beta, double gamma)
        {
                // A zero or negative length is replaced by 1.0, the same rule the length setters
                // apply.
                this.a = (a <= 0.0) ? 1.0 : a;
                this.b = (b <= 0.0) ? 1.0 : b;
                this.c = (c <= 0.0) ? 1.0 : c;
                this.alpha = clampAngle(alpha);
                this.beta = clampAngle(beta);
                this.gamma = clampAngle(gamma);
                // Must follow the field assignments, since the axes, the volume and both matrices
                // are computed from them.
                this.updateAxes();
        }
        
        /* Private methods */
        
        // keeps an angle in radians between 1 and 179 degrees
        private static double clampAngle(double a)
        {
                // Values at or below 0 become one degree and values at or above pi become 179
                // degrees, both in radians. Anything in between is kept as given.
                return (a <= 0.0) ? Math.PI / 180.0 : (a >= Math.PI) ? 3.12413936106985 : a;
        }
        
        public final void updateAxes()
        {
                // The a axis lies along x, and the b axis lies in the xy-plane at angle gamma from
                // it.
                this.axes[0] = new Vector3d(this.a, 0.0, 0.0);
                double cosGamma = Math.cos(this.gamma);
                double sinGamma = Math.sin(this.gamma);
                this.axes[1] = new Vector3d(this.b * cosGamma, this.b * sinGamma, 0.0);
                double cosAlpha = Math.cos(this.alpha);
                double cosBeta = Math.cos(this.beta);
                double sinBeta = Math.sin(this.beta);
                this.axes[2] = new Vector3d(this.c * cosBeta, 0.0, this.c * sinBeta);
		// The c axis starts at angle beta in the xz-plane, and k then tilts it so that its angle
		// to b is alpha while its angle to a stays beta. When all angles are 90 degrees every
		// cosine is 0, k is 0 and the c axis stays (0, 0, c).
		double k = (cosGamma * cosBeta - cosAlpha) / (sinGamma * sinBeta);
                this.axes[2].y = this.axes[2].z * -k;
                // Scaling z by sqrt(1 - k*k) keeps the axis length at c once y is set.
                this.axes[2].z *= (Math.sqrt(1.0 - k * k));
                
                // recalculate volume and reciprocal axes
                
                Vector3d v;
                
                for (int i = 0; i < 3; i++)
                {
                        v = new Vector3d();
                        // Each reciprocal entry starts as the cross product of the other two axes:
                        // b x c, then c x a, then a x b.
                        v.cross(this.axes[(i + 1) % 3], this.axes[(i + 2) % 3]);
                        this.recipAxes[i] = v;
                }
                
                // The triple product a . (b x c) gives the cell volume; for a right-angled cell
                // with sides 2, 3 and 4 it is 24.
                this.volume = this.axes[0].dot(this.recipAxes[0]);
		k = 1.0 / volume;
                
                for (int i = 0; i < 3; i++)
                {
                        // Dividing by the volume makes each reciprocal axis dot its matching real
                        // axis to 1 and the other two to 0.
                        this.recipAxes[i].scale(k);
                }
                
                // m equals the y component of the c axis divided by c. The sixteen values
                // therefore list the a, b and c axis vectors computed above, each padded with a 0,
                // followed by (0, 0, 0, 1).
                double m = (cosAlpha - cosGamma * cosBeta) / sinGamma;
                this.cartesianMatrix = new Matrix(new double[]
                {a, 0.0, 0.0, 0.0, b * cosGamma, b * sinGamma, 0.0, 0.0, c * cosBeta,
                        c * m, c * Math.sqrt(1.0 - cosBeta * cosBeta - m * m),
                        0.0, 0.0, 0.0, 0.0, 1.0}, 4);
                // addAtomCartesian uses this inverse to turn Cartesian positions back into
                // fractional ones.
                this.inverseMatrix = this.cartesianMatrix.inverse();
        }
        
        private Point3f toCartesian(float x, float y, float z)
        {
                // The fourth component is 0, so the final (0, 0, 0, 1) group contributes nothing
                // to the three coordinates read back.
                ColumnVector v = new ColumnVector(new float[] {x, y, z, 0f});
                Matrix result = this.cartesianMatrix.times(v);
                return new Point3f((float) result.get(0, 0), (float) result.get(1, 0), (float) result.get(2, 0));
        }
        
        /* Public methods */
        
        public final UnitCell getView()
        {
                // Created on first request and reused afterwards.
                if (this.view == null)
                        this.view = new UnitCell(this);
                
                return this.view;
        }
        
        public final ArrayList getCorners(boolean limitToRanges)
        {
                Point3f corner = new Point3f();
                // Without range limits the box is a single cell, running from 0 to 1 on each
                // fractional axis.
                int aa = 1, bb = 1, cc = 1;
                
                if (limitToRanges)
                {
                        corner.x += this.ranges[0][0];
                        corner.y += this.ranges[1][0];
                        corner.z += this.ranges[2][0];
                        // Counts cells inclusively: a range of 0 to 1 gives 2, so the far corner
                        // sits at fractional x = 2.
                        aa = this.ranges[0][1] - this.ranges[0][0] + 1;
                        bb = this.ranges[1][1] - this.ranges[1][0] + 1;
                        cc = this.ranges[2][1] - this.ranges[2][0] + 1;
                }
                
                ArrayList list = new ArrayList(8);
                // The order is the origin, the three axis ends, the three face diagonals, and then
                // the far corner.
                list.add(this.toCartesian(corner.x, corner.y, corner.z));
                list.add(this.toCartesian(corner.x + aa, corner.y, corner.z));
                list.add(this.toCartesian(corner.x, corner.y + bb, corner.z));
                list.add(this.toCartesian(corner.x, corner.y, corner.z + cc));
                list.add(this.toCartesian(corner.x + aa, corner.y + bb, corner.z));
                list.add(this.toCartesian(corner.x + aa, corner.y, corner.z + cc));
                list.add(this.toCartesian(corner.x, corner.y + bb, corner.z + cc));
                list.add(this.toCartesian(corner.x + aa, corner.y + bb, corner.z + cc));
                // offset all corners
                Iterator i = list.iterator();
                Point3f point;
                
                while (i.hasNext())
                {
                        point = (Point3f) i.next();
                        // Shifts each new point in place; the stored offset itself does not
                        // change.
                        point.add(this.offset);
                }
                
                return list;
        }
        
        public final ArrayList getUnitCellAtoms()
        {
                ArrayList list = new ArrayList();
                CrystalAtom atom;
                
                // Every cell in the inclusive ranges gets a shifted copy of every stored atom.
                // Ranges of 0 to 1 on x only, with three atoms, yield 2 * 1 * 1 * 3 = 6 atoms.
                for (int a = this.ranges[0][0]; a < this.ranges[0][1] + 1; a++)
                {
                        for (int b = this.ranges[1][0]; b < this.ranges[1][1] + 1; b++)
                        {
                                for (int c = this.ranges[2][0]; c < this.ranges[2][1] + 1; c++)
                                {
                                        Iterator i = this.atoms.iterator();
                                        
                                        while (i.hasNext())
                                        {
                                                atom = (CrystalAtom) i.next();
                                                // The position is copied into a new point so the
                                                // stored atom keeps its fractional coordinates.
                                                Point3d point = new Point3d(atom.getPosition());
                                                point.x += a;
                                                point.y += b;
                                                point.z += c;
                                                CrystalAtom a4 = new CrystalAtom(point, atom.getElement());
                                                // The new atom gets its own qualifier map holding
                                                // the same values.
                                                a4.getQualifiers().putAll(atom.getQualifiers());
                                                list.add(a4);
                                        }
                                }
                        }
                }
                // transform all to Cartesian coordinates
                Iterator i = list.iterator();
                ColumnVector v;
                Matrix result;
                
                while (i.hasNext())
                {
                        atom = (CrystalAtom) i.next();
                        v = new ColumnVector(new double[] {atom.getPosition().x, atom.getPosition().y, atom.getPosition().z, 0});
                        result = this.cartesianMatrix.times(v);
                        // Writes into the copy's live point, replacing its fractional coordinates
                        // with Cartesian ones.
                        atom.getPosition().set(result.get(0, 0), result.get(1, 0), result.get(2, 0));
                }
                
                return list;
        }
        
        public final void addAtom(CrystalAtom atom)
        {
                this.atoms.add(atom);
        }
        
        public final void addAtomCartesian(CrystalAtom atom)
        {
                // The caller's atom is changed in place to fractional coordinates and then stored
                // as is, not copied.
                ColumnVector v = new ColumnVector(new double[] {atom.getPosition().x, atom.getPosition().y, atom.getPosition().z, 0.0});
                Matrix result = this.inverseMatrix.times(v);
                atom.getPosition().set(result.get(0, 0), result.get(1, 0), result.get(2, 0));
                this.atoms.add(atom);
        }
        
        /* Public Accessors */
        
        public final Vector3d[] getAxes()
        {
                // The live array is returned, so callers can alter the axes without going through
                // updateAxes.
                return this.axes;
        }
        
        public final void setRanges(int x0, int x1, int y0, int y1, int z0, int z1)
        {
                this.ranges[0][0] = x0;
                // A high bound below the low one is raised to match it, so setRanges(2, 0, ...)
                // gives x a single cell at 2.
                this.ranges[0][1] = Math.max(x0, x1);
                this.ranges[1][0] = y0;
                this.ranges[1][1] = Math.max(y0, y1);
                this.ranges[2][0] = z0;
                this.ranges[2][1] = Math.max(z0, z1);
        }
        
        public final ArrayList getAtoms()
        {
                // Returns the live list; atoms added to it directly are taken as fractional.
                return this.atoms;
        }
        
        public final double getLengthA()
        {
                return this.a;
        }
        
        public final double getLengthB()
        {
                return this.b;
        }
        
        public final double getLengthC()
        {
                return this.c;
        }
        
        public final double getAlpha()
        {
                return this.alpha;
        }
        
        public final double getBeta()
        {
                return this.beta;
        }
        
        public final double getGamma()
        {
                return this.gamma;
        }
        
        public final int[][] getRanges()
        {
                // Returns the live array; writing to it bypasses the ordering that setRanges
                // keeps.
                return this.ranges;
        }
        
        /* Mutators */
        
        public final void setLengthA(double a)
        {
                // Stores the new length only; call updateAxes afterwards to refresh the axes,
                // volume and matrices.
                this.a = (a <= 0.0) ? 1.0 : a;
        }
        
        public final void setLengthB(double b)
        {
                this.b = (b <= 0.0) ? 1.0 : b;
        }
        
        public final void setLengthC(double c)
        {
                this.c = (c <= 0.0) ? 1.0 : c;
        }
        
        public final void setAlpha(double alpha)
        {
                // Clamped as in the constructor. Like the length setters, it leaves the derived
                // values unchanged until updateAxes runs.
                this.alpha = clampAngle(alpha);
        }
        
        public final void setBeta(double beta)
        {
                this.beta = clampAngle(beta);
        }
        
        public final void setGamma(double gamma)
        {
                this.gamma = clampAngle(gamma);
        }
        
}

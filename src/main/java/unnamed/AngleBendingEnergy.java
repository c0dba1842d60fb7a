/*
 * Pulls atoms toward target distances with a squared-difference energy, k·(r² − r0²)², applied to
 * atom pairs. Bonded pairs keep a fixed bond length. Bend angles are encoded as distances between
 * the two outer atoms of each angle. In 3D the constructor precomputes these angle triples. In 2D
 * they come from ring membership at each call, with six-membered rings also holding their 1-4
 * distance. allocate must run first: it embeds, scales and re-centres the coordinates that
 * computeTerms reads through addBendTerm, which accumulates energy, derivative and gradients.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * The <CODE>Minimizer</CODE> that handles angle bending in the minimization.
 */
public final class AngleBendingEnergy extends Minimizer {
   private static final double tetrahedralAngle = Math.toRadians(109.0); // Angle for an atom with 4 bonds
   private final double bondLength;                                      // 2D or 3D bond length
   private final double bondLengthSq;
   private final double forceConstantA;
   private final double forceConstantB;
   /**
    * Stays null in 2D, where only ring terms supply bends.
    */
   private ArrayList angleTerms;                                         // Preprocessed 1-3 bend list (3D)

   /**
    * Constructs an <CODE>AngleBendingEnergy</CODE> that will work on <CODE>molecule</CODE> in <CODE>dimensions</CODE>.
    */
   public AngleBendingEnergy(final int dimensions, final Molecule3 molecule) {
      super(dimensions, molecule);

      if (dimensions == 3) {
         bondLength = 1.5;
         final ArrayList atoms = molecule.getAtoms();

         // Use the bond data for the 3d bond bends.
         angleTerms = new ArrayList();
         Atom3 atom;
         for (int i = 0; i < atoms.size(); i++) {
            atom = (Atom3)atoms.get(i);
            // Each unordered pair of bonds is taken once (k starts at j + 1), so a centre with b
            // bonds adds b(b−1)/2 triples, e.g. 4 bonds give 6.
            if (atom.getBonds().size() > 1) { // an angle needs at least two bonds
               // An indexed copy lets the pair loops address bonds by position.
               final ArrayList bonds = new ArrayList(atom.getBonds());
               for (int j = 0; j < bonds.size(); j++) {
                  final Atom3 a1 = ((Bond2)bonds.get(j)).getOtherAtom(atom);
                  for (int k = j + 1; k < bonds.size(); k++) {
                     angleTerms.add(new Triple(a1, atom, ((Bond2)bonds.get(k)).getOtherAtom(atom)));
                   }
               }
            }
         }
      } else {
         bondLength = 1.2;
      }

      bondLengthSq = bondLength * bondLength;
      // By the cosine rule, two bonds of length L at angle θ put their ends 2L²(1 − cosθ) apart
      // squared, so this factor turns an angle into a rest distance.
      forceConstantA = 2.0 * bondLengthSq;
      // In 2D this is the squared 1-4 distance across a regular hexagon, (2L)² = 4·1.44 = 5.76; 3D
      // never uses it.
      forceConstantB = dimensions == 3 ? 0.0 : 4.0 * bondLengthSq;
   }

   @Override
   public final String getName() {
      return "";
   }

   @Override
   public final void allocate() {
      if (molecule == null) {
         return;
      }

      // Embed the molecule.
      Point3f position;
      // The current position is read before embedding, which replaces the coordinates, so the
      // molecule can be moved back there afterwards; a NaN component falls back to the origin.
      if (Float.isNaN((position = molecule.getPosition()).x) || Float.isNaN(position.y) || Float.isNaN(position.z)) {
         position = new Point3f();
      }
      new DirectEmbedder(molecule, dimensions).embed();
      if (dimensions == 3) {
         molecule.scaleToBondLength(1.5f, false);
      } else if (molecule instanceof DrawableMolecule) {
         ((DrawableMolecule)molecule).scaleToBondLength(1.2f, false);
      }
      molecule.centerAt(position);
      super.allocate();
   }

   /**
    * Adds one pair term between atom indices i and k. v[0] holds the distance r and the rest hold
    * the k − i coordinate differences. The returned derivative is dE/dr = 4·k·r·(r² − r0²).
    */
   private void addBendTerm(final double[] result, final boolean wantEnergy, final boolean wantFirstDerivative, final boolean wantSecondDerivative, final int i, final int k, final double forceConstant, final double restDistanceSq) {
      final double[] v;
      if (dimensions == 3) {
         v = new double[] {0, coordinates.get(k * dimensions, 0) - coordinates.get(i * dimensions, 0), coordinates.get(k * dimensions + 1, 0) - coordinates.get(i * dimensions + 1, 0), coordinates.get(k * dimensions + 2, 0) - coordinates.get(i * dimensions + 2, 0)};
      } else {
         v = new double[] {0, coordinates.get(k * dimensions, 0) - coordinates.get(i * dimensions, 0), coordinates.get(k * dimensions + 1, 0) - coordinates.get(i * dimensions + 1, 0)};
      } // Index 0 is the distance length...
      v[0] = Math.sqrt(v[1] * v[1] + v[2] * v[2] + (dimensions == 3 ? v[3] * v[3] : 0));

      final double e = forceConstant * (v[0] * v[0] - restDistanceSq) * (v[0] * v[0] - restDistanceSq);
      if (wantEnergy) {
         result[0] += e;
      }
      if (wantFirstDerivative || wantSecondDerivative) {
         final double dE = forceConstant * 4.0 * v[0] * (v[0] * v[0] - restDistanceSq);
         if (wantFirstDerivative) {
            result[1] += dE;
         }
         if (wantSecondDerivative) {
            // Splits dE/dr along the unit vector (k − i)/r, subtracting it from atom i and adding
            // it to atom k, so the two contributions cancel. When the atoms coincide, v[0] is zero
            // and these components are not finite.
            Matrix gradients = this.gradients;
            final double[] drDxi = v;
            final double dedR = dE;
            double fx, fy, fz = 0;
            fx = dedR / drDxi[0] * drDxi[1];
            gradients.set(i * dimensions, 0, gradients.get(i * dimensions, 0) - fx);
            fy = dedR / drDxi[0] * drDxi[2];
            gradients.set(i * dimensions + 1, 0, gradients.get(i * dimensions + 1, 0) - fy);
            if (dimensions == 3) {
               fz = dedR / drDxi[0] * drDxi[3];
               gradients.set(i * dimensions + 2, 0, gradients.get(i * dimensions + 2, 0) - fz);
            }
            gradients.set(k * dimensions, 0, gradients.get(k * dimensions, 0) + fx);
            gradients.set(k * dimensions + 1, 0, gradients.get(k * dimensions + 1, 0) + fy);
            if (dimensions == 3) {
               gradients.set(k * dimensions + 2, 0, gradients.get(k * dimensions + 2, 0) + fz);
            }
         }
      }
   }

   @Override
   public final void computeTerms(final double[] result, final boolean wantEnergy, final boolean wantFirstDerivative, final boolean wantSecondDerivative) {
      Bond2 b2;
      int k;

      // 1-2 terms: the bonded atoms.
      final ArrayList bonds = molecule.getBonds();
      for (int i1 = 0, s1 = bonds.size(); i1 < s1; i1++) {
         b2 = (Bond2)bonds.get(i1);
         // Bond terms use weight 3.0 against 1.0 for bends, so bond length dominates angle shape.
         addBendTerm(result, wantEnergy, wantFirstDerivative, wantSecondDerivative, ((Integer)indexMap.get(b2.getAtom1())).intValue(), ((Integer)indexMap.get(b2.getAtom2())).intValue(), 3.0, bondLengthSq);
      }

      // Dimension specific terms, the bendings and the rings...
      if (dimensions == 3) {
         // 1-3 terms, bending - 3D
         double angle;
         Triple tp;
         double restDistanceSq;
         for (int i1 = 0, s1 = angleTerms.size(); i1 < s1; i1++) {
            tp = (Triple)angleTerms.get(i1);
            angle = Math.PI / 2.0;     // Default: 90 deg.
            // The rest angle depends only on the centre atom's bond count. Every triple centre has
            // at least two bonds, so the 90° default applies only to more than four.
            switch (((Atom3)tp.getSecond()).getBonds().size()) {
               case 2:
                  angle = Math.PI;     // 2 connected: 180 deg, linear bond
                  break;
               case 3:
                  angle = (Math.PI * 2 / 3.0); // 3 connected: 120 deg.
                  break;
               case 4:
                  angle = tetrahedralAngle;    // 4 connected: 109 deg.
                  break;
               default:
            }
            // Example: three bonds at 120° with L = 1.5 give 4.5·(1 + 0.5) = 6.75, a rest distance
            // of about 2.60.
            restDistanceSq = forceConstantA * (1 - Math.cos(angle));
            addBendTerm(result, wantEnergy, wantFirstDerivative, wantSecondDerivative, ((Integer)indexMap.get(tp.getFirst())).intValue(), ((Integer)indexMap.get(tp.getThird())).intValue(), 1.0, restDistanceSq);
         }
      } else {
         // 1-3 terms - bendings, 2D
         ArrayList atoms;
         int n, atomi;
         double restDistanceSq;
         for (final Iterator itr = molecule.getRings().iterator(); itr.hasNext();) {
            final Ring ring = (Ring)itr.next();
            atoms = ring.getAtoms();
            n = atoms.size();
            final int h = (n == 6) ? 1 : 0;   // Six membered ring
            // For a regular n-gon the interior angle is π − 2π/n, so 1 − cos(interior) equals 1 +
            // cos(2π/n). A hexagon with L = 1.2 gives 2.88·1.5 = 4.32.
            restDistanceSq = forceConstantA * (1 + Math.cos((Math.PI * 2) / n));
            for (int j1 = 0; j1 < n; j1++) {
               // Wraps to (j1 + 2) mod n with one subtraction, since j1 + 2 < 2n; e.g. n = 5, j1 =
               // 4 gives 1.
               k = j1 + 2;
               if (k >= n) {
                  k -= n;
               }
               atomi = ((Integer)indexMap.get(atoms.get(j1))).intValue();
               addBendTerm(result, wantEnergy, wantFirstDerivative, wantSecondDerivative, atomi, ((Integer)indexMap.get(atoms.get(k))).intValue(), 1.0, restDistanceSq);
               // Each opposite pair is reached from both ends (atoms 0 and 3 from j1 = 0 and j1 =
               // 3), so every 1-4 term is added twice.
               if (h != 0) { // Extra six-ring constraint on the 1-4 distance
                  k = j1 + 3;
                  if (k >= n) {
                     k -= n;
                  }
                  addBendTerm(result, wantEnergy, wantFirstDerivative, wantSecondDerivative, atomi, ((Integer)indexMap.get(atoms.get(k))).intValue(), 1.0, forceConstantB);
               }
            }
         }
      }
   }
}

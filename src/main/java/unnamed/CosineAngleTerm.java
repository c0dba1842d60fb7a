package unnamed;

public final class CosineAngleTerm extends ThreeAtomTerm {
   private double cosTheta;     // Cosine of the rest angle

   // Constants for the angle term.
   private double cosFactor;
   private double sinSqFactor;
   private int angleType;       // 0: general, 2: linear, 3: trigonal, 4: set for hybridization 4 or 6.

   /** 
    * Constructs a <CODE>CosineAngleTerm</CODE> for the angle formed by the three specified atoms.
    */
   public CosineAngleTerm(final Atom3 a1, final Atom3 a2, final Atom3 a3) {
      super(a1, a2, a3);
   }

   /**
    * Computes this <CODE>CosineAngleTerm</CODE>'s parameters, given the
    * <CODE>AtomType</CODE>s of the atoms it contains and the bonds between them.
    */
   protected final void computeTerm(final AtomType type1, final AtomType type2, final AtomType type3, final Bond2 bond12, final Bond2 bond23) {
      cosTheta = Math.cos(type2.getTheta0());
      // Cosine rule: c^2 = a^2 + b^2 - 2ab .cos(theta).
      final double bondLength12 = Uff.computeRestLength(type1, type2, bond12);
      final double bondLength23 = Uff.computeRestLength(type2, type3, bond23);
      // The rest 1-3 distance follows from the two rest bond lengths and the rest angle.
      final double distanceSq, distance = Math.sqrt(bondLength12 * bondLength12 + bondLength23 * bondLength23 - bondLength12 * 2 * bondLength23 * cosTheta);
      distanceSq = distance * distance;
      // energy = 664.12·Z1·Z3/r⁵·(3·r12·r23·sin²θ0 − r²·cosθ0), where r is the rest 1-3 distance.
      energy = 664.12 * type1.getZeff() * type3.getZeff() / (distanceSq * distanceSq * distance) * (bondLength12 * 3 * bondLength23 * (1 - cosTheta * cosTheta) - distanceSq * cosTheta);

      // Angle constants
      cosFactor = 0.0;
      // Reset on every call so a recomputed term keeps no earlier values; types 2, 3 and 4 leave
      // both factors at zero.
      sinSqFactor = 0.0;
      angleType = 0;
      switch (type2.getHybridization()) {
         case 1:
            angleType = 2;    // linear
            break;
         case 2:
            angleType = 3;    // trigonal
            break;
         case 4:
         case 6:
            angleType = 4;
            break;
         default:
            break;
      }
      if (angleType == 0) {
         // For θ0 = 120°, sinSqFactor = 1/3 and cosFactor = 2/3. A rest angle of 0 or 180 degrees
         // makes this infinite.
         sinSqFactor = 1.0 / (4.0 * Math.pow(Math.sin(type2.getTheta0()), 2.0));
         cosFactor = -4.0 * sinSqFactor * cosTheta;
      }
   }

   public final double getCosTheta() {
      return cosTheta;
   }

   public final double getCosFactor() {
      return cosFactor;
   }

   public final double getSinSqFactor() {
      return sinSqFactor;
   }

   public final int getAngleType() {
      return angleType;
   }
}

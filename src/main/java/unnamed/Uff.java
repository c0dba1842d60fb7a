/*
 * Builds and evaluates the universal force field for one molecule: allocate() assigns an AtomType
 * to every atom and turns the bond graph into bond, angle, torsion, inversion and van der Waals
 * term objects. computeTerms() then reads the current coordinates, fills a shared distance matrix,
 * and adds each term's energy into iopt[0] and its derivative into iopt[1]. When gradients are
 * requested, it passes each derivative to GeometryHelper. Atom indices come from the inherited
 * indexMap, and allocate() must run with a molecule before computeTerms(), because the term lists
 * and the distance matrix are created only there.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 *
 * This class represents implementation of the universal force field for minimizing and simulating molecules
 */

public final class Uff extends Minimizer
{
	/**
	 * Literature references for the force field
	 */
	public static final Reference uffCitation, towheeCitation, applicationCitation, mainGroupCitation;

	/**
	 * Atom types for which allocate() creates an inversion term, and then only when the atom has
	 * exactly three bonds; every type listed here is one of the types InversionTerm.computeParams
	 * gives nonzero parameters.
	 */
	private static final HashSet outOfPlaneTypes;

	/**
	 * Parallel to molecule.getAtoms(): entry i is the type of atom i, so atom indices from
	 * indexMap address this array directly.
	 */
	private AtomType[] atomTypes;
	private ArrayList bonds;
	private ArrayList angles;
	private ArrayList torsions;
	private ArrayList inversions;
	private ArrayList vdwPairs;
	private QeqChargeCalculator chargeModel;
	/**
	 * Symmetric n-by-n matrix rebuilt at the start of each computeTerms() call; the diagonal is
	 * never written and stays zero.
	 */
	private double[][] distances;
	private boolean useMorse;
	private boolean useElectrostatics;

	/**
	 * Fills the citation records and the inversion type set once per class load.
	 */
	static
	{
		uffCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		uffCitation.addAuthor(new Author("A", "K", "Rappé"));
		uffCitation.addAuthor(new Author("C", "J", "Casewit"));
		uffCitation.addAuthor(new Author("K", "S", "Colwell"));
		uffCitation.addAuthor(new Author("W", "A", "Goddard III"));
		uffCitation.addAuthor(new Author("W", "M", "Skiff"));
		uffCitation.setTitle("UFF, a Full Periodic Table Force Field for Molecular Mechanics and Molecular Dynamics Simulations");
		uffCitation.setJournal("J. Am. Chem. Soc.");
		uffCitation.setYear(1992);
		uffCitation.setVolume(114);
		uffCitation.setFirstPage(10024);
		uffCitation.setLastPage(10035);

		towheeCitation = new Reference(ReferenceType.WEBSITE);
		towheeCitation.setTitle("MCCCS Towhee (UFF)");
		towheeCitation.setUrl("http://towhee.sourceforge.net/forcefields/uff.html");
		towheeCitation.setDay(11);
		towheeCitation.setMonth(Month.AUGUST);
		towheeCitation.setYear(2016);

		applicationCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		applicationCitation.addAuthor(new Author("C", "J", "Casewit"));
		applicationCitation.addAuthor(new Author("K", "S", "Colwell"));
		applicationCitation.addAuthor(new Author("A", "K", "Rappé"));
		applicationCitation.setTitle("Application of a Universal Force Field to Organic Molecules");
		applicationCitation.setJournal("J. Am. Chem. Soc.");
		applicationCitation.setYear(1992);
		applicationCitation.setVolume(114);
		applicationCitation.setFirstPage(10035);
		applicationCitation.setLastPage(10046);
		
		mainGroupCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		mainGroupCitation.addAuthor(new Author("C", "J", "Casewit"));
		mainGroupCitation.addAuthor(new Author("K", "S", "Colwell"));
		mainGroupCitation.addAuthor(new Author("A", "K", "Rappé"));
		mainGroupCitation.setTitle("Applications of a Universal Force Field to Main Group Compounds");
		mainGroupCitation.setJournal("J. Am. Chem. Soc.");
		mainGroupCitation.setYear(1992);
		mainGroupCitation.setVolume(114);
		mainGroupCitation.setFirstPage(10046);
		mainGroupCitation.setLastPage(10053);
		
		
		outOfPlaneTypes = new HashSet();
		outOfPlaneTypes.add(AtomType.C_2);
		outOfPlaneTypes.add(AtomType.C_R);
		outOfPlaneTypes.add(AtomType.N_3);
		outOfPlaneTypes.add(AtomType.N_2);
		outOfPlaneTypes.add(AtomType.N_R);
		outOfPlaneTypes.add(AtomType.O_2);
		outOfPlaneTypes.add(AtomType.O_R);
		outOfPlaneTypes.add(AtomType.P_3$3);
		outOfPlaneTypes.add(AtomType.As3$3);
		outOfPlaneTypes.add(AtomType.Sb3$3);
		outOfPlaneTypes.add(AtomType.Bi3$3);
	}

	/**
	 * Initializes a new instance of the Uff class
	 */
	public Uff()
	{
		this(null);
	}

	/**
	 * Initializes a new instance of the Uff class
	 *
	 * @param molecule The molecule
	 */
	public Uff(Molecule3 molecule)
	{
		super(3, molecule);
		this.chargeModel = new QeqChargeCalculator(false);
		// Both settings are copied when the instance is built, so later registry changes do not
		// affect an existing Uff.
		this.useMorse = SettingsRegistry.optimizeUffUseMorseFunction.value;
		this.useElectrostatics = SettingsRegistry.optimizeUffIncludeElectrostatics.value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getName()
	{
		return "UFF";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void allocate()
	{
		// Without a molecule every term list stays null.
		if (this.molecule == null)
			return;

		this.atomTypes = new AtomType[this.molecule.getAtoms().size()];
		this.bonds = new ArrayList(this.molecule.getBonds().size());
		this.angles = new ArrayList();
		this.torsions = new ArrayList();
		this.inversions = new ArrayList();
		this.vdwPairs = new ArrayList();
		this.distances = new double[this.atomTypes.length][this.atomTypes.length];

		// One atom typed WC disables the minimizer, but typing still continues so that atomTypes
		// is complete for the loops below.
		this.enabled = true;
		for (int i = 0; i < this.atomTypes.length; i++)
		{
			Atom3 atom = (Atom3)this.molecule.getAtoms().get(i);
			AtomType type = AtomType.fromAtom(atom);
			this.atomTypes[i] = type;
			if (type == AtomType.WC)
				this.enabled = false;
		}

		for (int i = 0; i < this.atomTypes.length; i++)
		{
			Atom3 atom1 = (Atom3)this.molecule.getAtoms().get(i);
			AtomType type = this.atomTypes[i];

			// One angle term per unordered pair of bonds at the centre atom; three bonds give
			// pairs (0,1), (0,2), (1,2), so three angles. The set is copied into a list to allow
			// indexed pairs.
			if (atom1.getBonds().size() > 1)
			{
				ArrayList bonds = new ArrayList(atom1.getBonds());
				for (int b1 = 0; b1 < bonds.size(); b1++)
				{
					Bond2 bond1 = (Bond2)bonds.get(b1);
					Atom3 otherAtom1 = bond1.getOtherAtom(atom1);
					AtomType otherType1 = this.atomTypes[((Integer)indexMap.get(otherAtom1))];

					for (int b2 = b1 + 1; b2 < bonds.size(); b2++)
					{
						Bond2 bond2 = (Bond2)bonds.get(b2);
						Atom3 otherAtom2 = bond2.getOtherAtom(atom1);
						AtomType otherType2 = this.atomTypes[((Integer)indexMap.get(otherAtom2))];

						CosineAngleTerm angle = new CosineAngleTerm(otherAtom1, atom1, otherAtom2);
						angle.computeTerm(otherType1, type, otherType2, bond1, bond2);
						this.angles.add(angle);
					}
				}
			}

			// The three neighbours are taken in the bond set's iteration order, so which neighbour
			// becomes a2, a3 or a4 depends on that order; the centre is always atom 1 of the term.
			if (atom1.getBonds().size() == 3 && Uff.outOfPlaneTypes.contains(this.atomTypes[i]))
			{
				Atom3 a2 = null, a3 = null, a4 = null;
				for (Bond2 bond : (HashSet<Bond2>)atom1.getBonds())
				{
					if (a2 == null) a2 = bond.getOtherAtom(atom1);
					else if (a3 == null) a3 = bond.getOtherAtom(atom1);
					else
					{
						a4 = bond.getOtherAtom(atom1);
						break;
					}
				}

				InversionTerm inversion = new InversionTerm(atom1, a2, a3, a4);
				inversion.computeParams(type, this.atomTypes[((Integer)indexMap.get(a2))], this.atomTypes[((Integer)indexMap.get(a3))], this.atomTypes[((Integer)indexMap.get(a4))]);
				this.inversions.add(inversion);
			}

			// Each unordered atom pair i < i2 is tested once; bonded pairs and pairs sharing a
			// common neighbour are excluded, so van der Waals terms cover only atoms three or more
			// bonds apart.
			for (int i2 = i + 1; i2 < this.atomTypes.length; i2++)
			{
				Atom3 atom2 = (Atom3)this.molecule.getAtoms().get(i2);
				boolean viable = true;

				for (Bond2 bond : (ArrayList<Bond2>)this.molecule.getBonds())
					if (bond.isConnectedTo(atom1) && bond.isConnectedTo(atom2))
					{
						viable = false;
						break;
					}

				if (viable)
				{
					for (Atom3 atom3 : (ArrayList<Atom3>)this.molecule.getAtoms())
					{
						// The inner break only stops the scan of one atom's bonds; later atoms are
						// still scanned, but viable stays false once cleared.
						if (atom3 == atom1 || atom3 == atom2) continue;

						boolean bound1 = false, bound2 = false;
						for (Bond2 bond : (HashSet<Bond2>)atom3.getBonds())
						{
							if (bond.isConnectedTo(atom1)) bound1 = true;
							if (bond.isConnectedTo(atom2)) bound2 = true;
							if (bound1 && bound2)
							{
								viable = false;
								break;
							}
						}
					}

					if (viable)
					{
						VdwPair pair = new VdwPair(atom1, atom2);
						pair.computeParameters(type, this.atomTypes[i2]);
						this.vdwPairs.add(pair);
					}
				}
			}
		}

		// Each molecule bond yields one bond term, plus a torsion for every neighbour t of a1 and
		// every neighbour a of a2 other than the bond's own ends.
		for (int j = 0; j < this.molecule.getBonds().size(); j++)
		{
			Bond2 b = (Bond2)this.molecule.getBonds().get(j);
			Atom3 a1 = b.getAtom1(), a2 = b.getAtom2();

			AtomType t1 = this.atomTypes[((Integer)indexMap.get(a1))];
			AtomType t2 = this.atomTypes[((Integer)indexMap.get(a2))];

			BondTerm bond = new BondTerm(a1, a2);
			bond.computeRestLength(t1, t2, b);
			this.bonds.add(bond);

			for (Bond2 b1 : (HashSet<Bond2>)a1.getBonds())
				if (b != b1)
					for (Bond2 b2 : (HashSet<Bond2>)a2.getBonds())
					{
						if (b == b2) continue;
						Atom3 t = b1.getOtherAtom(a1);
						Atom3 a = b2.getOtherAtom(a2);

						// t == a happens in a three-membered ring, where both ends share a
						// neighbour, and such pairs get no torsion. The torsion is typed only by
						// the two central atoms t1 and t2.
						if (t != a)
						{
							TorsionTerm torsion = new TorsionTerm(t, a1, a2, a);
							torsion.computeForceConstant(t1, t2, b);
							this.torsions.add(torsion);
						}
					}
		}

		// The parent allocation runs only after all terms exist.
		super.allocate();
	}

	/**
	 * Computes the rest Length
	 *
	 * @param t1 Type of the source atom
	 * @param t2 Type of the destination atom
	 * @param bond Bond
	 * @return Rest length of the bond
	 */
	protected static double computeRestLength(AtomType t1, AtomType t2, Bond2 bond)
	{
		// Wedge- or hash-marked bonds use the resonance order instead of their stored order.
		double bondOrder = bond.hasWedgeMark() || bond.hasHashMark() ? BondType.RESONANCE.getOrder() : bond.getBondOrder().getOrder();
		double logTerm = -0.1332 * (t1.getBondRadius() + t2.getBondRadius()) * Math.log(bondOrder);
		// Rest length is rI + rJ + logTerm minus an electronegativity correction. For a single
		// bond Math.log(1) is 0, so logTerm vanishes; for two atoms of equal electronegativity the
		// square-root difference is 0, giving rI + rJ exactly.
		return t1.getBondRadius() + t2.getBondRadius() + logTerm - (t1.getBondRadius() * t2.getBondRadius() * Math.pow(Math.sqrt(t1.getElectronegativity()) - Math.sqrt(t2.getElectronegativity()), 2.0f)) / (t1.getElectronegativity() * t1.getBondRadius() + t2.getElectronegativity() * t2.getBondRadius());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void computeTerms(double[] iopt, boolean evaluateE, boolean evaluateD2E, boolean evaluateG)
	{
		for (int i = 0; i < this.atomTypes.length; i++)
			for (int j = i + 1; j < this.atomTypes.length; j++)
			{
				// Coordinates form a single column with x, y, z of atom i at rows 3i, 3i+1, 3i+2.
				double dx = coordinates.getValue(j * 3, 0) - coordinates.getValue(i * 3, 0);
				double dy = coordinates.getValue(j * 3 + 1, 0) - coordinates.getValue(i * 3 + 1, 0);
				double dz = coordinates.getValue(j * 3 + 2, 0) - coordinates.getValue(i * 3 + 2, 0);
				double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
				distances[i][j] = distance;
				distances[j][i] = distance;
			}

		for (Object o : bonds)
		{
			BondTerm bond = (BondTerm) o;
			int ind1 = ((Integer)indexMap.get(bond.getAtom1()));
			int ind2 = ((Integer)indexMap.get(bond.getAtom2()));
			double delta = distances[ind1][ind2] - bond.getRestLength();

			if (evaluateE)
			{
				double e;
				if (this.useMorse)
				{
					// The Morse well depth is computed lazily on first use: a zero depth triggers
					// a scan of the molecule's bonds for the one joining both atoms.
					if (bond.getWellDepth() == 0.0f)
					{
						Bond2 bond2 = null;
						for (Bond2 b : (ArrayList<Bond2>)molecule.getBonds())
							if (b.isConnectedTo(bond.getAtom1()) && b.isConnectedTo(bond.getAtom2()))
							{
								bond2 = b;
								break;
							}
						bond.computeWellDepth(bond2);
					}
					// Morse energy is D(exp(-alpha delta) - 1)^2 and harmonic energy is k delta^2
					// / 2; both are zero when delta is zero.
					double stretch = Math.pow(Math.E, -bond.getAlpha() * delta) - 1.0f;
					e = bond.getWellDepth() * stretch * stretch;
				}
				else e = 0.5f * bond.getEnergy() * delta * delta;
				iopt[0] += e;
			}

			// Derivative work is skipped entirely when neither iopt[1] nor gradients are wanted.
			if (!(evaluateD2E || evaluateG)) continue;

			double dE;
			if (this.useMorse)
			{
				double exp = Math.pow(Math.E, -bond.getAlpha() * delta);
				// Equals d/d delta of the Morse energy: 2D(exp - 1) multiplied by -alpha exp.
				dE = -2.0f * bond.getAlpha() * bond.getWellDepth() * (exp - 1.0f) * exp;
			}
			else dE = bond.getEnergy() * delta;
			if (evaluateD2E)
				iopt[1] += dE;

			if (evaluateG)
				GeometryHelper.applyBondStretch(this, ind1, ind2, dE, distances[ind1][ind2]);
		}

		for (Object o : angles)
		{
			CosineAngleTerm angle = (CosineAngleTerm) o;
			int ind1 = ((Integer)indexMap.get(angle.getAtom1()));
			int ind2 = ((Integer)indexMap.get(angle.getAtom2()));
			int ind3 = ((Integer)indexMap.get(angle.getAtom3()));
			Point3d p1 = getAtomPosition(ind1);
			Point3d p2 = getAtomPosition(ind2);
			Point3d p3 = getAtomPosition(ind3);
			double l1 = distances[ind1][ind2];
			double l2 = distances[ind2][ind3];
			// u and v are unit vectors from the centre atom 2 to atoms 1 and 3, scaled by the
			// already computed bond distances.
			Vector3d u = new Vector3d(p1);
			u.sub(p2);
			u.scale(1.0 / l1);
			Vector3d v = new Vector3d(p3);
			v.sub(p2);
			v.scale(1.0 / l2);

			double theta = u.angle(v);
			double cosTheta = Math.cos(theta);

			double energy = angle.getEnergy();
			if (evaluateE)
			{
				double e;
				switch (angle.getAngleType())
				{
				default:
					e = energy * 2 * angle.getSinSqFactor() * Math.pow(angle.getCosTheta() - cosTheta, 2.0f);
					break;
				// Type 2 energy k(cos theta + 1) is zero at 180 degrees.
				case 2:
					e = energy * (cosTheta + 1);
					break;
				// Type 4 energy is zero at both 90 and 180 degrees.
				case 4:
					e = energy * (cosTheta + 1) * cosTheta * cosTheta;
					break;
				// At 120 degrees cos theta is -0.5, so (cos + 1) * 4cos = -1 and the energy is
				// zero.
				case 3:
					e = (energy / 4.5f) * (1.0f + (cosTheta + 1.0f) * (4.0f * cosTheta));
					break;
				}
				iopt[0] += e;
			}

			if (!(evaluateD2E || evaluateG)) continue;

			double dE;
			switch (angle.getAngleType())
			{
			default:
				dE = -energy * (angle.getCosFactor() + 4 * angle.getSinSqFactor() * cosTheta);
				break;
			// For types 2, 3 and 4, dE is the negative derivative of the energy with respect to
			// cos theta; for type 4, d/dc of c^3 + c^2 is c(2 + 3c).
			case 2:
				dE = -energy;
				break;
			case 4:
				dE = -energy * cosTheta * (2.0 + 3.0 * cosTheta);
				break;
			case 3:
				dE = -(energy * 4 / 4.5) * (1.0 + 2.0 * cosTheta);
				break;
			}
			if (evaluateD2E) iopt[1] += dE;

			if (evaluateG)
				GeometryHelper.computeAngleVectors(this, ind1, ind2, ind3, dE, u, v, l1, l2);
		}

		for (Object o : torsions)
		{
			TorsionTerm t = (TorsionTerm) o;
			int ind1 = ((Integer)indexMap.get(t.getAtom1()));
			int ind2 = ((Integer)indexMap.get(t.getAtom2()));
			int ind3 = ((Integer)indexMap.get(t.getAtom3()));
			int ind4 = ((Integer)indexMap.get(t.getAtom4()));

			Point3d coord1 = getAtomPosition(ind1);
			Point3d coord2 = getAtomPosition(ind2);
			Point3d coord3 = getAtomPosition(ind3);
			Point3d coord4 = getAtomPosition(ind4);

			// Only b2 is normalised, so the n1, n2 frame keeps the proper scale for atan2; chi is
			// the signed dihedral angle.
			Vector3d b1 = new Vector3d(coord2);
			b1.sub(coord1);
			Vector3d b2 = new Vector3d(coord3);
			b2.sub(coord2);
			b2.scale(1.0 / distances[ind2][ind3]);
			Vector3d b3 = new Vector3d(coord4);
			b3.sub(coord3);
			Vector3d n1 = new Vector3d();
			n1.cross(b1, b2);
			Vector3d n2 = new Vector3d();
			n2.cross(b2, b3);

			double x = n1.dot(n2);
			double y = b1.dot(n2);
			double chi = Math.atan2(y, x);

			// Central-atom type pairs that match no hybridisation case get periodicity 0 and
			// contribute nothing.
			if (t.getPeriodicity() != 0)
			{
				double phase = Math.cos(t.getPeriodicity() * t.getPhase());
				// For an sp3 pair, n = 3 and phase pi/3 give cos(pi) = -1, so the energy is V(1 +
				// cos 3chi) with V = getEnergy(), zero at 60 and 180 degrees.
				double energy = 1.0f - phase * Math.cos(t.getPeriodicity() * chi);

				if (evaluateE) iopt[0] += t.getEnergy() * energy;

				if (!(evaluateD2E || evaluateG)) continue;

				// Equals d/dchi of the term: energy times n times phase times sin(n chi).
				double dE = t.getEnergy() * t.getPeriodicity() * phase * Math.sin(t.getPeriodicity() * chi);
				if (evaluateD2E) iopt[1] += dE;

				if (evaluateG)
					GeometryHelper.applyImproperForces(this, ind1, ind2, ind3, ind4, dE, b1, b2, b3, n1, n2, distances[ind1][ind2], distances[ind3][ind4]);
			}
		}

		for (Object o : inversions)
		{
			InversionTerm i = (InversionTerm) o;
			int ind1 = ((Integer)indexMap.get(i.getAtom1()));
			int ind2 = ((Integer)indexMap.get(i.getAtom2()));
			int ind3 = ((Integer)indexMap.get(i.getAtom3()));
			int ind4 = ((Integer)indexMap.get(i.getAtom4()));

			Point3d coord1 = getAtomPosition(ind1);
			Point3d coord2 = getAtomPosition(ind2);
			Point3d coord3 = getAtomPosition(ind3);
			Point3d coord4 = getAtomPosition(ind4);

			// n is normal to the plane through atoms 1, 2, 3 at the centre atom 1, and y is the
			// angle of the bond to atom 4 out of that plane.
			Vector3d r21 = new Vector3d(coord2);
			r21.sub(coord1);
			Vector3d r31 = new Vector3d(coord3);
			r31.sub(coord1);
			Vector3d r41 = new Vector3d(coord4);
			r41.sub(coord1);
			Vector3d n = new Vector3d();
			n.cross(r21, r31);

			double chi = r41.angle(n);
			// A planar centre gives chi = 90 degrees, so y = 0, and with the C_2 constants (1, -1,
			// 0) the energy is k(1 - 1) = 0.
			double y = chi - 0.5f * Math.PI;

			double e = 0.0f;
			if (evaluateE)
			{
				e = i.getEnergy() * (i.getConstant() + i.getCosCoeff() * Math.cos(y) + i.getCos2Coeff() * Math.cos(2.0f * y));
				// NaN values, such as those produced when the normal n has zero length, are
				// dropped rather than added.
				if (!Double.isNaN(e)) iopt[0] += e;
			}

			if (!(evaluateD2E || evaluateG)) continue;

			double dE = 0.0f;
			// This equals the y-derivative of the energy divided by cos y; a NaN value leaves dE
			// at zero.
			double e2 = -i.getEnergy() * Math.tan(y) * (i.getCosCoeff() + 4.0f * i.getCos2Coeff() * Math.cos(y));
			if (!Double.isNaN(e2)) dE = e2;

			if (evaluateD2E) iopt[1] += dE;

			if (evaluateG)
				GeometryHelper.applyTorsionForces(this, ind1, ind2, ind3, ind4, dE, r21, r41, r31, n, distances[ind1][ind2], distances[ind1][ind4], distances[ind1][ind3]);
		}
		
		float[] charges = null;
		for (Object o : vdwPairs)
		{
			VdwPair vdw = (VdwPair) o;
			int ind1 = ((Integer)indexMap.get(vdw.getAtom1()));
			int ind2 = ((Integer)indexMap.get(vdw.getAtom2()));
			double r = distances[ind1][ind2];

			// The negated comparison also skips a NaN distance, not only distances past the
			// cutoff.
			if (SettingsRegistry.optimizeNonBondedUseCutoff.value && !(r <= SettingsRegistry.optimizeNonBondedCutoff.value))
				continue;

			// The energy is D(a^12 - 2a^6) with a = x/r; at r = x, a = 1, so the energy is -D and
			// dE is zero.
			double a = vdw.getDistance() / r;
			double a6 = (a * a * a) * (a * a * a);
			if (evaluateE) iopt[0] += vdw.getEnergy() * a6 * ((a6 - 2.0f));

			// dE is the r-derivative of the Lennard-Jones energy above: 12 D a^6 (1 - a^6) / r.
			double dE = vdw.getEnergy() * 12.0f * (a6 / r) * (1.0f - a6);
			if (evaluateD2E)
				iopt[1] += dE;

			if (evaluateG)
				GeometryHelper.applyBondStretch(this, ind1, ind2, dE, r);

			if (this.useElectrostatics)
			{
				// Charges are computed at most once per call, on the first pair that gets past the
				// cutoff; writeBack() runs before the charge model reads the molecule.
				if (charges == null)
				{
					writeBack();
					charges = this.chargeModel.compute(molecule);
				}

				// Electrostatics is applied only to van der Waals pairs, so excluded close pairs
				// and pairs past the cutoff get no Coulomb term.
				double electroStat = 332.0637 * charges[ind1] * charges[ind2] / r;
				if (evaluateE) iopt[0] += electroStat;

				if (!(evaluateD2E || evaluateG)) continue;
				
				// The derivative of q1q2/r with respect to r is -(q1q2/r)/r, here with the
				// prefactor included.
				double e = -electroStat / r;
				if (evaluateD2E)
					iopt[1] += e;

				if (evaluateG)
					GeometryHelper.applyBondStretch(this, ind1, ind2, e, r);
			}
		}
	}

	/**
	 * Gets atomTypes
	 *
	 * @return the AtomType[]
	 */
	public final AtomType[] getAtomTypes()
	{
		// Returns the internal array itself, so changes by a caller show up in this instance.
		return this.atomTypes;
	}


}

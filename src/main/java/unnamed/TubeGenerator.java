package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * This class contains the methods and helper tools to generate a carbon
 * nanotube, either directly as a molecule or from a unit cell. This class uses
 * extensive vector math for its calculations, so it may be useful to
 * familiarize themselves with the classes in the javax.vecmath package.
 */
public final class TubeGenerator {
	/**
	 * Store static citation information to reference this method.
	 */
	public static final Reference citation;

	static {
		citation = new Reference(ReferenceType.WEBSITE);

		citation.addAuthor(new Author("A", "B", "Smith"));
		citation.addAuthor(new Author("C", "D", "Jones"));

		citation.setTitle("TubeGen 3.4");
		citation.setUrl("http://tubegen.example/research/tubegenonline.html");
		citation.setPublisher("University of Delaware, Newark DE, 2011");
		citation.setVolume(1);

		citation.setMonth(Month.SEPTEMBER);
		citation.setYear(2017);
	}

	// A Molecule and Atom factory to use.
	private Molecule3 factory;

	/**
	 * Stores the unit cell.
	 */
	private Crystal cell;

	private final boolean monolayer;

	private final boolean capped;

	private int layerCount;

	public TubeGenerator(final boolean monolayer) {
		super();

		this.factory = new DrawableMolecule();

		this.layerCount = -1;

		this.capped = false;

		this.monolayer = monolayer;
	}

	/**
	 * Build a tube or crystal from the unit cell for a given set of parameters.
	 * This method uses extensive vector geometry, so there will be a lot of
	 * <code>Vector3d</code> classes from the <code>javax.vecmath</code> library.
	 * 
	 * @param n                The n index of the chiral vector (n,m).
	 * 
	 * @param m                The m index of the chiral vector (n,m).
	 * 
	 * @param chirality        The bond length that scales the graphene lattice.
	 * 
	 * @param elements         The atom symbols to use for the two lattice
	 *                         positions.
	 * 
	 * @param supercellPadding The amount of padding to fit around the tube.
	 * 
	 * @param unitCellStyle    The type of structure to build. See the TubeKind
	 *                         interface.
	 * 
	 * @return the molecule built from the unit cell.
	 */
	private Molecule3 buildCell(final int n, final int m, final float chirality, final String[] elements,
			final Vector3d supercellPadding, final int unitCellStyle) {
		Vector3d padding = supercellPadding;

		// Build the tube
		Molecule3 tube = this.factory.copy(!this.monolayer);

		if (this.monolayer) {
			tube.lockLayout(true);
		}

		if (n == 0) {
			return tube;
		}

		// First off, generate the lattice vectors A1 and A2. The angle between A1
		// and A2 is always 60 degrees.
		Vector2d[] lattice = TubeGenerator.latticeVectors(chirality);
		final Vector2d A1 = lattice[0];
		final Vector2d A2 = lattice[1];

		// Now, we want to generate the appropriate lattice vectors for the tubule that
		// is implied by the chirality (n,m).
		Vector2d chiralVec = new Vector2d(((A1.x * n) + (A2.x * m)), A1.y * n + (A2.y * m));
		Vector2d tubeVec = chiralVec;

		// calculate the translation vector and symmetry vector:
		int[] counts = new int[2];
		Vector2d symmetryVec = TubeGenerator.translationVector(n, m, lattice, counts);

		// The radius of the zone-folded tube:
		double radius = tubeVec.length() / (2 * Math.PI);

		double Tlength = symmetryVec.length();

		// the offset from the center of the unit cell from the first row of atoms:
		Vector2d deltaR = new Vector2d(chirality, 0);

		if (unitCellStyle != TubeKind.CRYSTAL) {
			// relaxCell scales tubeVec (the same object as chiralVec) and stretches A1 and A2
			// inside lattice in place. The radius is recomputed for that reason, and the loop
			// below places atoms with the relaxed vectors. This must run before idet, A and B are
			// built.
			deltaR.set(this.relaxCell(radius, Tlength, chirality, lattice, tubeVec, symmetryVec));

			radius = tubeVec.length() / (2 * Math.PI);
		}

		// This is used often, so just keep the length handy:
		double intraCellLength = tubeVec.length();

		// build a mapping from 2D to fractional coordinates that is the inverse of
		// Z(chiral,translation)
		double idet = 1 / (symmetryVec.y * tubeVec.x - symmetryVec.x * tubeVec.y);
		Vector2d A = new Vector2d(idet * symmetryVec.y, -idet * symmetryVec.x);
		Vector2d B = new Vector2d(-idet * tubeVec.y, idet * tubeVec.x);

		// build the unit cell...
		double a = 0;
		double c = 0;
		Point3d origin = new Point3d();
		switch (unitCellStyle) {
		case TubeKind.HEXAGONAL_TUBE:
		case TubeKind.TUBE:
			a = 2 * (radius + padding.x);

			double b = 2 * (radius + padding.y);
			c = Tlength + (2 * padding.z);

			// The last angle is 120° for HEXAGONAL_TUBE and 90° otherwise. a and b fit the tube
			// diameter plus padding on each side.
			this.cell = new Crystal(a, b, c, Math.PI / 2, Math.PI / 2, unitCellStyle == TubeKind.HEXAGONAL_TUBE
					? ((2 * Math.PI) / 3) : (Math.PI / 2));

			// Compute the origin:
			origin.set(this.cell.getAxes()[0]);

			Vector3d offset = new Vector3d(this.cell.getAxes()[1]);
			offset.scale(0.5);
			// origin becomes half of axis a plus half of axis b, the centre of the a–b face, and
			// the ring is placed around it.
			origin.scaleAdd(0.5, offset);

			break;
		case TubeKind.CRYSTAL:
			a = intraCellLength + (2 * padding.x);
			b = intraCellLength + (2 * padding.y);
			c = Tlength + (2 * padding.z);

			this.cell = new Crystal(a, b, c, Math.PI / 2, Math.PI / 2, Math.PI / 2);
		default:
			break;
		}

		// layerCount is positive only while buildTube is calling. The last range pair then spans 0
		// … layerCount − 1.
		if (this.layerCount > 0) {
			this.cell.setRanges(0, 0, 0, 0, 0, this.layerCount - 1);
		}

		Vector2d temp = new Vector2d();

		// The translation vector is p·A1 − q·A2, hence the negated count for m. For (6,3) the
		// counts are {4,5}, giving nrange [0,10], mrange [−5,3] and xOffset 6.
		int[] nrange = TubeGenerator.indexRange(n, counts[0]),
				mrange = TubeGenerator.indexRange(m, -counts[1]);

		int xOffset = Math.abs(Math.min(nrange[0], mrange[0])) + 1;

		ArrayList<int[]> bonds = new ArrayList<>();

		// I maintain an arbitrary indexing system to help us keep
		// track of which atoms to bond...
		HashMap<Integer, Integer> atomMap = new HashMap<>();

		for (int i = nrange[0]; i <= nrange[1]; i++) {
			for (int j = mrange[0]; j <= mrange[1]; j++) {
				for (int k = 0; k < 2; k++) {
					// This is A or B:
					temp.set(A1.x * i + A2.x * j, A1.y * i + A2.y * j);

					if (k == 1) {
						// Position B is shifted by deltaR:
						temp.add(deltaR);
					}

					// take the Z^-1[x] dot temp to get the fractional coordinates:
					Point3d fracCoord = new Point3d(0, 0.5, 0);

					if (temp.length() >= 1e-6) {
						fracCoord.x = temp.dot(A);
						fracCoord.z = temp.dot(B);

						// This lets us trim....
						if (Math.abs(fracCoord.x) < 1e-6) {
							fracCoord.x = 0;
						}

						if (Math.abs(fracCoord.z) < 1e-6) {
							fracCoord.z = 0;
						}
					}

					// Keeps the half-open square [0, 1) and drops points within 1e-6 of the far
					// edges. Those points are periodic images of points on the near edges and
					// would otherwise be added twice.
					if (fracCoord.x >= 1 || fracCoord.x < 0 || fracCoord.z >= 1 || fracCoord.z < 0
							|| (1 - fracCoord.x) <= 1e-6 || (1 - fracCoord.z) <= 1e-6) {
						continue;
					}

					// It is in the unit cell, so keep it...
					// We need 3D coordinates, not just 2D coordinates in the
					// graphene sheet, so we calculate the fractional
					// distance along the
					// components of temp that lie along the tubeVec and
					// symmetryVec vectors.
					// This will not actually place the points in 3D space, but
					// in fractional space.
					fracCoord.x = temp.dot(tubeVec) / (intraCellLength * intraCellLength);
					fracCoord.z = temp.dot(symmetryVec) / (Tlength * Tlength);

					if (unitCellStyle == TubeKind.CRYSTAL) {
						// Scale the position so that it is in fractional
						// coordinates that ran in a range from the width and
						// length of a unit cell (plus the padding)...
						fracCoord.x = (fracCoord.x * intraCellLength + padding.x) / a;
						fracCoord.z = (fracCoord.z * Tlength + padding.z) / c;

						this.cell.addAtom(new CrystalAtom(fracCoord, elements[k]));
					} else {
						double theta = 2 * Math.PI * fracCoord.x;

						// Turn the fractional position of the atom in the tubule
						// into actual atom positions:
						fracCoord.x = (radius * Math.cos(theta)) + origin.x;
						fracCoord.y = (radius * Math.sin(theta)) + origin.y;
						fracCoord.z *= Tlength;

						this.cell.addAtomCartesian(new CrystalAtom(fracCoord, elements[k]));
					}
					int atomIndex = this.cell.getAtoms().size() - 1;
					// Add the atom to the atomMap to mark that it exists:
					int atomKey = (((i * 1000) + j + xOffset) * (k == 1 ? -1 : 1));
					atomMap.put(atomKey, atomIndex);

					// Look at the prior entries in the atomMap to determine if
					// atom i,j needs to be bonded to the prior atoms:
					if (k == 0) {
						// Position a:
						// This determines if we need to bond to the layer below:
						int b1Key = -((i * 1000) + (j - 1) + xOffset);

						if (atomMap.containsKey(b1Key)) {
							bonds.add(new int[] { atomIndex, atomMap.get(b1Key), 1 });
						}

						// Now, this determines if we need to bond to the left:
						int b2Key = -(((i - 1) * 1000) + j + xOffset);

						if (atomMap.containsKey(b2Key)) {
							bonds.add(new int[] { atomIndex, atomMap.get(b2Key), 1 });
						}
					} else if (atomMap.containsKey(-atomKey)) {
						// The A of the same (i, j) was added just before this B, so its index is
						// atomIndex − 1. Order 2 marks this as the pair's double bond.
						bonds.add(new int[] { atomIndex, atomIndex - 1, 2 });
					}

				}
			}
		}

		// Transfer the atoms to the molecule:
		ArrayList<CrystalAtom> atoms = this.cell.getUnitCellAtoms();

		for (CrystalAtom atom : atoms) {
			// Bond endpoints were recorded as indices into the cell's atom list and are looked up
			// by the same indices in tube.getAtoms(), so atoms are transferred in list order.
			tube.addAtom(this.factory.createLabeledAtom(atom.getElement(), new Point3f(atom.getPosition())));
		}

		// Now generate the necessary bonds:
		for (int[] params5 : bonds) {
			Atom3 atom1 = (Atom3) tube.getAtoms().get(params5[0]), atom2 = (Atom3) tube.getAtoms().get(params5[1]);

			BondType bondOrder = BondType.SINGLE;

			if (!this.monolayer && params5[2] == 2) {
				bondOrder = BondType.DOUBLE;
			}

			tube.addBond(tube.createTypedBond(atom1, atom2, bondOrder));
		}

		// For the tube styles, bond the atoms that still have free valences:
		if (unitCellStyle != TubeKind.CRYSTAL) {
			final Vector3f axis = new Vector3f(0, 0, 1);

			double angle = 0;

			for (Bond2 bond : (ArrayList<Bond2>) tube.getBonds()) {
				if (bond.getBondOrder() == BondType.DOUBLE) {
					Vector3f vector = new Vector3f(bond.getAtom2().getCoordinates());

					vector.sub(bond.getAtom1().getCoordinates());

					// angle holds the axis angle of the last double bond met. New bonds within 0.1
					// rad of it, or of its reverse direction, become double.
					angle = axis.angle(vector);
				}
			}

			ArrayList<Atom3> freeAtoms = new ArrayList<>();

			for (Atom3 atom : (ArrayList<Atom3>) tube.getAtoms()) {
				// An atom whose bond order sum is not 4 still lacks a neighbour, so only those
				// atoms go to the overlap detector.
				if (atom.getBondOrderSum() != 4) {
					freeAtoms.add(atom);
				}
			}

			OverlapDetector detector = new OverlapDetector();

			if (tube instanceof RenderableMolecule) {
				detector.setScale(1);
			}

			ArrayList<Bond2> newbonds = detector.detect(freeAtoms);

			for (Bond2 bond : newbonds) {
				if (!this.monolayer) {
					final Vector3f vec = new Vector3f(bond.getAtom2().getCoordinates());

					vec.sub(bond.getAtom1().getCoordinates());

					double angle2 = axis.angle(vec);

					if ((Math.abs(angle - angle2) < 0.1) || (Math.abs(angle - (Math.PI - angle2)) < 0.1)) {
						bond.setBondOrder(BondType.DOUBLE);
					}
				}

				tube.addBond(bond);
			}
		}

		return tube;
	}

	/**
	 * Build a single-walled carbon nanotube of the given chirality.
	 * 
	 * @param n          The n-chirality of the tube in the chiral-vector notation
	 *                   (n,m).
	 * 
	 * @param m          The m-chirality of the tube in the chiral-vector notation
	 *                   (n,m).
	 * 
	 * @param cellLength The number of cells to repeat for the tube.
	 * 
	 * @return a new Molecule with the tube structure.
	 */
	public final Molecule3 buildTube(final int n, final int m, final int cellLength) {
		// Build the tube
		Molecule3 tube = this.factory.copy(!this.monolayer);

		if (this.monolayer) {
			tube.lockLayout(true);
		}

		// n == 0 or zero cells yields the empty copy.
		if (n == 0 || cellLength == 0) {
			return tube;
		}

		// Calculate the tube diameter:
		double diam = TubeGenerator.diameter(n, m, Preferences.bondsLength.value);

		BondType bondOrder = this.monolayer ? BondType.SINGLE : BondType.DOUBLE;

		// If it is an "armchair" tube we have
		// to build it slightly differently:
		if (n == m) {

			double offset = Math.PI / 12.0;

			// Layer spacing is √3/2 times the bond length; 1.42 gives about 1.23.
			float dz = ((float) Math.sqrt(3.0)) * Preferences.bondsLength.value / 2.0f;

			// Angle between neighbouring atom pairs around the tube.
			double theta = 2.0 * Math.PI / n;

			for (int i = 0; i < cellLength; i++) {
				for (int k = 0; k < n; k++) {
					Atom3 a1 = this.atomAt((float) diam, offset + (theta * k), i * dz),
							a2 = this.atomAt((float) diam, offset + (theta * k) + (theta / 3.0), i * dz);

					tube.addAtom(a1);
					tube.addAtom(a2);

					BondType bondStyle = BondType.SINGLE;
					// The first layer, and the last layer when its index is odd, use bondOrder for
					// the in-pair bond. All other pairs are single.
					if (i == 0 || (i == (cellLength - 1) && i % 2 == 1)) {
						bondStyle = bondOrder;
					}

					tube.addBond(tube.createTypedBond(a1, a2, bondStyle));
				}

				// Every second layer is rotated by half an interval:
				offset = ((i % 2 == 0) ? (theta / 2.0) : 0) + Math.PI / 12.0;

				if (i <= 0) {
					continue;
				}

				// Now, bond the atoms in layer i with the atoms in layer i-1.
				int jY;
				int jX;
				if (i % 2 == 0) {
					// Layer i occupies atom indices 2in … 2in + 2n − 1. For even i, atom k of
					// layer i−1 bonds to atom k+1 of layer i, and the bond after the loop closes
					// the ring. Example n = 5, i = 2: atoms 10…18 bond to 21…29, then 19 bonds to
					// 20.
					jY = 2 * ((i - 1) * n);

					jX = 1 + (2 * (i * n));

					for (int k = 0; k < ((2 * n) - 1); k++) {
						Atom3 a1 = (Atom3) tube.getAtoms().get(jY + k), a2 = (Atom3) tube.getAtoms().get(jX + k);

						tube.addBond(tube.createTypedBond(a1, a2, bondOrder));
					}

					Atom3 a1 = (Atom3) tube.getAtoms().get(jY + (2 * n) - 1), a2 = (Atom3) tube.getAtoms().get(jX - 1);

					tube.addBond(tube.createTypedBond(a1, a2, bondOrder));
				} else {
					// For odd i the shift is reversed: atom k+1 of layer i−1 bonds to atom k of
					// layer i, and the first atom of layer i−1 bonds to the last of layer i.
					jY = 1 + (2 * ((i - 1) * n));

					jX = 2 * (i * n);

					for (int k = 0; k < ((2 * n) - 1); k++) {
						Atom3 a1 = (Atom3) tube.getAtoms().get(jY + k), a2 = (Atom3) tube.getAtoms().get(jX + k);

						tube.addBond(tube.createBond(a1, a2));
					}

					Atom3 a1 = (Atom3) tube.getAtoms().get(jY - 1), a2 = (Atom3) tube.getAtoms().get(jX + (2 * n) - 1);

					tube.addBond(tube.createBond(a1, a2));
				}
			}
		} else {
			// Handle a "zigzag" or "chiral" nanotube.
			if (m == 0) {
				final float dz = Preferences.bondsLength.value * 1.5f;

				// spiral offset:
				float sOffset = Preferences.bondsLength.value / 4f;

				// Angle between neighbouring atom pairs around the tube.
				double theta = (2 * Math.PI) / n;

				for (int i = 0; i < cellLength; i++) {
					for (int k = 0; k < n; k++) {
						// The two atoms sit sOffset off the layer height in opposite directions,
						// and the signs flip on every layer.
						Atom3 a1 = this.atomAt((float) diam, (Math.PI / 12) + (theta * k),
								(i * dz) + (sOffset * (i % 2 == 0 ? 1 : -1))),
								a2 = this.atomAt((float) diam, (Math.PI / 12) + (theta * k) + (theta / 2.0),
										(i * dz) + (sOffset * (i % 2 == 0 ? -1 : 1)));

						tube.addAtom(a1);
						tube.addAtom(a2);

						tube.addBond(tube.createTypedBond(a1, a2, bondOrder));

						// add in a bond on the left:
						if (k > 0) {
							// size − 3 is a2 of the previous pair in this layer, the neighbour to
							// the left of a1.
							Atom3 a3 = (Atom3) tube.getAtoms().get(tube.getAtoms().size() - 3);

							tube.addBond(tube.createBond(a3, a1));
						}

						// add in a bond on the bottom:
						if (i > 0) {
							if (i % 2 == 1) {
								// get the atom below a1:
								Atom3 a3 = (Atom3) tube.getAtoms().get((tube.getAtoms().size() - 2) - (2 * n));

								tube.addBond(tube.createBond(a3, a1));
							} else {
								// get the atom below a2:
								Atom3 a3 = (Atom3) tube.getAtoms().get((tube.getAtoms().size() - 1) - (2 * n));

								tube.addBond(tube.createBond(a3, a2));
							}
						}
					}

					// Closes the ring: the first atom of this layer bonds to a2 of its last pair.
					Atom3 a1 = (Atom3) tube.getAtoms().get(tube.getAtoms().size() - (2 * n)),
							a2 = (Atom3) tube.getAtoms().get(tube.getAtoms().size() - 1);

					tube.addBond(tube.createBond(a1, a2));
				}
			} else {
				// store the cell length:
				this.layerCount = cellLength;

				// Now build the tube from a unit cell:
				tube = this.buildCell(n, m, Preferences.bondsLength.value,
						new String[] { Element3.CARBON.getSymbol(), Element3.CARBON.getSymbol() }, new Vector3d(),
						TubeKind.TUBE);

				// Set the layer count back to the default:
				this.layerCount = -1;

				// Shift the data by hand.
				if (tube instanceof DrawableMolecule) {
					// Swapping y and z moves the axial coordinate of buildCell into y, the same
					// axis atomAt uses.
					for (Atom3 atom : (ArrayList<Atom3>) tube.getAtoms()) {
						atom.getCoordinates().x -= diam;
						atom.getCoordinates().y -= diam;

						// swap the y and z coordinates:
						float temp = atom.getCoordinates().y;
						atom.getCoordinates().y = atom.getCoordinates().z;
						atom.getCoordinates().z = temp;
					}
				}
			}
		}

		// Rotate the tube by a given set angle about the X axis:
		if (tube instanceof DrawableMolecule) {
			DrawableMolecule ctube = (DrawableMolecule) tube;

			// Rotation by −π/96 (−1.875°) about the x axis, applied only to DrawableMolecule tubes.
			final double angle = -Math.PI / 96;

			final Matrix rotation = new Matrix(new double[] { 1, 0, 0, 0, Math.cos(angle), -Math.sin(angle), 0,
					Math.sin(angle), Math.cos(angle) }, 3);

			for (Atom3 atom : (ArrayList<Atom3>) ctube.getAtoms()) {
				Matrix vec = new ColumnVector(new float[] { atom.getCoordinates().x, atom.getCoordinates().y,
						atom.getCoordinates().z });

				vec = rotation.multiply(vec);

				atom.setCoordinates((float) vec.get(0, 0), (float) vec.get(1, 0), (float) vec.get(2, 0));
			}
		}
		return tube;
	}

	/**
	 * Create a atom at a specific location.
	 * 
	 * @param radius This parameter is the radial distance to place the atom from
	 *               the origin.
	 * 
	 * @param theta  This parameter is angle in the plane.
	 * 
	 * @param z      This parameter is positional along the z-axis.
	 * 
	 * @return new Atom
	 */
	private Atom3 atomAt(final float radius, final double theta, final float z) {
		// The second coordinate is the height, so the tube axis is y and each ring lies in the x–z
		// plane.
		return this.factory.createAtom(new Point3f(radius * (float) Math.cos(theta), z, radius * (float) Math.sin(theta)));
	}

	/**
	 * Calculate the diameter of a very particular carbon nanotube.
	 * 
	 * @param n          the "n" label in the chiral vector (n,m) formulation, used
	 *                   for nanotubes.
	 * 
	 * @param m          the "m" label in the chiral vector (n,m) formulation, used
	 *                   for nanotubes.
	 * 
	 * @param bondLength The bond length to use in the structure, in angstroms.
	 * 
	 * @return the diameter in Angstroms.
	 */
	public static double diameter(final int n, final int m, final float bondLength) {
		// (n+m)² − nm equals n² + nm + m². Example (5,5) with bond 1.42: 0.279 · 1.42 · √75 ≈
		// 3.43. Callers in this class pass the result as the radius argument of atomAt.
		return 0.279 * bondLength * Math.sqrt(((n + m) * (n + m)) - (n * m));
	}

	/**
	 * Calculates the lattice vectors for a unit cell of the graphene sheet.
	 * 
	 * @param chirality The bond length that scales the lattice.
	 * 
	 * @return the lattice vectors.
	 */
	public static Vector2d[] latticeVectors(final float chirality) {
		// A1 and A2 lie at +30 and -30 degrees, so the angle between them is
		// 60 degrees.
		return new Vector2d[] {
				new Vector2d(1.5 * chirality, (Math.sqrt(3) / 2.0) * chirality),

				new Vector2d(1.5 * chirality, -(Math.sqrt(3) / 2.0) * chirality) };
	}

	/**
	 * Calculates the translation/symmetry vector implied by a particular (n,m)
	 * chirality chosen.
	 * 
	 * @param n The first component of the chiral vector.
	 * 
	 * @param m The second component of the chiral vector.
	 * 
	 * @param A The unit cell lattice vectors.
	 * 
	 * @param dR When not null, an array of size 2 that receives (2m+n)/d and
	 *           (2n+m)/d, d being the divisor applied to the vector.
	 * 
	 * @return the translation vector.
	 */
	public static Vector2d translationVector(final int n, final int m, final Vector2d A[], final int dR[]) {
		int p = (2 * m) + n;
		int q = (2 * n) + m;

		Vector2d translation = new Vector2d(((A[0].x * p) - (A[1].x * q)), (A[0].y * p) - (A[1].y * q));

		// Divide by gcd(n,m), or by 3*gcd(n,m) when n-m is a multiple of it:
		int gcd = SequenceAligner.gcd(n, m);

		// p and q are exact multiples of the divisor, so the integer divisions below lose nothing.
		// Example (6,3): p = 12, q = 15, divisor 3, dR = {4,5}. Example (5,5): divisor 15, dR =
		// {1,1}.
		if ((n - m) % (3 * gcd) == 0) {
			gcd *= 3;
		}

		translation.scale(1 / ((double) gcd));

		if (dR != null) {
			dR[0] = (2 * m + n) / gcd;
			dR[1] = (2 * n + m) / gcd;
		}

		return translation;
	}

	/**
	 * Return an upper and lower bound on the possible unit cell repeat entries.
	 * 
	 * @param n   This unit cells index.
	 * 
	 * @param dRi The repeat count from the translation vector for this index.
	 * 
	 * @return the range.
	 */
	private static int[] indexRange(final int n, final int dRi) {
		int[] range = new int[2];

		// The range covers 0, n, dRi and n + dRi. Example n = 3, dRi = −5 gives [−5, 3].
		range[0] = Math.min(0, Math.min(n, dRi));
		range[1] = Math.max(n + dRi, Math.max(n, dRi));

		return range;
	}

	/**
	 * This method is the primary driver of the angle relaxation algorithm.
	 * 
	 * @param radius    The radius of the zone-folded tube.
	 * 
	 * @param Tlength   The length of the translation vector.
	 * 
	 * @param chirality The bond length.
	 * 
	 * @param A         The lattice vectors, adjusted in place.
	 * 
	 * @param vars      The chiral vector, scaled in place.
	 * 
	 * @param Tvec      The translation vector
	 * 
	 * @return the relaxed offset of the second lattice position.
	 */
	private Vector2d relaxCell(final double radius, final double Tlength, final double chirality, final Vector2d[] A,
			Vector2d vars, Vector2d Tvec) {
		double[] d = new double[] { 1, 0, 0 };

		Vector2d[] r = new Vector2d[] { new Vector2d(), new Vector2d(), new Vector2d() };
		r[0].x = chirality;
		r[1].set(r[0]);
		r[1].sub(A[0]);
		r[2].set(r[0]);
		r[2].sub(A[1]);

		// Convert r to a 2D cartesian coordinate system:
		Vector2d[] u = new Vector2d[] { new Vector2d(), new Vector2d(), new Vector2d() };

		for (int i = 0; i < 3; i++) {
			u[i].x = r[i].dot(vars) / vars.length();
			u[i].y = r[i].dot(Tvec) / Tlength;
		}

		double err;
		double inorm;

		// Newton iteration on d = (scale, shift around the tube, shift along it), starting from
		// (1, 0, 0). It ends only when both the residual norm and the step norm are at most 1e-10.
		do {
			// calculate the residuals vector:
			final double[] X = new double[3];
			final double[] fx = TubeGenerator.computeResiduals(chirality, u, radius, d);
			final double[][] Fx = TubeGenerator.computeJacobian(u, radius, d);

			double det = 0, znorm = 0;
			inorm = 0;

			// Solve Fx * X = fx with the cofactors of Fx (Cramer's rule):
			int i;
			// X accumulates the adjugate of Fx times fx, and det is expanded along column 0 with
			// cyclic cofactors. Both are combined only after this loop.
			for (i = 0; i < 3; i++) {
				det += (Fx[i][0]) * ((Fx[(i + 1) % 3][1] * Fx[(i + 2) % 3][2])
						- ((Fx[(i + 1) % 3][2] * Fx[(i + 2) % 3][1])));

				int j;
				for (j = 0; j < 3; j++) {
					X[j] += fx[i] * ((Fx[(i + 1) % 3][(j + 1) % 3] * Fx[(i + 2) % 3][(j + 2) % 3])
							- (Fx[(i + 1) % 3][(j + 2) % 3] * Fx[(i + 2) % 3][(j + 1) % 3]));
				}
			}

			for (i = 0; i < 3; i++) {
				X[i] /= det;

				d[i] += X[i];

				znorm += fx[i] * fx[i];
				inorm += X[i] * X[i];
			}

			err = Math.sqrt(znorm);
		} while ((err > 1e-10) || (Math.sqrt(inorm) > 1e-10));

		// now stretch the lattice vectors along the chiral vector:
		for (int i = 0; i < 2; i++) {
			// the ratio part of each lattice vector that has to change
			// to match the relaxed angle with the Tlength fixed.
			double t = A[i].dot(vars) / vars.length(), ratio = t * (d[0] - 1);

			// Adds t·(d[0] − 1) along the unit chiral vector, so only the part of A[i] along vars
			// is stretched by d[0]. The part along Tvec is unchanged.
			A[i].scaleAdd(ratio / vars.length(), vars, A[i]);
		}

		// place the cell back to its relaxed size:
		vars.scale(d[0]);

		// This is the relaxed offset of the B position in tube coordinates. It is then mapped back
		// onto the sheet along the scaled chiral vector and Tvec.
		Vector2d ruv = new Vector2d(d[0] * (u[0].x + d[1]), (u[0].y + d[2]));

		Vector2d vec = new Vector2d(vars);
		vec.scale(ruv.x / vars.length());
		vec.scaleAdd(ruv.y / Tlength, Tvec, vec);

		return vec;
	}

	/**
	 * Computes the residuals of the relaxation equations for the three bond
	 * vectors.
	 * 
	 * @param mR The bond length.
	 * 
	 * @param u  The bond vectors in the coordinates of the tube.
	 * 
	 * @param zx The radius of the tube.
	 * 
	 * @param d  The current scale and shift variables.
	 * 
	 * @return the residual vector.
	 */
	private static double[] computeResiduals(final double mR, final Vector2d[] u, final double zx, final double d[]) {
		double mR2 = mR * mR;

		double[] U = new double[3];
		int i;
		for (i = 0; i < 3; i++) {
			U[i] = (u[i].y + d[2]);
			// The residual is the squared bond length minus the squared axial part minus the
			// squared chord of the rolled part, 2·ρ²·(1 − cos φ) with ρ = d[0]·zx. It is zero when
			// that bond keeps its length on the cylinder.
			U[i] = mR2 - (U[i] * U[i]) - (2 * d[0] * d[0] * zx * zx * (1 - Math.cos((u[i].x + d[1]) / zx)));
		}

		return U;
	}

	/**
	 * Computes the jacobian of the residual vector.
	 * 
	 * @param u  The bond vectors in the coordinates of the tube.
	 * 
	 * @param zx The radius of the tube.
	 * 
	 * @param d  The current scale and shift variables.
	 * 
	 * @return the jacobian of the residual vector.
	 */
	private static double[][] computeJacobian(final Vector2d[] u, final double zx, final double d[]) {
		double[][] M = new double[3][3];
		int i;
		for (i = 0; i < 3; i++) {
			// Entries are the negated partial derivatives of computeResiduals with respect to
			// d[0], d[1] and d[2]. Solving M·X = U therefore yields the Newton step that relaxCell
			// adds to d.
			M[i][0] = 4 * d[0] * zx * zx * (1 - Math.cos((u[i].x + d[1]) / zx));
			M[i][1] = 2 * d[0] * d[0] * zx * Math.sin((u[i].x + d[1]) / zx);
			M[i][2] = 2 * (u[i].y + d[2]);
		}

		return M;
	}
}

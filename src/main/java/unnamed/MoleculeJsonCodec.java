/*
 * Converts molecules and the shapes attached to them (distance, angle and torsion measurements,
 * unit cells, arrow lines and brackets) to and from a compact JSON form with one- or two-letter
 * keys. On write, toJson stamps every atom, bond and shape with a temporary "json_tmpid" property,
 * serializes everything, then removes the property again, so shapes can refer to atoms and bonds
 * by id rather than by position. On read, parseContents builds all molecules first through
 * parseMolecule, which restores those ids, and only then calls parseShape, which resolves each
 * reference by scanning the atoms and bonds already built. Query annotations on atoms and bonds
 * round-trip through serializeSpecification and parseSpecification.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class MoleculeJsonCodec extends Document3 {

	private boolean editor = false;

	@Override
	public final void readPage(EditorApp e) {
		// do nothing
	}

	@Override
	public final void readSheet(Project j) {
		// do nothing
	}

	/**
	 * Passes only lines that begin with "{" to parseJsonString, which skips the "// " header that
	 * write emits; a JSON object split over several lines would not parse, because each line is
	 * handed over alone. Each such line starts with reset() inside parseJsonString, so only the
	 * last object line read is kept.
	 */
	@Override
	public final void read(InputSource is) throws IOException, FormatException {
		// A null source is rejected before reset(), so the current content is left as it was.
		if (is == null) {
			throw new FormatException();
		}
		reset();
		BufferedReader br = is.getReader();
		try {
			String line;
			while((line = br.readLine()) != null) {
				if (line.startsWith("{")) {
					parseJsonString(line);
				}
			}
		} finally {
			// The source is closed in finally, so it is released even when parsing throws.
			is.close();
		}
	}

	/**
	 * Works in three passes: assign ids, serialize, then strip the ids. The ids must exist before
	 * any molecule or shape is serialized, because moleculeToJson writes them as "i" and shapes
	 * write them as references.
	 */
	public final JsonObject toJson(ArrayList molecules, ArrayList shapes)
			throws ChemException {
		JsonObject all = new JsonObject();
		if (molecules != null && !molecules.isEmpty()) {
			// Counters sit outside the molecule loop so ids are unique across the document:
			// molecules of 3 and 2 atoms get a0..a2 and a3..a4, not two copies of a0.
			int tmpId = 0;
			int tmpBId = 0;
			for (Molecule3 m : (ArrayList<Molecule3>) molecules) {
				for (Atom3 a : (ArrayList<Atom3>) m.getAtoms()) {
					a.getProperties().put("json_tmpid", "a" + tmpId++);
				}
				if (!m.getBonds().isEmpty()) {
					for (Bond2 b : (ArrayList<Bond2>) m.getBonds()) {
						b.getProperties().put("json_tmpid", "b" + tmpBId++);
					}
				}
			}
		}
		if (shapes != null && !shapes.isEmpty()) {
			int tmpSId = 0;
			// Shapes get their own "s" sequence; the id is written as the shape's "i" and restored
			// by parseShape.
			for (OtherFeature d : (ArrayList<OtherFeature>) shapes) {
				d.getProperties().put("json_tmpid", "s" + tmpSId++);
			}
		}
		if (molecules != null && !molecules.isEmpty()) {
			JsonArray mA = new JsonArray();
			all.put("m", mA);
			for (int i = 0; i < molecules.size(); i++) {
				mA.set(i, moleculeToJson((Molecule3) molecules.get(i)));
			}
		}
		if (shapes != null && !shapes.isEmpty()) {
			JsonArray sA = new JsonArray();
			all.put("s", sA);
			int i = 0;
			for (OtherFeature s : (ArrayList<OtherFeature>) shapes) {
				JsonObject o = new JsonObject();
				// Measurements store the ids of their atoms rather than coordinates, which is why
				// the atoms must be stamped before this loop runs.
				if (s instanceof DistanceMeasurement) {
					DistanceMeasurement dist = (DistanceMeasurement) s;
					o.put("t", "Distance");
					o.put("a1", dist.getFirstPoint().getProperties()
							.get("json_tmpid"));
					o.put("a2", dist.getSecondPoint().getProperties()
							.get("json_tmpid"));
				} else if (s instanceof AngleMeasurement) {
					AngleMeasurement an = (AngleMeasurement) s;
					o.put("t", "Angle");
					o.put("a1", an.getFirst().getProperties().get("json_tmpid"));
					o.put("a2", an.getVertex().getProperties().get("json_tmpid"));
					o.put("a3", an.getThird().getProperties().get("json_tmpid"));
				} else if (s instanceof TorsionMeasurement) {
					TorsionMeasurement to = (TorsionMeasurement) s;
					o.put("t", "Torsion");
					o.put("a1", to.getFirstAtom().getProperties()
							.get("json_tmpid"));
					o.put("a2", to.getSecondAtom().getProperties()
							.get("json_tmpid"));
					o.put("a3", to.getThirdAtom().getProperties()
							.get("json_tmpid"));
					o.put("a4", to.getFourthAtom().getProperties()
							.get("json_tmpid"));
				} else if (s instanceof UnitCell) {
					UnitCell uc = (UnitCell) s;
					o.put("t", "UnitCell");
					JsonArray ls = new JsonArray();
					ls.set(0, uc.getParams().getLengthA());
					ls.set(1, uc.getParams().getLengthB());
					ls.set(2, uc.getParams().getLengthC());
					o.put("ls", ls);
					JsonArray as = new JsonArray();
					as.set(0, uc.getParams().getAlpha());
					as.set(1, uc.getParams().getBeta());
					as.set(2, uc.getParams().getGamma());
					o.put("as", as);
				} else if (s instanceof Arc) {
					Arc a = (Arc) s;
					o.put("t", "Line");
					o.put("x1", a.getStartPoint().x);
					o.put("y1", a.getStartPoint().y);
					o.put("x2", a.getEndPoint().x);
					o.put("y2", a.getEndPoint().y);
					if (a.isRetrosynthetic()) {
						if ((a.getStartAnchor() != null
								&& a.getStartAnchor().isIndented())
								|| (a.getEndAnchor() != null && a.getEndAnchor()
										.isIndented())) {
							o.put("a", "retrosynthetic");
						} else {
							o.put("a", "equilibrium");
						}
					} else {
						if (a.getStartAnchor() != null
								&& a.getEndAnchor() != null) {
							o.put("a", "resonance");
						} else if (a.getStartAnchor() != null
								|| a.getEndAnchor() != null) {
							o.put("a", "synthetic");
						}
					}
				} else if (s instanceof DynamicBracket) {
					DynamicBracket sb = (DynamicBracket) s;
					o.put("t", "DynamicBracket");
					o.put("b1", sb.getFirstBond().getProperties()
							.get("json_tmpid"));
					o.put("b2", sb.getSecondBond().getProperties()
							.get("json_tmpid"));
					// The bracket text is a number or a range: "3-5" gives n1=3 and n2=5, while
					// "4" gives n1=n2=4, which parseShape turns back into "4". Integer.parseInt
					// throws on any non-numeric part.
					String[] n = sb.getText().split("-");
					o.put("n1", Integer.parseInt(n[0]));
					o.put("n2", Integer.parseInt(n[n.length - 1]));
					if (sb.isFlipped()) {
						o.put("f", true);
					}
				}
				if (JsonObject.keys(o) != null) {
					if (s.getProperties().containsKey("json_tmpid")) {
						o.put("i", s.getProperties().get("json_tmpid"));
					}
					// i advances only when an object is stored, so the shapes array is filled at
					// consecutive indices.
					sA.set(i++, o);
				}
			}
		}
		// Removes every temporary id so the stamps do not stay in the model's property maps after
		// serialization.
		if (molecules != null && !molecules.isEmpty()) {
			for (Molecule3 m : (ArrayList<Molecule3>) molecules) {
				for (Atom3 a : (ArrayList<Atom3>) m.getAtoms()) {
					a.getProperties().remove("json_tmpid");
				}
				for (Bond2 b : (ArrayList<Bond2>) m.getBonds()) {
					b.getProperties().remove("json_tmpid");
				}
			}
		}
		if (shapes != null && !shapes.isEmpty()) {
			for (OtherFeature d : (ArrayList<OtherFeature>) shapes) {
				d.getProperties().remove("json_tmpid");
			}
		}
		return all;
	}

	/**
	 * Rebuilds a query from the object that serializeSpecification writes. A "bs" key means the
	 * whole object describes a bond, so every key is read against the bond tables; otherwise every
	 * key is read against the atom tables. List values are joined with a trailing comma, for
	 * example ["a","C","N"] becomes "a,C,N," for fromList. Every other key is one character that
	 * picks an option from ItemTypes, which then parses its value. The collected options are
	 * wrapped in a DrawingHolder whose drawer is created before it is returned.
	 */
	@SuppressWarnings("unchecked")
	private static DrawingHolder parseSpecification(JsonObject st) throws ChemException {
		SmartsExpression se = new SmartsExpression();
		String[] ks = JsonObject.keys(st);
		boolean atom = !st.has("bs");
		for (String k : ks) {
			JsonObject o = (JsonObject) st.get(k);
			if (k.equals("as") || k.equals("bs")) {
				StringBuilder sb = new StringBuilder();
				JsonArray a = (JsonArray) o.get("v");
				for (int i = 0; i < a.size(); i++) {
					sb.append(a.getObject(i)).append(',');
				}
				if (atom) {
					new AtomTypeSettings();
					se.add(AtomTypeSettings.fromList(sb.toString()));
				} else {
					new BondOrderSettings();
					se.add(BondOrderSettings.fromList(sb.toString()));
				}
			} else {
				String v = o.getString("v");
				// serializeSpecification writes true for options that carry no value, so such
				// options are parsed from the bare "#=".
				if (v.equals("true")) {
					v = "";
				}
				OptionSettings op = (OptionSettings) (atom ? ItemTypes.atomTypes
								: ItemTypes.bondTypes).get(k.charAt(0));
				op = op.parse("#=" + v);
				// Only the presence of "n" matters; serializeSpecification writes it only for
				// negated options.
				if (o.has("n")) {
					op.setNegated(true);
				}
				se.add(op);
			}
		}
		DrawingHolder ds = new DrawingHolder(se);
		ds.createDrawer();
		return ds;
	}

	/**
	 * Walks the holder's structure and writes only OptionSettings entries. Atom types go under
	 * "as" as letter flags (a, x, q, m, r) followed by element symbols; bond types go under "bs"
	 * as one character per order; any other option is keyed by its own key character.
	 */
	private static JsonObject serializeSpecification(DrawingHolder ds)
			throws ChemException {
		JsonObject st = new JsonObject();
		for (Object o : ds.getStructure()) {
			if (o instanceof OptionSettings) {
				OptionSettings os = (OptionSettings) o;
				JsonObject cs = new JsonObject();
				if (os.isNegated()) {
					cs.put("n", true);
				}
				if (os instanceof AtomTypeSettings) {
					AtomTypeSettings ats = (AtomTypeSettings) os;
					JsonArray a = new JsonArray();
					if (ats.isAnyFlag()) {
						a.add("a");
					}
					if (ats.isAliphaticFlag()) {
						a.add("x");
					}
					if (ats.isQueryFlag()) {
						a.add("q");
					}
					if (ats.isMetalFlag()) {
						a.add("m");
					}
					if (ats.isRingFlag()) {
						a.add("r");
					}
					for (Element3 ele : (ArrayList<Element3>) ats.getElements()) {
						a.add(ele.getSymbol());
					}
					cs.put("v", a);
					st.put("as", cs);
				} else if (os instanceof BondOrderSettings) {
					BondOrderSettings bos = (BondOrderSettings) os;
					JsonArray a = new JsonArray();
					if (bos.isAnyBond()) {
						a.add("a");
					}
					for (BondType b : (ArrayList<BondType>) bos.getOrders()) {
						// Each bond order is turned into its character by scanning
						// BondOrderSettings.pairs; every pair whose first member is this exact
						// BondType adds its character.
						for (Pair p : (ArrayList<Pair>) BondOrderSettings.pairs) {
							if (p.getFirst() == b) {
								a.add(Character
										.toString((Character) p.getSecond()));
							}
						}
					}
					cs.put("v", a);
					st.put("bs", cs);
				} else {
					// An option whose text contains '=' keeps everything after its first two
					// characters, so "x=3" is written as "3"; an option without '=' is written as
					// true.
					String s = os.toString();
					int eq = s.indexOf('=');
					if (eq != -1) {
						cs.put("v", s.substring(2));
						st.put(Character.toString(os.getKey()), cs);
					} else {
						cs.put("v", true);
						st.put(Character.toString(os.getKey()), cs);
					}
				}
			}
		}
		return st;
	}
	
	/**
	 * Serializes one molecule. Default values are omitted to keep the output short: carbon label,
	 * z of 0, charge 0, valence -1, hydrogens 0 and explicit hydrogens -1. parseMolecule puts back
	 * carbon and z=0 when their keys are missing, and skips the setters for the other missing
	 * keys.
	 */
	public final JsonObject moleculeToJson(Molecule3 m) throws ChemException
	{
	    JsonObject molecule = new JsonObject();
	    JsonArray atoms = new JsonArray();
	    molecule.put("a", atoms);
	    for (int i = 0; i < m.getAtoms().size(); i++)
	    {
	        Atom3 a = (Atom3) m.getAtoms().get(i);
	        JsonObject atom = new JsonObject();
	        if (a.getProperties().containsKey("json_tmpid"))
	        {
	            atom.put("i", a.getProperties().get("json_tmpid"));
	        }
	        if (!a.getSymbol().equals(Element3.CARBON.getSymbol()))
	        {
	            atom.put("l", a.getSymbol());
	        }
	        atom.put("x", a.getCoordinates().x);
	        atom.put("y", a.getCoordinates().y);
	        if (a.getCoordinates().z != 0)
	        {
	            atom.put("z", a.getCoordinates().z);
	        }
	        if (a.getFormalCharge() != 0)
	        {
	            atom.put("c", a.getFormalCharge());
	        }
	        if (a.getExplicitValence() != -1)
	        {
	            atom.put("m", a.getExplicitValence());
	        }
	        if (a.getHydrogens() != 0)
	        {
	            atom.put("r", a.getHydrogens());
	        }
            if (a.getExplicitHydrogens() != -1)
            {
                atom.put("h", a.getExplicitHydrogens());
            }
	        if (a instanceof AnnotatedAtom)
	        {
	            AnnotatedAtom aa = (AnnotatedAtom)a;
	            // Counts only connectors whose count is 1; parseMolecule recreates "p" of them
	            // with addConnector(1).
	            int count = 0;
	            for (TextAttribute t : (ArrayList<TextAttribute>) aa.getAnnotations())
	            {
	                if (t instanceof Connector)
	                {
	                    switch (((Connector) t).getCount())
	                    {
	                        case 1:
	                            count++;
	                            break;
	                    }
	                }
	            }
	            if (count != 0)
	            {
	                atom.put("p", count);
	            }
	        }
	        // These properties are held as strings and written as a typed boolean or float;
	        // parseMolecule does not read "p_h", "p_w" or "p_d" back.
	        if (a.getProperties().containsKey("pdb_hetatm"))
	        {
	            atom.put("p_h", Boolean.parseBoolean((String) a.getProperties().get("pdb_hetatm")));
	        }
	        if (a.getProperties().containsKey("pdb_isWater"))
	        {
	            atom.put("p_w", Boolean.parseBoolean((String) a.getProperties().get("pdb_isWater")));
	        }
	        if (a.getProperties().containsKey("pdb_minDistance"))
	        {
	            atom.put("p_d", Float.parseFloat((String) a.getProperties().get("pdb_minDistance")));
	        }
	        if (a.getAnnotation() != null)
	        {
	            atom.put("q", serializeSpecification(a.getAnnotation()));
	        }
	        atoms.set(i, atom);
	    }
	    if (!m.getBonds().isEmpty())
	    {
	        JsonArray bonds = new JsonArray();
	        molecule.put("b", bonds);
	        for (int i = 0; i < m.getBonds().size(); i++)
	        {
	            Bond2 b = (Bond2) m.getBonds().get(i);
	            JsonObject bond = new JsonObject();
	            if (b.getProperties().containsKey("json_tmpid"))
	            {
	                bond.put("i", b.getProperties().get("json_tmpid"));
	            }
                Atom3 a1 = b.getAtom1();
                Atom3 a2 = b.getAtom2();
                // For a flipped drawable bond the two ends are written swapped, so "b" is the atom
                // that is drawn first.
                if (b instanceof DrawableBond)
                {
                    if (((DrawableBond)b).isFlipped())
                    {
                        a1 = b.getAtom2();
                        a2 = b.getAtom1();
                    }
                }
	            // Ends are stored as indices into the molecule's atom list, so the order of the
	            // "a" array is what lets parseMolecule rebuild the bond with get(index).
	            bond.put("b", m.getAtoms().indexOf(a1));
	            bond.put("e", m.getAtoms().indexOf(a2));
	            // Single bonds omit "o", and parseMolecule defaults a missing "o" to 1. Whole
	            // orders are written as integers (2.0 as 2) and fractional ones as floats (1.5
	            // stays 1.5).
	            if (b.getBondOrder() != BondType.SINGLE)
	            {
	                float o = b.getBondOrder().getOrder();
	                if (o % 1 == 0)
	                {
	                    bond.put("o", (int)o);
	                }
	                else
	                {
	                    bond.put("o", o);
	                }
	                // The style tag is needed because order alone does not tell these types apart;
	                // parseMolecule reads protruding and recessed only when the order is 1, and
	                // ambiguous only when it is 2.
	                switch (b.getBondOrder())
	                {
	                    case PROTRUDING:
	                        bond.put("s", "protruding");
	                        break;
	                    case RECESSED:
	                        bond.put("s", "recessed");
	                        break;
	                    case AMBIGUOUS_DOUBLE:
	                        bond.put("s", "ambiguous");
	                        break;
	                }
	            }
                if (b.getAnnotation() != null)
                {
                    bond.put("q", serializeSpecification(b.getAnnotation()));
                }
	            bonds.set(i, bond);
	        }
	    }
	    return molecule;
	}

	/**
	 * Returns a pair of lists, molecules first and shapes second. Molecules must be parsed first,
	 * because parseShape resolves its atom and bond ids against them; shapes for which parseShape
	 * returns null are dropped.
	 */
	@SuppressWarnings("unchecked")
	private Pair parseContents(JsonObject root) throws ChemException {
		Pair p = new Pair(new ArrayList(), new ArrayList());
		if (root.has("m")) {
			JsonArray molecules = (JsonArray) root.get("m");
			for (int i = 0; i < molecules.size(); i++) {
				((ArrayList) p.getFirst()).add(parseMolecule(molecules
						.getJsonObject(i)));
			}
		}
		if (root.has("s")) {
			JsonArray shapes = (JsonArray) root.get("s");
			for (int i = 0; i < shapes.size(); i++) {
				OtherFeature d = parseShape(shapes.getJsonObject(i),
						(ArrayList) p.getFirst());
				if (d != null) {
					((ArrayList) p.getSecond()).add(d);
				}
			}
		}
		return p;
	}

	/**
	 * Builds one shape from its "t" tag, returning null for an unknown tag. References are
	 * resolved by a linear scan of every atom or bond in every molecule, comparing its json_tmpid
	 * with the stored id; a reference that matches nothing leaves that slot null. The else-if
	 * chains let one atom fill at most one role in a shape.
	 */
	@SuppressWarnings("unchecked")
	private OtherFeature parseShape(JsonObject o, ArrayList molecules) throws ChemException {
		String t = o.getString("t");
		OtherFeature d = null;
		if (t.equals("Line")) {
			Arc l = new Arc(new Point2f((float) o.getDouble("x1"),
					(float) o.getDouble("y1")), new Point2f(
					(float) o.getDouble("x2"), (float) o.getDouble("y2")));
			// Reverses the arrow kinds chosen in toJson: "synthetic" is a head only,
			// "retrosynthetic" an indented head with the retrosynthetic flag, "resonance" a head
			// and a tail, and "equilibrium" a head and a tail with the retrosynthetic flag.
			if (o.has("a")) {
				String s = o.getString("a");
				if (s.equals("synthetic")) {
					l.setHead(new Arrow());
				} else if (s.equals("retrosynthetic")) {
					Arrow as = new Arrow();
					as.setIndented(true);
					l.setRetrosynthetic(true);
					l.setHead(as);
				} else if (s.equals("resonance")) {
					l.setHead(new Arrow());
					l.setTail(new Arrow());
				} else if (s.equals("equilibrium")) {
					l.setHead(new Arrow());
					l.setTail(new Arrow());
					l.setRetrosynthetic(true);
				}
			}
			d = l;
		}
		else if (t.equals("DynamicBracket")) {
			Bond2 b1 = null;
			Bond2 b2 = null;
			for (Molecule3 m : (ArrayList<Molecule3>) molecules) {
				for (Bond2 b : (ArrayList<Bond2>) m.getBonds()) {
					if (b.getProperties().containsKey("json_tmpid")) {
						if (((String) b.getProperties().get("json_tmpid"))
								.equals(o.get("b1"))) {
							b1 = b;
						} else if (((String) b.getProperties().get("json_tmpid"))
								.equals(o.get("b2"))) {
							b2 = b;
						}
					}
				}
			}
			DynamicBracket sb = new DynamicBracket((DrawableBond) b1,
					(DrawableBond) b2);
			String n1 = Integer.toString(o.getInt("n1"));
			String n2 = Integer.toString(o.getInt("n2"));
			// Equal numbers give the single form, so n1=n2=4 becomes "4", while 3 and 5 become
			// "3-5".
			sb.setText(n1.equals(n2) ? n1 : (n1 + "-" + n2));
			if (o.has("f")) {
				sb.setFlipped(true);
			}
			d = sb;
		} else if (t.equals("Distance")) {
			DistanceMeasurement dm = new DistanceMeasurement(null, null);
			for (Molecule3 m : (ArrayList<Molecule3>) molecules) {
				for (Atom3 a : (ArrayList<Atom3>) m.getAtoms()) {
					if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a1"))) {
						dm.setFirstPoint(a);
					} else if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a2"))) {
						dm.setSecondPoint(a);
					}
				}
			}
			d = dm;
		} else if (t.equals("Angle")) {
			AngleMeasurement am = new AngleMeasurement(null, null, null);
			for (Molecule3 m : (ArrayList<Molecule3>) molecules) {
				for (Atom3 a : (ArrayList<Atom3>) m.getAtoms()) {
					if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a1"))) {
						am.setFirst((Atom) a);
					} else if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a2"))) {
						am.setVertex((Atom) a);
					} else if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a3"))) {
						am.setThird((Atom) a);
					}
				}
			}
			d = am;
		} else if (t.equals("Torsion")) {
			TorsionMeasurement tm = new TorsionMeasurement(null, null, null,
					null);
			for (Molecule3 m : (ArrayList<Molecule3>) molecules) {
				for (Atom3 a : (ArrayList<Atom3>) m.getAtoms()) {
					if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a1"))) {
						tm.setFirstAtom((Atom) a);
					} else if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a2"))) {
						tm.setSecondAtom((Atom) a);
					} else if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a3"))) {
						tm.setThirdAtom((Atom) a);
					} else if (a.getProperties().containsKey("json_tmpid")
							&& ((String) a.getProperties().get("json_tmpid"))
									.equals(o.get("a4"))) {
						tm.setFourthAtom((Atom) a);
					}
				}
			}
			d = tm;
		} else if (t.equals("UnitCell")) {
			JsonArray ls = (JsonArray) o.get("ls");
			JsonArray as = (JsonArray) o.get("as");
			UnitCell uc = new UnitCell(new Crystal(ls.getDouble(0),
					ls.getDouble(1), ls.getDouble(2), as.getDouble(0),
					as.getDouble(1), as.getDouble(2)));
			d = uc;
		}
		// The shape keeps its own id, so the value written by toJson carries over to the rebuilt
		// shape.
		if (d != null && o.has("i")) {
			d.getProperties().put("json_tmpid", o.getString("i"));
		}
		return d;
	}

	/**
	 * Atoms and bonds are created through kind, and the molecule is copied from it. All atoms are
	 * added before any bond, because bonds look their ends up by index in the atom list.
	 */
	private Molecule3 parseMolecule(JsonObject o) throws ChemException {
		Molecule3 m = kind.copy(true);
		JsonArray atoms = (JsonArray) o.get("a");
		for (int i = 0; i < atoms.size(); i++) {
			JsonObject oa = atoms.getJsonObject(i);
			Atom3 a = this.kind.createLabeledAtom(
					(oa.has("l") ? oa.getString("l") : Element3.CARBON
									.getSymbol()),
					new Point3f((float) oa.getDouble("x"), (float) oa
							.getDouble("y"), (oa.has("z") ? (float) oa
							.getDouble("z") : 0)));
			// The id is put back so that parseShape can match shape references to this atom.
			if (oa.has("i")) {
				a.getProperties().put("json_tmpid", oa.getString("i"));
			}
			if (oa.has("c")) {
				a.setFormalCharge((float) oa.getDouble("c"));
			}
			if (oa.has("m")) {
				a.setExplicitValence(oa.getInt("m"));
			}
			if (oa.has("p") && a instanceof AnnotatedAtom) {
				for (int j = 0; j < oa.getInt("p"); j++) {
					((AnnotatedAtom) a).addConnector(1);
				}
			}
			if (oa.has("r")) {
				a.setHydrogens((oa.getInt("r")));
			}
			if (oa.has("h")) {
				a.setExplicitHydrogens((oa.getInt("h")));
			}
			if (oa.has("q")) {
				a.setAnnotation(parseSpecification((JsonObject) oa.get("q")));
			}
			m.addAtom(a);
		}
		if (o.has("b")) {
			JsonArray bonds = (JsonArray) o.get("b");
			for (int i = 0; i < bonds.size(); i++) {
				JsonObject ob = bonds.getJsonObject(i);
				Bond2 b = this.kind.createBond((Atom3) m.getAtoms().get(
						ob.getInt("b")), (Atom3) m.getAtoms().get(ob.getInt("e")));
				if (ob.has("i")) {
					b.getProperties().put("json_tmpid", ob.getString("i"));
				}
				// A missing "o" means order 1. Orders map as 0 to ZERO, 0.5 to HALF_SINGLE, 1 to
				// single, protruding or recessed, 1.5 to RESONANCE, 2 to double or ambiguous, and
				// 3 to TRIPLE; any other value, such as 2.5, falls through to SINGLE. The exact
				// comparisons hold because 0.5 and 1.5 are exact in float.
				float bondVal = ob.has("o") ? (float) ob.getDouble("o") : 1;
				String s = "none";
				if (ob.has("s")) {
					s = ob.getString("s");
				}
				BondType type = BondType.SINGLE;
				if (bondVal == 0) {
					type = BondType.ZERO;
				} else if (bondVal == 0.5) {
					type = BondType.HALF_SINGLE;
				} else if (bondVal == 1) {
					if (s.equals("protruding")) {
						type = BondType.PROTRUDING;
					} else if (s.equals("recessed")) {
						type = BondType.RECESSED;
					}
				} else if (bondVal == 1.5) {
					type = BondType.RESONANCE;
				} else if (bondVal == 2) {
					if (s.equals("ambiguous")) {
						type = BondType.AMBIGUOUS_DOUBLE;
					} else {
						type = BondType.DOUBLE;
					}
				} else if (bondVal == 3) {
					type = BondType.TRIPLE;
				}
				b.setBondOrder(type);
				if (ob.has("q")) {
					b.setAnnotation(parseSpecification((JsonObject) ob.get("q")));
				}
				b.registerWithAtoms();
				m.addBond(b);
			}
		}
		return m;
	}

	/**
	 * Requires all five arguments to be non-null, then writes a header comment wrapped into "// "
	 * lines, a blank line, and the JSON object. read skips the header because it passes on only
	 * lines that start with "{".
	 */
	@Override
	public final void write(BufferedWriter bw, String s, ArrayList molecules,
			ArrayList diagrams, DocumentProperties m) throws IOException,
			FormatException {
		if (bw == null || s == null || molecules == null || diagrams == null
				|| m == null) {
			throw new FormatException(bw, s, molecules, diagrams, m);
		}
		reset();
		try {
			String string = "This data is a JSON object defined by the ChemDoodle JSON format: https://docs.example/json-format";
			BufferedWriter writer = bw;
			StringBuilder sb = new StringBuilder("// ");
			StringTokenizer tokenizer = new StringTokenizer(string);//parse strings into white space chunks
			while (tokenizer.hasMoreTokens()) {
			    String token = tokenizer.nextToken();
			    // A new header line is started when adding the next word would pass 70 characters;
			    // otherwise the word is added to the current line after a space.
			    if (sb.length() + token.length() > 70) {
			        writer.append(sb.toString()).append('\n');//advances comment to next line
			        sb.delete(0, sb.length());//clears current line
			        sb.append("// ").append(token);//restarts next line
			    }
			    else
			    {
			        sb.append(' ').append(token);//continues comment
			    }
			}
	        writer.append(sb.toString()).append("\n\n");//advances comment to next line
			bw.write(toJson(molecules, diagrams).toString());
		} catch (ChemException e) {
			e.printStackTrace();
			throw new FormatException(e.getMessage());
		} finally {
			bw.close();
		}
	}

	/**
	 * Accepts two shapes of input: a document with "m" and/or "s" arrays, or a bare molecule with
	 * an "a" array. An object with neither adds nothing after reset(). Parsed atoms and bonds are
	 * sorted into this object's collections by the runtime type of the molecule that holds them.
	 */
	public final void parseJsonString(String data) throws FormatException {
		if (data == null) {
			throw new FormatException();
		}
		reset();
		try {
			JsonObject read = new JsonObject(data);
			if (read.has("m") || read.has("s")) {
				Pair content = parseContents(read);
				for (Molecule3 m : (ArrayList<Molecule3>) content.getFirst()) {
					if (m instanceof DrawableMolecule) {
						DrawableMolecule m4 = (DrawableMolecule) m;
						this.atoms.addAll(m4.getAtoms());
						this.bonds.addAll(m4.getBonds());
					} else if (m instanceof RenderableMolecule) {
						RenderableMolecule rm = (RenderableMolecule) m;
						this.ringBonds.addAll(rm.getAtoms());
						this.chainFragments.addAll(rm.getBonds());
					} else if (m instanceof Chain) {
						Chain ch = (Chain) m;
						this.texts.addAll(ch.getAtoms());
						this.shapes.addAll(ch.getBonds());
					}
				}
				for (OtherFeature d : (ArrayList<OtherFeature>) content
						.getSecond()) {
					// Shapes that are drawable go to graphics; other AbstractEntity shapes go to a
					// separate collection, and a shape of any other type is not kept.
					if (d instanceof DrawableObject) {
						this.graphics.add((DrawableObject) d);
					} else if (d instanceof AbstractEntity) {
						this.ringFragments.add((AbstractEntity) d);
					}
				}
			} else if (read.has("a")) {
				Molecule3 m = parseMolecule(read);
				if (m instanceof DrawableMolecule) {
					DrawableMolecule m4 = (DrawableMolecule) m;
					this.atoms.addAll(m4.getAtoms());
					this.bonds.addAll(m4.getBonds());
				} else if (m instanceof RenderableMolecule) {
					RenderableMolecule rm = (RenderableMolecule) m;
					this.ringBonds.addAll(rm.getAtoms());
					this.chainFragments.addAll(rm.getBonds());
				} else if (m instanceof Chain) {
					Chain ch = (Chain) m;
					this.texts.addAll(ch.getAtoms());
					this.shapes.addAll(ch.getBonds());
				}
			}
		} catch (ChemException e) {
			e.printStackTrace();
			throw new FormatException(e.getMessage());
		}
	}

}

/*
 * Maps element names to types. toElement turns model objects into W3C DOM elements, and read turns
 * JDOM elements back into objects that it adds to the reader's lists. Document, scene and biotuple
 * elements recurse into their children, and a group into its members. Both directions use the
 * reader's named map. On write it holds the identity table that numbers atoms and bonds; on read
 * it maps those id strings back to the atoms and bonds built for them. Because read resolves ids
 * as it goes, atoms are written before bonds, and measurements and surfaces after the molecules
 * they name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import org.jdom.Element;

/**
 * The native XML document format: one element name per object type, each type writing its object
 * to an element and reading it back into the reader's lists. Atoms and bonds are referred to by
 * ids that are unique within one document.
 */
public enum ExportType {
	/**
	 * Each tag is both the element name that is written and the key that read looks up. Tags must
	 * stay distinct, because BY_NAME keeps only the last type put under a tag.
	 */
	DOCUMENT("document"), SCENE_3D("scene"), BIOTUPLE("biotuple"),
	FRAGMENT("fragment"), MOLECULE_3D("molecule"), SEQUENCE("sequence"),
	LABEL("label"), LINE("line"), PATH("path"), TEXT_AREA("textarea"), OVAL("oval"), RECTANGLE("rectangle"), BRACKET("brackets"), IMAGE("image"), PDF("pdf"), SVG("svg"),
	HTML_AREA("html"), SPECTRUM("spectrum"), ORBITAL("orbital"), DYNAMIC_BRACKET("bracket"),
	DISTANCE_3D("distance"), ANGLE_3D("angle"), TORSION_3D("torsion"), SURFACE_3D("surface"),
	UNIT_CELL_3D("unitcell"), TLC("tlc"), GROUP("group");

	/** Element name to type, for the reader's search of the tree. */
	public static final HashMap BY_NAME = new HashMap();

	static {
		// Filled once when the enum is initialised; at document level, read skips any child whose
		// name is absent here.
		for (ExportType type : values())
			BY_NAME.put(type.tag, type);
	}

	private final String tag;

	ExportType(String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return tag;
	}

	/** Builds the element for the object; the document types take their content from the reader. */
	public final org.w3c.dom.Element toElement(XmlWriter writer, XmlDocumentReader reader, Object object) {
		// The element is always named by this type's tag; the switch only fills in its attributes
		// and children.
		org.w3c.dom.Element e = writer.createElement(tag);
		// Only the top-level types clear the named map, which also drops the id table, so
		// numbering restarts at 1 for each document. Nested types keep using the table their
		// document started.
		if (this == DOCUMENT || this == SCENE_3D || this == BIOTUPLE)
			reader.getNamedMap().clear();
		// Nested calls fetch this same table from the reader, so a measurement written later gets
		// the ids its atoms were already given.
		Map ids = ids(reader);
		switch (this) {
		case DOCUMENT:
		case SCENE_3D:
			writeProperties(writer, e, reader.getIdRegistry());
			if (this == SCENE_3D && reader instanceof SceneWriter) {
				SceneWriter scene = (SceneWriter) reader;
				setAttr(e, "name", scene.getSceneName());
				setAttr(e, "tag", scene.getSceneTag());
				// Each camera value is stored as a float string; read restores it, keeping the
				// current camera value when an attribute is missing.
				CameraSettings camera = scene.normalize();
				e.setAttribute("distance", Float.toString(camera.getDistance()));
				e.setAttribute("near", Float.toString(camera.getNearPlane()));
				e.setAttribute("far", Float.toString(camera.getFarPlane()));
				e.setAttribute("rotation", Float.toString(camera.getRotation()));
				e.setAttribute("fov", Float.toString(camera.getFieldOfView()));
			}
			ExportType part = this == DOCUMENT ? FRAGMENT : MOLECULE_3D;
			// A document always writes reader.fragments as fragment elements. A scene writes
			// reader.rings as molecule elements, falling back to reader.fragments only when rings
			// is empty.
			for (Object m : this == DOCUMENT || reader.rings.isEmpty() ? reader.fragments : reader.rings)
				e.appendChild(part.toElement(writer, reader, m));
			for (Object g : reader.graphics)
				e.appendChild(((DrawableObject) g).getExportType().toElement(writer, reader, g));
			// Entities come last, each through the type getPanel returns, so on read the ids of
			// their atoms are already in the named map.
			for (Object g : reader.ringFragments)
				e.appendChild(((AbstractEntity) g).getPanel().toElement(writer, reader, g));
			return e;
		case BIOTUPLE:
			writeProperties(writer, e, reader.getIdRegistry());
			// When the reader is a BioTupleWriter, read adds each sequence back to this same
			// normalize list.
			for (Object s : ((BioTupleWriter) reader).normalize())
				e.appendChild(SEQUENCE.toElement(writer, reader, s));
			return e;
		case FRAGMENT:
		case MOLECULE_3D:
			// Atoms come before bonds because read resolves each bond's begin and end among atoms
			// already stored.
			for (Object o : ((Molecule3) object).getAtoms()) {
				Atom3 atom = (Atom3) o;
				org.w3c.dom.Element a = writer.createElement("atom");
				a.setAttribute("id", id(ids, atom));
				a.setAttribute("symbol", atom.getSymbol());
				// The position is copied, so the scaling below changes only what is written, not
				// the atom.
				Point3f p = new Point3f(atom.getPosition());
				// a scene is in angstroms with y up: a drawn atom's position is taken out of the page's scale and downward y
				if (this == MOLECULE_3D && atom instanceof DrawableAtom)
					p.scale(1 / ResonanceMarker.getScale(false), new Point3f(p.x, -p.y, p.z));
				a.setAttribute("x", Float.toString(p.x));
				a.setAttribute("y", Float.toString(p.y));
				a.setAttribute("z", Float.toString(p.z));
				// Charge and isotope are left out when zero; read then defaults the charge to 0
				// and sets no isotope.
				if (atom.getFormalCharge() != 0)
					a.setAttribute("charge", Float.toString(atom.getFormalCharge()));
				if (atom.getIsotope() != 0)
					a.setAttribute("isotope", Integer.toString(atom.getIsotope()));
				e.appendChild(a);
			}
			for (Object o : ((Molecule3) object).getBonds()) {
				Bond2 bond = (Bond2) o;
				org.w3c.dom.Element b = writer.createElement("bond");
				b.setAttribute("id", id(ids, bond));
				b.setAttribute("begin", id(ids, bond.getAtom1()));
				b.setAttribute("end", id(ids, bond.getAtom2()));
				// The order is stored by enum constant name and parsed with BondType.valueOf, so
				// renaming a constant makes existing files fail to read.
				b.setAttribute("order", bond.getBondOrder().name());
				// a double bond's line on its other side, as F turns it
				if (bond instanceof DrawableBond && ((DrawableBond) bond).isFlipped())
					b.setAttribute("flip", "true");
				e.appendChild(b);
			}
			return e;
		case SEQUENCE:
			Sequence sequence = (Sequence) object;
			// The type is written by enum name and is required on read; name, source, comment and
			// label are written only when not null.
			e.setAttribute("type", sequence.getType().name());
			setAttr(e, "name", sequence.getName());
			setAttr(e, "source", sequence.getSource());
			setAttr(e, "comment", sequence.getComment());
			setAttr(e, "label", sequence.getTitle());
			e.setAttribute("residues", sequence.getResidues());
			return e;
		case DISTANCE_3D:
			DistanceMeasurement d = (DistanceMeasurement) object;
			// Atom ids are space-separated in the measurement's own order, e.g. "4 7" for a
			// distance between the atoms numbered 4 and 7.
			e.setAttribute("atoms", id(ids, d.getFirstPoint()) + " " + id(ids, d.getSecondPoint()));
			return e;
		case ANGLE_3D:
			AngleMeasurement a = (AngleMeasurement) object;
			e.setAttribute("atoms", id(ids, a.getFirst()) + " " + id(ids, a.getVertex()) + " " + id(ids, a.getThird()));
			return e;
		case TORSION_3D:
			TorsionMeasurement t = (TorsionMeasurement) object;
			e.setAttribute("atoms", id(ids, t.getFirstAtom()) + " " + id(ids, t.getSecondAtom()) + " " + id(ids, t.getThirdAtom()) + " " + id(ids, t.getFourthAtom()));
			return e;
		case SURFACE_3D:
		case UNIT_CELL_3D:
			writeEntries(writer, e, ((ChemEntity) object).getProperties());
			return e;
		case TLC:
			TlcPlate plate = (TlcPlate) object;
			writePoint(e, "start", plate.getStartPoint());
			writePoint(e, "end", plate.getEndPoint());
			e.setAttribute("baseline", Float.toString(plate.baseline));
			e.setAttribute("front", Float.toString(plate.front));
			e.setAttribute("lanes", Integer.toString(plate.lanes));
			for (TlcSpot s : plate.spots) {
				org.w3c.dom.Element spot = writer.createElement("spot");
				spot.setAttribute("shape", Integer.toString(s.shape));
				spot.setAttribute("variant", Integer.toString(s.variant));
				spot.setAttribute("rf", Float.toString(s.rf));
				spot.setAttribute("lane", Integer.toString(s.lane));
				spot.setAttribute("size", Float.toString(s.size));
				// getRGB packs the alpha in with the colour, and read parses it back with alpha
				// enabled, so translucent spots keep their alpha.
				spot.setAttribute("color", Integer.toString(s.color.getRGB()));
				e.appendChild(spot);
			}
			return e;
		case GROUP:
			// A group holds the elements of its drawn objects.
			for (Object m : ((GroupShape) object).getMembers())
				e.appendChild(((DrawableObject) m).getExportType().toElement(writer, reader, m));
			return e;
		default:
			// Drawn graphics keep their corners and their properties.
			DrawableObject shape = (DrawableObject) object;
			// Every remaining type is cast to DrawableObject, and its corners are written as "x y"
			// strings.
			writePoint(e, "start", shape.getStartPoint());
			writePoint(e, "end", shape.getEndPoint());
			if (shape instanceof TextLabel)
				setAttr(e, "text", ((TextLabel) shape).getText());
			if (shape instanceof SpectrumPlot) {
				// A spectrum keeps its points, its range (x then y) and its title.
				SpectrumPlot plot = (SpectrumPlot) shape;
				StringBuilder points = new StringBuilder();
				for (Point2f p : plot.getPoints2())
					points.append(p.x).append(' ').append(p.y).append(' ');
				e.setAttribute("points", points.toString().trim());
				e.setAttribute("range", plot.getXMin() + " " + plot.getXMax() + " " + plot.getYMin() + " " + plot.getYMax());
				setAttr(e, "title", plot.getTitle());
			}
			writeEntries(writer, e, shape.getProperties());
			// It keeps its settings too (line width, colours, a bold or retrosynthetic line), and an
			// arrow its bend and heads.
			for (Object s : shape.getSettings())
				e.appendChild(((Setting) s).writeXml(writer));
			// The sweep is signed; read takes its absolute value as the angle and treats a
			// negative value as clockwise.
			if (shape instanceof Arc) {
				e.setAttribute("sweep", Float.toString(((Arc) shape).getSweepAngle()));
				writeHead(writer, e, "head", ((Arc) shape).getHead());
				writeHead(writer, e, "tail", ((Arc) shape).getTail());
			}
			return e;
		}
	}

	/** Reads the element into the reader's lists: atoms and bonds by their kind, graphics and entities apart. */
	public final void read(Element e, XmlDocumentReader reader, Object parent) {
		Map byId = reader.getNamedMap();
		// True when the reader's kind is a RenderableMolecule. It picks 3D atoms for scene
		// molecules, and measurements are kept only when it is set.
		boolean scene3d = reader.getKind() instanceof RenderableMolecule;
		switch (this) {
		case DOCUMENT:
		case SCENE_3D:
		case BIOTUPLE:
			byId.clear();
			readProperties(e, reader.getIdRegistry());
			if (this == SCENE_3D) {
				if (reader instanceof SceneWriter) {
					SceneWriter scene = (SceneWriter) reader;
					scene.setSceneName(e.getAttributeValue("name"));
					scene.setSceneTag(e.getAttributeValue("tag"));
					CameraSettings camera = scene.normalize();
					camera.setDistance(floatAttr(e, "distance", camera.getDistance()));
					camera.setNearPlane(floatAttr(e, "near", camera.getNearPlane()));
					camera.setFarPlane(floatAttr(e, "far", camera.getFarPlane()));
					camera.setRotation(floatAttr(e, "rotation", camera.getRotation()));
					camera.setFieldOfView(floatAttr(e, "fov", camera.getFieldOfView()));
				}
			}
			// Children are read in document order, with this type as parent. The properties child
			// has no type, so it is passed over here after readProperties has taken it.
			for (Element child : (List<Element>) e.getChildren()) {
				ExportType type = (ExportType) BY_NAME.get(child.getName());
				if (type != null)
					type.read(child, reader, this);
			}
			return;
		case FRAGMENT:
		case MOLECULE_3D:
			for (Element a : (List<Element>) e.getChildren("atom")) {
				// a drawable atom's typed label is read as written
				String symbol = this == FRAGMENT ? a.getAttributeValue("symbol") : Document3.resolveFont(a.getAttributeValue("symbol"));
				// a scene's molecule is drawn in the 2D editor, its y turned down to the page's, and 3D where the reader's kind is the 3D window's
				Point3f p = new Point3f(floatAttr(a, "x", 0), (this == MOLECULE_3D && !scene3d ? -1 : 1) * floatAttr(a, "y", 0), floatAttr(a, "z", 0));
				// Only a scene molecule read with scene3d set gets plain Atom objects. A fragment
				// gets DrawableAtoms as written. A scene molecule drawn in 2D also gets
				// DrawableAtoms, but with y negated above, so y 2 in the file becomes -2.
				Atom3 atom = this == FRAGMENT || !scene3d ? new DrawableAtom(symbol, p.x, p.y, p.z) : new Atom(symbol, p);
				atom.setFormalCharge(floatAttr(a, "charge", 0));
				if (a.getAttributeValue("isotope") != null)
					atom.setIsotope(Integer.parseInt(a.getAttributeValue("isotope")));
				// Stored under its written id before any bond of this element is read.
				byId.put(a.getAttributeValue("id"), atom);
				reader.categorizeAtom(atom);
			}
			for (Element b : (List<Element>) e.getChildren("bond")) {
				Atom3 first = (Atom3) byId.get(b.getAttributeValue("begin"));
				Atom3 second = (Atom3) byId.get(b.getAttributeValue("end"));
				// A bond that names an unknown atom id is skipped without a note.
				if (first == null || second == null)
					continue;
				BondType order = BondType.valueOf(b.getAttributeValue("order"));
				// The bond's class follows the first atom: DrawableBond for a drawable atom,
				// otherwise Bond with both atoms cast to Atom.
				Bond2 bond = first instanceof DrawableAtom ? new DrawableBond(first, second, order) : new Bond((Atom) first, (Atom) second, order);
				// flip is only written when true, and Boolean.parseBoolean of a missing attribute
				// gives false.
				if (bond instanceof DrawableBond && Boolean.parseBoolean(b.getAttributeValue("flip")))
					((DrawableBond) bond).markFlipped(true);
				byId.put(b.getAttributeValue("id"), bond);
				reader.categorizeBond(bond);
			}
			return;
		case SEQUENCE:
			// The type and residues come straight from the element; valueOf throws when the type
			// is missing or is not a SequenceType name.
			Sequence sequence = new Sequence(SequenceType.valueOf(e.getAttributeValue("type")), e.getAttributeValue("residues"));
			if (e.getAttributeValue("name") != null)
				sequence.setName(e.getAttributeValue("name"));
			if (e.getAttributeValue("source") != null)
				sequence.setSource(e.getAttributeValue("source"));
			if (e.getAttributeValue("comment") != null)
				sequence.setComment(e.getAttributeValue("comment"));
			// the label the sequence panel draws
			sequence.setTitle(e.getAttributeValue("label", ""));
			// A biotuple reader hands its sequences on through its item list.
			(reader instanceof BioTupleWriter ? ((BioTupleWriter) reader).normalize() : reader.getCollectedItems()).add(sequence);
			return;
		case DISTANCE_3D:
		case ANGLE_3D:
		case TORSION_3D:
			// a page drawn from the scene holds no 3D measurements
			if (!scene3d)
				return;
			String[] refs = e.getAttributeValue("atoms", "").trim().split("\\s+");
			Atom[] atoms = new Atom[refs.length];
			// Every id must name an atom already read. Otherwise the whole measurement is dropped,
			// with a note when the reader has page info.
			for (int i = 0; i < refs.length; i++)
				if ((atoms[i] = (Atom) byId.get(refs[i])) == null) {
					if (reader.getPageInfo() != null)
						reader.getPageInfo().add("A " + tag + " measurement names an atom the document does not hold.");
					return;
				}
			// Atoms are used in written order: two for a distance, three with the vertex second
			// for an angle, four for a torsion.
			AbstractEntity m = this == DISTANCE_3D ? new DistanceMeasurement(atoms[0], atoms[1])
					: this == ANGLE_3D ? new AngleMeasurement(atoms[0], atoms[1], atoms[2])
					: new TorsionMeasurement(atoms[0], atoms[1], atoms[2], atoms[3]);
			// Measurements, unit cells and surfaces go to ringFragments, the list that toElement
			// writes after the graphics.
			reader.ringFragments.add(m);
			return;
		case UNIT_CELL_3D:
			UnitCell cell = new UnitCell();
			readEntries(e, cell.getProperties());
			reader.ringFragments.add(cell);
			return;
		case SURFACE_3D:
			// A surface is rebuilt over the molecule read before it.
			if (reader.getRingList().isEmpty())
				return;
			RenderableMolecule molecule = (RenderableMolecule) reader.getRingList().get(reader.getRingList().size() - 1);
			SurfaceRepresentation surface = new SurfaceRepresentation(new DrawableMolecule(molecule.getAtoms(), molecule.getBonds()), true);
			readEntries(e, surface.getProperties());
			reader.ringFragments.add(surface);
			return;
		case TLC:
			// Missing attributes fall back to baseline 0.1, front 0.9 and one lane; lanes is
			// parsed as a float and truncated, so "3" gives 3.
			TlcPlate plate = new TlcPlate(readPoint(e, "start"), readPoint(e, "end"), floatAttr(e, "baseline", 0.1f), floatAttr(e, "front", 0.9f), (int) floatAttr(e, "lanes", 1));
			for (Element s : (List<Element>) e.getChildren("spot")) {
				// A spot with missing attributes defaults to shape 0, rf 0, lane 1, variant 0 and
				// size 6.
				TlcSpot spot = new TlcSpot((int) floatAttr(s, "shape", 0), floatAttr(s, "rf", 0), (int) floatAttr(s, "lane", 1), plate);
				spot.variant = (int) floatAttr(s, "variant", 0);
				spot.size = floatAttr(s, "size", 6);
				// The colour is parsed as a long and narrowed to int, so the negative values that
				// getRGB writes for opaque colours read back unchanged.
				spot.color = new java.awt.Color((int) Long.parseLong(s.getAttributeValue("color", "-16777216")), true);
				plate.addSpot(spot);
			}
			reader.getGraphics().add(plate);
			return;
		case GROUP:
			// Its drawn objects are read as the document's, then taken into the group.
			int first = reader.getGraphics().size();
			for (Element member : (List<Element>) e.getChildren())
				((ExportType) BY_NAME.get(member.getName())).read(member, reader, parent);
			ArrayList members = new ArrayList(reader.getGraphics().subList(first, reader.getGraphics().size()));
			// A nested group has already replaced its own members with itself, so only that group,
			// not its parts, moves into the outer one.
			reader.getGraphics().removeAll(members);
			reader.getGraphics().add(new GroupShape(members, new ArrayList()));
			return;
		default:
			Point2f start = readPoint(e, "start");
			Point2f end = readPoint(e, "end");
			DrawableObject shape;
			switch (this) {
			case LABEL:
				TextLabel label = new TextLabel(start);
				if (e.getAttributeValue("text") != null)
					label.setText(e.getAttributeValue("text"), false);
				shape = label;
				break;
			case OVAL:
				// Oval, rectangle and bracket elements all become an ArrowShape with the matching
				// ShapeType; a line element becomes an Arc.
				shape = new ArrowShape(start, end, ShapeType.OVAL);
				break;
			case LINE:
				shape = new Arc(start, end);
				break;
			case RECTANGLE:
				shape = new ArrowShape(start, end, ShapeType.RECTANGLE);
				break;
			case BRACKET:
				shape = new ArrowShape(start, end, ShapeType.BRACKET);
				break;
			case IMAGE:
				shape = new ImageShape(start, end);
				break;
			case PDF:
				shape = new PdfShape(start, end);
				break;
			case SVG:
				shape = new SvgElement(start, end);
				break;
			case HTML_AREA:
				shape = new HtmlArea(start, end);
				break;
			case SPECTRUM:
				SpectrumPlot plot = new SpectrumPlot(start, end);
				String[] points = e.getAttributeValue("points", "").trim().split("\\s+");
				// Values are taken in pairs and an odd trailing one is ignored: "1 2 3" gives the
				// single point (1, 2).
				for (int i = 0; i + 1 < points.length; i += 2)
					plot.getPoints2().add(new Point2f(Float.parseFloat(points[i]), Float.parseFloat(points[i + 1])));
				String[] range = e.getAttributeValue("range", "").trim().split("\\s+");
				// The range is applied only when exactly four values are present, in written
				// order: x min, x max, y min, y max.
				if (range.length == 4) {
					plot.setXMin(Float.parseFloat(range[0]));
					plot.setXMax(Float.parseFloat(range[1]));
					plot.setYMin(Float.parseFloat(range[2]));
					plot.setYMax(Float.parseFloat(range[3]));
				}
				plot.setTitle(e.getAttributeValue("title", ""));
				shape = plot;
				break;
			default:
				// Orbitals and brackets hang on bonds that a plain corner pair does not give back.
				if (reader.getPageInfo() != null)
					reader.getPageInfo().add("An object of type " + tag + " was left out.");
				// PATH, TEXT_AREA, ORBITAL and DYNAMIC_BRACKET reach this branch and add nothing
				// to the graphics.
				return;
			}
			readEntries(e, shape.getProperties());
			readSettings(e, shape.getSettings());
			if (shape instanceof Arc) {
				// A sweep of -90 gives angle 90 and clockwise; a missing sweep gives angle 0 and
				// not clockwise.
				float sweep = floatAttr(e, "sweep", 0);
				((Arc) shape).setAngle(Math.abs(sweep));
				((Arc) shape).setClockwise(sweep < 0);
				((Arc) shape).setHead(readHead(e.getChild("head")));
				((Arc) shape).setTail(readHead(e.getChild("tail")));
			}
			reader.getGraphics().add(shape);
		}
	}

	private static Map ids(XmlDocumentReader reader) {
		// Keyed by the IdentityHashMap class object, so it never clashes with the id strings and
		// is dropped whenever the map is cleared.
		Object ids = reader.getNamedMap().get(IdentityHashMap.class);
		if (ids == null)
			reader.getNamedMap().put(IdentityHashMap.class, ids = new IdentityHashMap());
		return (Map) ids;
	}

	private static String id(Map ids, Object o) {
		Object id = ids.get(o);
		// Ids count up from 1 in first-seen order, so the third new object gets "3". Identity keys
		// give distinct objects separate ids even when they are equal.
		if (id == null)
			ids.put(o, id = Integer.toString(ids.size() + 1));
		return (String) id;
	}

	private static void setAttr(org.w3c.dom.Element e, String name, String value) {
		// Null values are left out, so read sees the attribute as missing.
		if (value != null)
			e.setAttribute(name, value);
	}

	private static float floatAttr(Element e, String name, float fallback) {
		String value = e.getAttributeValue(name);
		return value == null ? fallback : Float.parseFloat(value);
	}

	private static void writePoint(org.w3c.dom.Element e, String name, Point2f p) {
		// Written with float formatting: (1.5, 2) gives "1.5 2.0".
		e.setAttribute(name, p.x + " " + p.y);
	}

	private static Point2f readPoint(Element e, String name) {
		// A missing attribute reads as the origin; runs of whitespace separate the two numbers.
		String[] xy = e.getAttributeValue(name, "0 0").trim().split("\\s+");
		return new Point2f(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
	}

	private static void writeEntries(XmlWriter writer, org.w3c.dom.Element e, Map entries) {
		for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			org.w3c.dom.Element p = writer.createElement("property");
			// Keys and values go through String.valueOf, and readEntries stores them back as those
			// strings.
			p.setAttribute("name", String.valueOf(entry.getKey()));
			p.setAttribute("value", String.valueOf(entry.getValue()));
			e.appendChild(p);
		}
	}

	private static void readEntries(Element e, Map entries) {
		for (Element p : (List<Element>) e.getChildren("property"))
			entries.put(p.getAttributeValue("name"), p.getAttributeValue("value"));
	}

	private static void writeHead(XmlWriter writer, org.w3c.dom.Element e, String name, Arrow head) {
		if (head == null)
			return;
		org.w3c.dom.Element h = writer.createElement(name);
		h.setAttribute("style", head.getStyle().name());
		for (Object s : head.getSettings())
			h.appendChild(((Setting) s).writeXml(writer));
		e.appendChild(h);
	}

	private static Arrow readHead(Element h) {
		if (h == null)
			return null;
		Arrow head = new Arrow();
		// The style is stored by enum name and is required on read.
		head.setStyle(HeadStyle.valueOf(h.getAttributeValue("style")));
		readSettings(h, head.getSettings());
		return head;
	}

	/** Each setting reads the child element of its name. */
	private static void readSettings(Element e, List settings) {
		// Settings match a child by its name attribute, not by its element name, and property
		// children are never offered to them.
		for (Element c : (List<Element>) e.getChildren())
			for (Object s : settings)
				if (!c.getName().equals("property") && ((Setting) s).getName().equals(c.getAttributeValue("name")))
					try {
						((Setting) s).readXml(c);
					} catch (org.jdom.DataConversionException ex) {
						// A conversion failure is printed, and the remaining children are still
						// read.
						ex.printStackTrace();
					}
	}

	private static void writeProperties(XmlWriter writer, org.w3c.dom.Element e, DocumentProperties properties) {
		org.w3c.dom.Element p = writer.createElement("properties");
		// Only non-null fields become attributes; each comment becomes its own text child, in
		// order.
		setAttr(p, "title", properties.getTitle());
		setAttr(p, "author", properties.getAuthor());
		setAttr(p, "description", properties.getDescription());
		setAttr(p, "keywords", properties.getKeywords());
		for (Object comment : properties.getComments()) {
			org.w3c.dom.Element c = writer.createElement("comment");
			c.setTextContent(String.valueOf(comment));
			p.appendChild(c);
		}
		e.appendChild(p);
	}

	private static void readProperties(Element e, DocumentProperties properties) {
		Element p = e.getChild("properties");
		// With no properties child, the properties are left as they are.
		if (p == null)
			return;
		if (p.getAttributeValue("title") != null)
			properties.setTitle(p.getAttributeValue("title"));
		if (p.getAttributeValue("author") != null)
			properties.setAuthor(p.getAttributeValue("author"));
		if (p.getAttributeValue("description") != null)
			properties.setDescription(p.getAttributeValue("description"));
		if (p.getAttributeValue("keywords") != null)
			properties.setKeywords(p.getAttributeValue("keywords"));
		for (Element c : (List<Element>) p.getChildren("comment"))
			properties.addComment(c.getText());
	}
}

/*
 * Converts between CML and the format's own atom, bond and shape lists, using CDK, with the
 * program's molfile format as the bridge both ways. Reading lets CDK's CML reader parse the file.
 * All of its molecules are then written back as one V2000 molfile, which MolFileFormat reads into
 * the lists. Writing goes the other way. The fragments become molfile text and CDK reads that text
 * into a container. Coordinates are set to 2D or 3D from the preferences. CDK's convertor then
 * emits the CML, which can optionally be folded into array attributes. Nine static citations hold
 * journal references on the markup language.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.interfaces.IChemFile;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.io.CMLReader;
import org.openscience.cdk.io.ISimpleChemObjectReader;
import org.openscience.cdk.io.MDLV2000Reader;
import org.openscience.cdk.io.MDLV2000Writer;
import org.openscience.cdk.io.MDLV3000Reader;
import org.openscience.cdk.libio.cml.Convertor;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.tools.manipulator.ChemFileManipulator;

/**
 * Reads and writes the Chemical Markup Language through CDK, which takes the program's own molfile
 * text; writing follows the CML options (2D or 3D coordinates, atoms and bonds as arrays). It holds
 * the references of the language's series of papers.
 */
public final class CmlFormat extends Document3 {
	/**
	 * These are filled by the static block below. Each gets authors, title, journal, year, volume
	 * and start page; all but the last also get an end page.
	 */
	public static final Citation citation1 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation2 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation3 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation4 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation5 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation6 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation7 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation8 = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation citation9 = new Citation(ReferenceType.JOURNAL_ARTICLE);

	static {
		// These two author objects are built once and shared by several citations.
		Author murrayRust = new Author("Peter", "Murray-Rust");
		Author rzepa = new Author("Henry", "S", "Rzepa");

		citation1.addAuthor(murrayRust);
		citation1.addAuthor(rzepa);
		citation1.setTitle("Chemical Markup, XML, and the Worldwide Web. 1. Basic Principles");
		citation1.setJournal("J. Chem. Inf. Comput. Sci.");
		citation1.setYear(1999);
		citation1.setVolume(39);
		citation1.setStartPage(928);
		citation1.setEndPage(942);

		citation2.addAuthor(murrayRust);
		citation2.addAuthor(rzepa);
		citation2.setTitle("Chemical Markup, XML and the World-Wide Web. 2. Information Objects and the CMLDOM");
		citation2.setJournal("J. Chem. Inf. Comput. Sci.");
		citation2.setYear(2001);
		citation2.setVolume(41);
		citation2.setStartPage(1113);
		citation2.setEndPage(1123);

		citation3.addAuthor(new Author("Georgios", "V", "Gkoutos"));
		citation3.addAuthor(murrayRust);
		citation3.addAuthor(rzepa);
		citation3.addAuthor(new Author("Michael", "Wright"));
		citation3.setTitle("Chemical Markup, XML, and the World-Wide Web. 3. Toward a Signed Semantic Chemical Web of Trust");
		citation3.setJournal("J. Chem. Inf. Comput. Sci.");
		citation3.setYear(2001);
		citation3.setVolume(41);
		citation3.setStartPage(1124);
		citation3.setEndPage(1130);

		citation4.addAuthor(murrayRust);
		citation4.addAuthor(rzepa);
		citation4.setTitle("Chemical Markup, XML, and the World Wide Web. 4. CML Schema");
		citation4.setJournal("J. Chem. Inf. Comput. Sci.");
		citation4.setYear(2003);
		citation4.setVolume(43);
		citation4.setStartPage(757);
		citation4.setEndPage(772);

		citation5.addAuthor(murrayRust);
		citation5.addAuthor(rzepa);
		citation5.addAuthor(new Author("Mark", "J", "Williamson"));
		citation5.addAuthor(new Author("Egon", "L", "Willighagen"));
		citation5.setTitle("Chemical Markup, XML, and the World Wide Web. 5. Applications of Chemical Metadata in RSS Aggregators");
		citation5.setJournal("J. Chem. Inf. Comput. Sci.");
		citation5.setYear(2004);
		citation5.setVolume(44);
		citation5.setStartPage(462);
		citation5.setEndPage(469);

		citation6.addAuthor(new Author("Gemma", "L", "Holliday"));
		citation6.addAuthor(murrayRust);
		citation6.addAuthor(rzepa);
		citation6.setTitle("Chemical Markup, XML, and the World Wide Web. 6. CMLReact, an XML Vocabulary for Chemical Reactions");
		citation6.setJournal("J. Chem. Inf. Model.");
		citation6.setYear(2006);
		citation6.setVolume(46);
		citation6.setStartPage(145);
		citation6.setEndPage(157);

		citation7.addAuthor(new Author("Stefan", "Kuhn"));
		citation7.addAuthor(new Author("Tobias", "Helmus"));
		citation7.addAuthor(new Author("Robert", "J", "Lancashire"));
		citation7.addAuthor(murrayRust);
		citation7.addAuthor(rzepa);
		citation7.addAuthor(new Author("Christoph", "Steinbeck"));
		citation7.addAuthor(new Author("Egon", "L", "Willighagen"));
		citation7.setTitle("Chemical Markup, XML, and the World Wide Web. 7. CMLSpect, an XML Vocabulary for Spectral Data");
		citation7.setJournal("J. Chem. Inf. Model.");
		citation7.setYear(2007);
		citation7.setVolume(47);
		citation7.setStartPage(2015);
		citation7.setEndPage(2034);

		citation8.addAuthor(new Author("Nico", "Adams"));
		citation8.addAuthor(new Author("Jerry", "Winter"));
		citation8.addAuthor(murrayRust);
		citation8.addAuthor(rzepa);
		citation8.setTitle("Chemical Markup, XML and the World-Wide Web. 8. Polymer Markup Language");
		citation8.setJournal("J. Chem. Inf. Model.");
		citation8.setYear(2008);
		citation8.setVolume(48);
		citation8.setStartPage(2118);
		citation8.setEndPage(2128);

		citation9.addAuthor(murrayRust);
		citation9.addAuthor(rzepa);
		citation9.setTitle("CML: Evolution and design");
		citation9.setJournal("J. Cheminf.");
		citation9.setYear(2011);
		citation9.setVolume(3);
		citation9.setStartPage(44);
	}

	@Override
	public final void readPage(final EditorApp app) {
		normalizeScale(app);
	}

	@Override
	public final void readSheet(final Project project) {
		normalizeRings(project);
	}

	@Override
	public final void read(final InputSource source) throws IOException, FormatException {
		// CDK's CML reader takes the raw input stream, and the shared read method does the rest.
		read(this, new CMLReader(source.getInputStream()));
	}

	/** Reads the molecules of the file a CDK reader reads into the format's lists. */
	static void read(final Document3 format, final ISimpleChemObjectReader reader) throws IOException, FormatException {
		// Try-with-resources closes the reader whether the read succeeds or fails.
		try (reader) {
			// Reads a whole chem file, then flattens it into the list of every atom container it
			// holds.
			readMolecules(format, ChemFileManipulator.getAllAtomContainers(reader.read(SilentChemObjectBuilder.getInstance().newInstance(IChemFile.class))));
		} catch (CDKException | RuntimeException e) {
			// CDK failures and runtime errors both become a FormatException carrying the same
			// message.
			throw new FormatException(e.getMessage());
		}
	}

	@Override
	public final void write(final BufferedWriter out, final String title, final ArrayList fragments, final ArrayList graphics, final DocumentProperties properties) throws IOException, FormatException {
		// The container is built from the program's own molfile text, so the CML carries what that
		// writer writes.
		final IAtomContainer molecule = toContainer(this, title, fragments, properties);
		// Any preference value other than 3 gives 2D output.
		final boolean threeD = Preferences.cmlOutputDimension.value == 3;
		for (final IAtom atom : molecule.atoms()) {
			// An atom without a 3D point gets one from its 2D point with z set to 0. For example,
			// (1.5, 2.0) becomes (1.5, 2.0, 0).
			final Point3d p = atom.getPoint3d() != null ? atom.getPoint3d() : new Point3d(atom.getPoint2d().x, atom.getPoint2d().y, 0);
			// Exactly one of the two points is kept, so only one coordinate set reaches the
			// convertor.
			atom.setPoint2d(threeD ? null : new Point2d(p.x, p.y));
			atom.setPoint3d(threeD ? p : null);
		}
		final Element cml = new Convertor(true, null).cdkAtomContainerToCMLMolecule(molecule);
		if (Preferences.cmlUseArrays.value) {
			// Walks the molecule's direct children and folds only atomArray and bondArray. toArray
			// changes only the array's own children, so the indices stay valid.
			for (int i = 0; i < cml.getChildElements().size(); i++) {
				final Element child = cml.getChildElements().get(i);
				if (child.getLocalName().equals("atomArray") || child.getLocalName().equals("bondArray")) {
					toArray(child);
				}
			}
		}
		// The molecule is wrapped by hand in a cml root in the CML namespace, after an XML
		// declaration naming UTF-8.
		out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cml xmlns=\"" + Convertor.NS_CML + "\">").append(cml.toXML()).append("</cml>\n");
		// closeWriter, a flag of the base format, decides whether the writer is closed or only
		// flushed. A caller sharing the writer can then go on using it.
		if (closeWriter) {
			out.close();
		} else {
			out.flush();
		}
	}

	/** Moves the attributes of an atom or bond array's items onto the array, as lists. */
	private static void toArray(final Element array) {
		final Elements items = array.getChildElements();
		// Atom arrays fold ids, element, charge and both coordinate sets. Bond arrays fold the
		// atom reference pair and the order.
		final String[] names = array.getLocalName().equals("atomArray") ? new String[] { "id", "elementType", "formalCharge", "x2", "y2", "x3", "y3", "z3" } : new String[] { "atomRefs2", "order" };
		for (final String name : names) {
			final StringBuilder values = new StringBuilder();
			int i = 0;
			// Collects the values while each item has the attribute, and stops at the first item
			// that lacks it.
			for (; i < items.size() && items.get(i).getAttribute(name) != null; i++) {
				values.append(' ').append(items.get(i).getAttributeValue(name));
			}
			// If any item lacks the attribute, the partial list is dropped. An attribute therefore
			// becomes a list only when every item carries it; for example, atoms without charges
			// give no formalCharge list.
			if (i < items.size()) {
				values.setLength(0);
			}
			// atomRefs2 holds two ids per bond, so the flat list is split by alternate positions.
			// For example, "a1 a2 a2 a3" gives atomRef1 "a1 a2" and atomRef2 "a2 a3". Both
			// attributes are added even when the list was dropped, in which case they are empty.
			if (name.equals("atomRefs2")) {
				final String[] refs = values.toString().trim().split(" ");
				final StringBuilder first = new StringBuilder(), second = new StringBuilder();
				for (int j = 0; j + 1 < refs.length; j += 2) {
					first.append(' ').append(refs[j]);
					second.append(' ').append(refs[j + 1]);
				}
				array.addAttribute(new Attribute("atomRef1", first.toString().trim()));
				array.addAttribute(new Attribute("atomRef2", second.toString().trim()));
			} else if (values.length() > 0) {
				// Any other name is added only when its list is non-empty. id is renamed atomID,
				// and the rest keep their names.
				array.addAttribute(new Attribute(name.equals("id") ? "atomID" : name, values.toString().trim()));
			}
		}
		// The item elements are then removed, leaving only what was folded onto the array.
		array.removeChildren();
	}

	/** The fragments as CDK reads them from the program's own molfile text. */
	static IAtomContainer toContainer(final Document3 format, final String title, final ArrayList fragments, final DocumentProperties properties) throws IOException, FormatException {
		final StringWriter text = new StringWriter();
		final MolFileFormat molfile = new MolFileFormat();
		molfile.setFinished(format.isFinishedFlag());
		// Writes into memory through a fresh molfile format that shares the finished flag. The
		// graphics list is empty, so only structure goes to CDK.
		molfile.write(new BufferedWriter(text), title, fragments, new ArrayList(), properties);
		// the text is V3000 when the file options force it or the structure is past V2000's limits
		try (ISimpleChemObjectReader reader = text.toString().contains(" V3000\n") ? new MDLV3000Reader(new StringReader(text.toString())) : new MDLV2000Reader(new StringReader(text.toString()))) {
			// Reads into a new, empty container.
			return reader.read(SilentChemObjectBuilder.getInstance().newAtomContainer());
		} catch (CDKException e) {
			throw new FormatException(e.getMessage());
		}
	}

	/** Reads the molecules that CDK read into the format's lists, through one molfile. */
	static void readMolecules(final Document3 format, final List<IAtomContainer> molecules) throws IOException, FormatException {
		// Merges every molecule into one container so that a single molfile carries them all. The
		// first non-null title is kept as the container's title.
		final IAtomContainer all = SilentChemObjectBuilder.getInstance().newAtomContainer();
		for (final IAtomContainer molecule : molecules) {
			all.add(molecule);
			all.setTitle(all.getTitle() == null ? molecule.getTitle() : all.getTitle());
		}
		final StringWriter text = new StringWriter();
		// Always writes V2000 here. A CDK failure while writing becomes a FormatException.
		try (MDLV2000Writer writer = new MDLV2000Writer(text)) {
			writer.write(all);
		} catch (CDKException e) {
			throw new FormatException(e.getMessage());
		}
		final MolFileFormat molfile = new MolFileFormat();
		// The helper format shares the target's kind and finished flag, so it reads the text the
		// same way the target would.
		molfile.setKind(format.getKind());
		molfile.setFinished(format.isFinishedFlag());
		molfile.read(new InputSource(text.toString()));
		// The target is reset only after the read succeeded, so a failing read leaves its old
		// lists untouched.
		format.reset();
		format.name = molfile.name;
		// Copies the parsed name and each list into the target format.
		format.atoms.addAll(molfile.atoms);
		format.bonds.addAll(molfile.bonds);
		format.ringBonds.addAll(molfile.ringBonds);
		format.chainFragments.addAll(molfile.chainFragments);
		format.texts.addAll(molfile.texts);
		format.shapes.addAll(molfile.shapes);
	}
}

/*
 * Converts between JME strings and the document's structures through CDK atom containers. read
 * joins all input lines, splits them into one token list per structure, builds each container and,
 * only when every part has parsed, hands the list to CmlFormat.readMolecules. write goes the other
 * way, collapsing the document to a single container with CmlFormat.toContainer and writing it as
 * one line. readPage and readSheet pass the editor and project on to normalizeScale and
 * normalizeRings.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IBond;
import org.openscience.cdk.silent.SilentChemObjectBuilder;

import javax.vecmath.Point2d;

/**
 * Reads and writes the Java Molecular Editor's string: for each structure (joined by "|") the
 * atom and bond counts, each atom's symbol with its charge and its x and y, and each bond's two
 * atom numbers and order, -1 and -2 for a wedge and a hash from the first atom. The structures go
 * through CDK and the program's own molfile text (see {@link CmlFormat}). It holds the editor's
 * reference.
 */
public final class JmeFormat extends Document3 {
	/**
	 * Groups: the element symbol, then an optional charge; a hydrogen count and a ":n" suffix are
	 * matched but dropped, so "NH3+" gives "N" and "+".
	 */
	private static final Pattern LABEL = Pattern.compile("([A-Z][a-z]?)(?:H\\d*)?([+-]\\d*)?(?::\\d+)?");

	public static final Citation citation = new Citation(ReferenceType.JOURNAL_ARTICLE);

	static {
		citation.addAuthor(new Author("Peter", "Ertl"));
		citation.setTitle("Molecular structure input on the web");
		citation.setJournal("J. Cheminf.");
		citation.setYear(2010);
		citation.setVolume(2);
		citation.setStartPage(1);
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
		final ArrayList<IAtomContainer> molecules = new ArrayList<>();
		final String text = source.getReader().lines().collect(Collectors.joining(" "));
		// Runs of '|' or '>' separate structures, so each becomes its own container.
		for (final String part : text.trim().split("[|>]+")) {
			final String[] t = part.trim().split("\\s+");
			try {
				final IAtomContainer molecule = SilentChemObjectBuilder.getInstance().newAtomContainer();
				final int atoms = Integer.parseInt(t[0]);
				for (int i = 0; i < atoms; i++) {
					// Atom i has its label at 2+3i and its x and y in the next two tokens: atom 0
					// uses tokens 2 to 4, atom 1 tokens 5 to 7.
					final Matcher label = LABEL.matcher(t[2 + 3 * i]);
					if (!label.matches()) {
						throw new FormatException(t[2 + 3 * i]);
					}
					final IAtom atom = SilentChemObjectBuilder.getInstance().newInstance(IAtom.class, label.group(1));
					final String charge = label.group(2) == null ? "" : label.group(2);
					// A bare sign means one: "+" gives 1, "-" gives -1, "-2" gives -2, and no
					// charge gives 0.
					atom.setFormalCharge(charge.isEmpty() ? 0 : (charge.startsWith("-") ? -1 : 1) * (charge.length() == 1 ? 1 : Integer.parseInt(charge.substring(1))));
					atom.setPoint2d(new Point2d(Double.parseDouble(t[3 + 3 * i]), Double.parseDouble(t[4 + 3 * i])));
					molecule.addAtom(atom);
				}
				// Bonds start right after the last atom, three tokens each, and t[1] gives their
				// count.
				for (int i = 2 + 3 * atoms; i < 2 + 3 * atoms + 3 * Integer.parseInt(t[1]); i += 3) {
					final int order = Integer.parseInt(t[i + 2]);
					// Atom numbers are 1-based in the text; a negative order is a single bond
					// whose wedge is set next, else order n picks the nth IBond.Order constant.
					molecule.addBond(Integer.parseInt(t[i]) - 1, Integer.parseInt(t[i + 1]) - 1, order < 0 ? IBond.Order.SINGLE : IBond.Order.values()[order - 1]);
					// Sets the stereo of the bond just added: -1 gives UP, -2 gives DOWN.
					molecule.getBond(molecule.getBondCount() - 1).setStereo(order == -1 ? IBond.Stereo.UP : order == -2 ? IBond.Stereo.DOWN : IBond.Stereo.NONE);
				}
				molecules.add(molecule);
			} catch (RuntimeException e) {
				throw new FormatException(part);
			}
		}
		CmlFormat.readMolecules(this, molecules);
	}

	@Override
	public final void write(final BufferedWriter out, final String title, final ArrayList fragments, final ArrayList graphics, final DocumentProperties properties) throws IOException, FormatException {
		final IAtomContainer molecule = CmlFormat.toContainer(this, title, fragments, properties);
		out.append(molecule.getAtomCount() + " " + molecule.getBondCount());
		for (final IAtom atom : molecule.atoms()) {
			final int charge = atom.getFormalCharge() == null ? 0 : atom.getFormalCharge();
			// Sign first, then the size only above one, the form LABEL reads back: +1 is "+", -2
			// is "-2".
			out.append(' ').append(atom.getSymbol()).append(charge > 0 ? "+" : charge < 0 ? "-" : "").append(Math.abs(charge) > 1 ? Integer.toString(Math.abs(charge)) : "");
			// Falls back to the x and y of the 3D point when no 2D point is set.
			final Point2d p = atom.getPoint2d() != null ? atom.getPoint2d() : new Point2d(atom.getPoint3d().x, atom.getPoint3d().y);
			// Locale.US keeps '.' as the decimal point, which Double.parseDouble needs on reading.
			out.append(String.format(Locale.US, " %.2f %.2f", p.x, p.y));
		}
		for (final IBond bond : molecule.bonds()) {
			// Wedge stereo overrides the bond order; otherwise the order is at least 1.
			final int order = bond.getStereo() == IBond.Stereo.UP ? -1 : bond.getStereo() == IBond.Stereo.DOWN ? -2 : Math.max(1, bond.getOrder().numeric());
			// getIndex is 0-based, so one is added to match the 1-based numbers read expects.
			out.append(" " + (bond.getBegin().getIndex() + 1) + " " + (bond.getEnd().getIndex() + 1) + " " + order);
		}
		out.append('\n');
		if (closeWriter) {
			out.close();
		} else {
			out.flush();
		}
	}
}

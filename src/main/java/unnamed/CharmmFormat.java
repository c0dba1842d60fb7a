/*
 * Reads and writes CHARMM-style coordinate text: "*" title lines, an atom count line, then one
 * fixed-column line per atom, handled by one of two Fortran-style templates, a narrow one and a
 * wide one. read takes the title and count, scales each coordinate by ResonanceMarker.getScale and
 * flips y unless finished is set, and guesses bonds with OverlapDetector for small files. write
 * moves the molecule to the origin and undoes the same scaling and flip. readPage and readSheet
 * pass the result on to normalizeScale and normalizeRings.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;

import lombok.SneakyThrows;

public final class CharmmFormat extends Document3 {
	public static final Reference documentInfo;

	private static TemplateFormatter smallFormat;
	private static TemplateFormatter bigFormat;

	static {
		documentInfo = new Reference(ReferenceType.WEBSITE);
		documentInfo.setTitle("CHARMM documentation for c32b2");
		documentInfo.setDocumentName("CHARMM c32b2 io.doc");
		documentInfo.setUrl("http://www.charmm.org/documentation/c32b2/io.html");
		documentInfo.setDay(29);
		documentInfo.setMonth(Month.JANUARY);
		documentInfo.setYear(2012);

		try {
			// Both templates lay out ten fields: two integers, two text fields, three coordinates,
			// two more text fields and one last number; nulls are allowed so write can leave
			// fields blank.
			smallFormat = new TemplateFormatter("(2I5,1X,A4,1X,A4,3F10.5,1X,A4,1X,A4,F10.5)");
			smallFormat.getOptions().setAppendNewline(true);
			smallFormat.getOptions().setAllowNulls(true);

			bigFormat = new TemplateFormatter("(2I10,2X,A8,2X,A8,3F20.10,2X,A8,2X,A8,F20.10)");
			bigFormat.getOptions().setAppendNewline(true);
			bigFormat.getOptions().setAllowNulls(true);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final void readPage(EditorApp app) {
		normalizeScale(app);
	}

	@Override
	public final void readSheet(Project app) {
		normalizeRings(app);
	}

	@Override
	public final void read(InputSource source) throws IOException, FormatException {
		if (source == null)
			throw new FormatException();

		reset();

		try {
			TextScanner input = new TextScanner(source.getReader());

			String line;
			String title = null;
			line = input.nextLine();
			while (input.getLine().startsWith("*")) {
				if (title == null)
					title = input.getLine().substring(1).trim();
				input.nextLine();
			}

			// The text of the first "*" line is stored as the title; without one, the first line is used.
			idRegistry.setTitle(title != null ? title : input.getLine());

			// Without "EXT", a line holding anything but digits is read past, so the count comes
			// from the line after it; with "EXT" the current line already starts with the count,
			// e.g. "  1250  EXT" gives 1250.
			if (!input.getLine().contains("EXT")) {
				TextMeasureMode mode = TextMeasure.defaultMode;
				line = input.getLine().trim();

				// a line that is not only the atom count is skipped
				if (!line.matches("[0-9]+"))
					input.nextLine();
			}

			int atomCount = Integer.parseInt((new StringTokenizer(input.getLine())).nextToken());

			float scale = ResonanceMarker.getScale(finished);
			// The wide template is used for 100000 or more atoms or for any "EXT" file; a plain
			// count line of 24 uses the narrow one.
			TemplateFormatter format = (atomCount < 100000 && !input.getLine().contains("EXT")) ? smallFormat : bigFormat;

			int count = 0;
			// A count of 0 reads atom lines until the input ends.
			while ((atomCount == 0 || count < atomCount) && (line = input.nextLine()) != null) {
				ArrayList values = format.parse(input.getLine());

				line = (String) values.get(3);
				// The fourth field is the element; trailing digits are stripped, so "C12" becomes
				// "C".
				line = line.replaceAll("\\d*$", "");

				// y is negated unless finished is set.
				Atom3 atom = new DrawableAtom(line, ((Float) values.get(4)).floatValue() * scale, ((Float) values.get(5)).floatValue() * scale * (finished ? 1 : -1), ((Float) values.get(6)).floatValue() * scale);
				atoms.add(atom);

				count++;
			}

			// Bonds are only guessed for fewer than 1000 atoms; larger files load with no bonds.
			if (atoms.size() < 1000) {
				OverlapDetector detector = new OverlapDetector();
				if (isFinishedFlag())
					detector.setScale(1.0F);

				ArrayList bonds = detector.detect(atoms);
				for (Object b : bonds)
					this.bonds.add((DrawableBond) b);
			}
		} finally {
			// The source is closed whether or not reading succeeds.
			source.close();
		}
	}

	@SneakyThrows
	@Override
	public final void write(BufferedWriter output, String title, ArrayList molecules, ArrayList objects, DocumentProperties options) {
		if (output == null || title == null || molecules == null || objects == null || options == null)
			throw new FormatException(output, title, molecules, objects, options);

		reset();
		addFragments(molecules);

		DrawableMolecule m = new DrawableMolecule(atoms, bonds);
		m.moveTo((new Point2f(0.0F, 0.0F)), false);

		// A title in options replaces the title argument; it goes on a "*" title line.
		output.write("* " + (options.getTitle() == null ? title : options.getTitle()));
		output.write('\n');
		output.write(Integer.toString(m.getAtoms().size()));
		output.write('\n');

		float scale = ResonanceMarker.getScale(isFinishedFlag());
		// Only the atom count picks the template here and no "EXT" marker is written, so read
		// chooses the same template again through its 100000-atom test.
		TemplateFormatter format = m.getAtoms().size() < 100000 ? smallFormat : bigFormat;

		for (int i = 0; i < m.getAtoms().size(); i++) {
			Atom3 atom3 = (Atom3) m.getAtoms().get(i);

			ArrayList outLine = new ArrayList();
			// Each line holds the serial number counted from 1, the symbol in the fourth field and
			// the three rescaled coordinates; every other field is null and left blank.
			outLine.add(Integer.valueOf(i + 1));
			outLine.add(null);
			outLine.add(null);
			outLine.add(atom3.getSymbol());
			outLine.add(Float.valueOf(atom3.getPosition().x / scale));
			outLine.add(Float.valueOf(atom3.getPosition().y / scale * (finished ? 1 : -1)));
			outLine.add(Float.valueOf(atom3.getPosition().z / scale));
			outLine.add(null);
			outLine.add(null);
			outLine.add(null);

			output.append(format.format(outLine));
		}

		output.close();
	}
}

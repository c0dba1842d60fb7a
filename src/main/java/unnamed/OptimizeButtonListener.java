/*
 * Converts the dialog's chosen PDB file into a JavaScript file holding its structure as JSON.
 * Checks run in order: full version, non-empty input, non-empty output, input exists, then
 * overwrite confirmation, and each failing check shows a dialog and returns. The parser then reads
 * the input with the dialog's two options, and its first model is written as atoms and bonds under
 * mol and as residue chains under ribbons. Read, parse and memory failures each show an error
 * dialog, and the cursor is put back afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

final class OptimizeButtonListener implements ActionListener
{
	private PdbOptimizeDialog ref;

	OptimizeButtonListener(final PdbOptimizeDialog ref)
	{
		this.ref = ref;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		if (!SaveTarget.isFullVersion())
		{
			final MessageDialog m = new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(),
					this.ref.editor.getViewHost().getFrame(), null);
			m.initialize();
			return;
		}
		if (this.ref.inputField.getText() == null || this.ref.inputField.getText().length() == 0)
		{
			final MessageDialog m = new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please select an input file."),
					this.ref.editor.getViewHost().getFrame(), null);
			m.initialize();
			return;
		}
		if (this.ref.outputField.getText() == null || this.ref.outputField.getText().length() == 0)
		{
			final MessageDialog m = new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please select an output path."),
					this.ref.editor.getViewHost().getFrame(), null);
			m.initialize();
			return;
		}
		final Path inputFile = Paths.get(this.ref.inputField.getText());
		if (!Files.exists(inputFile))
		{
			final MessageDialog m = new MessageDialog(MessageType.WARNING, new InvalidInputDialog(inputFile.getFileName()
					+ " does not exist. Please reselect the file you want converted."), this.ref.editor.getViewHost().getFrame(),
					null);
			m.initialize();
			return;
		}
		// The field text is passed through FileUtil.withExtension with "js" before the existence
		// check, so the check and the write use the same path.
		final Path outputFile = Paths.get(FileUtil.withExtension(this.ref.outputField.getText(), "js", null));
		if (Files.exists(outputFile))
		{
			final MessageDialog overwrite = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Warning",
					outputFile.getFileName() + " already exists, would you like to overwrite it?"), this.ref.editor.getViewHost()
					.getFrame(), null);
			overwrite.initialize();
			// Only an explicit NO stops here; any other result goes on to overwrite the file.
			if (overwrite.getResult() == DialogResult.NO)
			{
				return;
			}
		}
		// The cursor saved here is set back on the dialog after success or after any of the three
		// caught failures.
		final Cursor c = this.ref.editor.getViewHost().getFrame().getCursor();
		this.ref.setCursor(CursorManager.WAIT_CURSOR);
		try
		{
			final PdbFileParser parser = new PdbFileParser();
			// Options must be set before parse: the HETATM box drives the bond-search skip and the
			// distance box the minimum-distance property read below.
			parser.setSkipBondSearch(this.ref.includeHetatmBox.isSelected());
			parser.setComputeMinDistance(this.ref.ligandDistanceBox.isSelected());
			try (BufferedReader in = Files.newBufferedReader(inputFile))
			{
				parser.parse(in);
			}
			try (BufferedWriter out = Files.newBufferedWriter(outputFile))
			{
				// The file becomes one statement, var pdb_<input name without extension> =
				// ...(<json>); so an input named 1abc.pdb yields a variable named pdb_1abc.
				out.write("var pdb_");
				out.write(FileUtil.stripExtension(inputFile.getFileName().toString()));
				out.write(" = new ChemDoodle.io.JSONInterpreter().pdbFrom(");
				final JsonObject j = new JsonObject();
				final JsonObject mol = new JsonObject();
				final JsonArray atoms = new JsonArray();
				mol.put("a", atoms);
				final Backbone structure = parser.getFirstModel();
				final ArrayList<Atom> structureAtoms = structure.getAtoms();
				for (int i = 0; i < structureAtoms.size(); i++)
				{
					final Atom a = structureAtoms.get(i);
					final JsonObject atom = new JsonObject();
					// Carbon atoms get no l key and atoms with z exactly 0 get no z key; every
					// atom gets x and y.
					if (!a.getSymbol().equals(Element3.CARBON.getSymbol()))
					{
						atom.put("l", a.getSymbol());
					}
					atom.put("x", a.getX());
					atom.put("y", a.getY());
					if (a.getZ() != 0)
					{
						atom.put("z", a.getZ());
					}
					// These properties are stored as strings and are converted to a boolean or a
					// float only when the parser set them.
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
					atoms.set(i, atom);
				}
				final JsonArray bonds = new JsonArray();
				mol.put("b", bonds);
				for (int i = 0; i < structure.getBonds().size(); i++)
				{
					final AtomBond b = (AtomBond) structure.getBonds().get(i);
					final JsonObject bond = new JsonObject();
					// Bonds refer to atoms by their position in the a array, which holds each atom
					// at the same index i as structureAtoms, so both must follow the same order.
					bond.put("b", structureAtoms.indexOf(b.getAtom1()));
					bond.put("e", structureAtoms.indexOf(b.getAtom2()));
					bonds.set(i, bond);
				}
				j.put("mol", mol);
				final JsonObject ribbons = new JsonObject();
				final JsonArray chains = new JsonArray();
				ribbons.put("cs", chains);
				// The ribbon data comes from the same first model as the atoms and bonds.
				final Backbone ribbonStructure = parser.getFirstModel();
				for (int i = 0; i < ribbonStructure.getChains().size(); i++)
				{
					final ArrayList<Residue> biopolymer = (ArrayList<Residue>) ribbonStructure.getChains().get(i);
					final JsonArray chain = new JsonArray();
					for (int i1 = 0; i1 < biopolymer.size(); i1++)
					{
						final Residue residue = biopolymer.get(i1);
						final JsonObject res = new JsonObject();
						res.put("n", residue.getName());
						res.put("a", residue.getAttribute());
						res.put("h", residue.getHydrogen());
						res.put("s", residue.getSecondaryStructure());
						res.put("x1", residue.getPoint1().getX());
						res.put("y1", residue.getPoint1().getY());
						res.put("z1", residue.getPoint1().getZ());
						res.put("x2", residue.getPoint2().getX());
						res.put("y2", residue.getPoint2().getY());
						res.put("z2", residue.getPoint2().getZ());
						// Points 3 to 5 are written only when point 3 exists, and then all three
						// are read together.
						if (residue.getPoint3() != null)
						{
							res.put("x3", residue.getPoint3().getX());
							res.put("y3", residue.getPoint3().getY());
							res.put("z3", residue.getPoint3().getZ());
							res.put("x4", residue.getPoint4().getX());
							res.put("y4", residue.getPoint4().getY());
							res.put("z4", residue.getPoint4().getZ());
							res.put("x5", residue.getPoint5().getX());
							res.put("y5", residue.getPoint5().getY());
							res.put("z5", residue.getPoint5().getZ());
						}
						chain.set(i1, res);
					}
					chains.set(i, chain);
				}
				j.put("ribbons", ribbons);
				out.write(j.toString());
				out.write(");\n");
			}
			final MessageDialog complete = new MessageDialog(MessageType.CONFIRM, new DialogMessage("PDB File Optimized",
					"The output has been successfully saved to " + outputFile.getFileName()), this.ref.editor.getViewHost()
					.getFrame(), null);
			complete.initialize();
		} catch (final IOException e3)
		{
			final MessageDialog pdbFileRead = new MessageDialog(MessageType.ERROR, new DialogMessage("File Read Error",
					"File could not be read."), this.ref.editor.getViewHost().getFrame(), null);
			pdbFileRead.initialize();
			e3.printStackTrace();
		} catch (final OutOfMemoryError er)
		{
			// Running out of memory on a large file is reported in a dialog instead of ending the
			// action.
			final MessageDialog onError = new MessageDialog(MessageType.ERROR, new DialogMessage("File Too Large",
					"ChemDoodle has run out of memory."), this.ref.editor.getViewHost().getFrame(), null);
			onError.initialize();
			er.printStackTrace();
		} catch (final ChemException x1)
		{
			final MessageDialog pdbFileParse = new MessageDialog(MessageType.ERROR, new DialogMessage("File Parse Error",
					"File could not be parsed."), this.ref.editor.getViewHost().getFrame(), null);
			pdbFileParse.initialize();
			x1.printStackTrace();
		}
		this.ref.setCursor(c);
	}
}

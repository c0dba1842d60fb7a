/*
 * Converts between drawn molecules and InChI text through the JNI InChI library wrapper. readInput
 * hands each "InChI=" line to the library and appends the rebuilt atoms and bonds to the codec's
 * shared atoms and bonds lists. finish drops stored hydrogen counts that add nothing. write merges
 * the given fragments, expands and normalizes them into one molecule, and passes its atoms and
 * bonds to the library. It writes the resulting InChI, optionally followed by auxiliary
 * information and the InChI key. Library problems become ParseMessages, and any other throwable is
 * rethrown unchecked.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.vecmath.Point3f;

import net.sf.jniinchi.INCHI_BOND_STEREO;
import net.sf.jniinchi.INCHI_BOND_TYPE;
import net.sf.jniinchi.INCHI_OPTION;
import net.sf.jniinchi.INCHI_RADICAL;
import net.sf.jniinchi.INCHI_RET;
import net.sf.jniinchi.JniInchiAtom;
import net.sf.jniinchi.JniInchiBond;
import net.sf.jniinchi.JniInchiException;
import net.sf.jniinchi.JniInchiInput;
import net.sf.jniinchi.JniInchiInputInchi;
import net.sf.jniinchi.JniInchiOutput;
import net.sf.jniinchi.JniInchiOutputStructure;
import net.sf.jniinchi.JniInchiWrapper;

public final class InchiChemFormat extends AbstractChemCodec
{
	/**
	 * Bibliographic references for the format, filled in by the static block; the fields are
	 * final, but the Citation objects they hold are built up through setters.
	 */
	public static final Citation inchiPaperRef;
	public static final Citation inchiManualRef;
	public static final Citation inchiFaqRef;
	/**
	 * Copied from Settings once, in the constructor, so changing the setting later does not affect
	 * an existing codec; when true, write adds a newline and the library's auxiliary information
	 * after the InChI.
	 */
	private boolean writeAuxInfo;
	/**
	 * Read from Settings at construction in the same way; when true, write adds a newline and the
	 * key the library computes from the written InChI.
	 */
	private boolean writeInchiKey;
	
	static
	{
		(inchiPaperRef = new Citation(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new Author("Alan", "McNaught"));
        InchiChemFormat.inchiPaperRef.setTitle("The IUPAC International Chemical Identifier: InChI-A New Standard for Molecular Informatics");
        InchiChemFormat.inchiPaperRef.setPublisher("Chem. Int.");
        InchiChemFormat.inchiPaperRef.setYear(2006);
        InchiChemFormat.inchiPaperRef.setVolume(28);
        InchiChemFormat.inchiPaperRef.setIssue(12);
        InchiChemFormat.inchiPaperRef.setStartPage(14);
        (inchiManualRef = new Citation(ReferenceType.BOOK)).setTitle("The IUPAC Chemical Identifier - Technical Manual");
        inchiManualRef.addAuthor(new Author("Stephen", "E", "Stein"));
        inchiManualRef.addAuthor(new Author("Stephen", "R", "Heller"));
        inchiManualRef.addAuthor(new Author("Dmitrii", "V", "Tchekhovskoi"));
        inchiManualRef.setUrl("http://www.iupac.org/inchi/download/index.html");
        inchiManualRef.setPublisher("National Institute of Standards and Technology");
        inchiManualRef.setAddress("Gaithersburg, Maryland, U.S. 20899-8380");
        inchiManualRef.setYear(2006);
        (inchiFaqRef = new Citation(ReferenceType.WEBSITE)).setTitle("Unofficial InChI FAQ");
	inchiFaqRef.setUrl("http://wwmm.ch.cam.ac.uk/inchifaq/");
	inchiFaqRef.setDay(10);
	inchiFaqRef.setMonth(Month.OCTOBER);
	inchiFaqRef.setYear(2009);
	}
	
    public InchiChemFormat() {
        super();
        this.writeAuxInfo = Settings.inchiAuxinfo.value;
        this.writeInchiKey = Settings.inchiKey.value;
    }
    
    /**
     * Left empty because atoms read from an InChI take the x, y and z coordinates the library
     * returns.
     */
    @Override
    protected final void layoutCoordinates(final ArrayList fragmentAtoms, final ArrayList fragmentBonds) {
    }
    
    /**
     * Left empty because readInput reads and tokenizes lines itself.
     */
    @Override
    protected final void parseLine(final StringReader line) {
    }
    
    @Override
    public final void readInput(final InputSource in) {
        try {
            if (in == null) {
                throw new FormatException();
            }
            // Runs once, before the loop, so every InChI line in one input adds to the same atoms
            // and bonds lists.
            this.reset();
            try {
            final BufferedReader reader = in.getReader();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A line without the prefix only adds a message; the loop goes on to the next
                // line.
                if (!line.startsWith("InChI=")) {
                    this.addMessage(new ParseMessage("The string is missing the 'InChI=' starting tag.", 0, 0));
                }
                else {
                    if (line.length() == 0) {
                        this.addMessage(new ParseMessage("This string is empty", 0, 0));
                        return;
                    }
                    // Bond endpoints are found by index within this line's structure, so they are
                    // shifted by the atoms already read; for example, if the first line gave 5
                    // atoms, atom 0 of the second line sits at index 5.
                    final int offset = this.atoms.size();
                    // Only the first whitespace-separated token reaches the library, so for
                    // "InChI=1S/CH4/h1H4 methane" the text after the space is ignored.
                    final StringTokenizer st = new StringTokenizer(line);
                    final String inchi = st.nextToken();
                    final JniInchiInputInchi input = new JniInchiInputInchi(inchi);
                    final JniInchiOutputStructure output = JniInchiWrapper.getStructureFromInchi(input);
                    final INCHI_RET ret = output.getReturnStatus();
                    // Each failing status returns from readInput at once, leaving atoms from
                    // earlier lines in place and skipping detectDimensions; the finally block
                    // still closes the input.
                    if (ret == INCHI_RET.BUSY) {
                        this.addMessage(new ParseMessage("Previous call to InChI has not returned yet", 0, 0));
                        return;
                    }
                    if (ret == INCHI_RET.EOF) {
                        this.addMessage(new ParseMessage("No structural data has been provided", 0, 0));
                        return;
                    }
                    if (ret == INCHI_RET.ERROR) {
                        this.addMessage(new ParseMessage("Error: no InChI has been created", 0, 0));
                        return;
                    }
                    if (ret == INCHI_RET.FATAL) {
                        this.addMessage(new ParseMessage("Severe error: no InChI has been created (typically, memory allocation failure)", 0, 0));
                        return;
                    }
                    if (ret == INCHI_RET.UNKNOWN) {
                        this.addMessage(new ParseMessage("An unknown error has occured", 0, 0));
                        return;
                    }
                    // A warning adds a level-1 message but does not stop parsing.
                    if (ret == INCHI_RET.WARNING) {
                        this.addMessage(new ParseMessage("There are some warnings issued", 1, 0));
                    }
                    // Holds the library atoms in the same order as the Atom3 objects added below,
                    // so indexOf on a bond endpoint gives that atom's position; the lookup is
                    // linear, so mapping bonds grows with the product of bonds and atoms.
                    final ArrayList<JniInchiAtom> atmtmp = new ArrayList<JniInchiAtom>(output.getNumAtoms());
                    for (int i = 0; i < output.getNumAtoms(); ++i) {
                        final JniInchiAtom at = output.getAtom(i);
                        final Atom3 atm = kind.createLabeledAtom(at.getElementType(), new Point3f((float)at.getX(), (float)at.getY(), (float)at.getZ()));
                        atm.setFormalCharge((float)at.getCharge());
                        // DOUBLET, TRIPLET and SINGLET map to codes 1, 2 and 3, the same codes
                        // write's switch maps back.
                        if (at.getRadical() != INCHI_RADICAL.NONE) {
                            if (at.getRadical() == INCHI_RADICAL.DOUBLET) {
                                atm.setRadical(1);
                            }
                            else if (at.getRadical() == INCHI_RADICAL.TRIPLET) {
                                atm.setRadical(2);
                            }
                            else if (at.getRadical() == INCHI_RADICAL.SINGLET) {
                                atm.setRadical(3);
                            }
                        }
                        if (at.getIsotopicMass() != 0) {
                            // InChI reports isotopic mass as an offset from the element's mass, shifted by 10000
                            final int ri = PeriodicTable.getElement(at.getElementType()).getMass() + at.getIsotopicMass() - 10000;
                            if (ri != 0) {
                                atm.setIsotope(ri);
                            }
                        }
                        // A count of -1 means the library gave none. Otherwise the count is stored
                        // as an explicit hydrogen count, and finish later clears it when it
                        // matches the atom's own implicit count.
                        if (at.getImplicitH() != -1) {
                            atm.setExplicitHydrogens(at.getImplicitH());
                        }
                        atmtmp.add(at);
                        this.atoms.add(atm);
                    }
                    for (int i = 0; i < output.getNumBonds(); ++i) {
                        final JniInchiBond bond = output.getBond(i);
                        // Bond types other than DOUBLE, TRIPLE and ALTERN fall back to SINGLE.
                        BondType ord = BondType.SINGLE;
                        if (bond.getBondType() == INCHI_BOND_TYPE.DOUBLE) {
                            ord = BondType.DOUBLE;
                        }
                        else if (bond.getBondType() == INCHI_BOND_TYPE.TRIPLE) {
                            ord = BondType.TRIPLE;
                        }
                        else if (bond.getBondType() == INCHI_BOND_TYPE.ALTERN) {
                            ord = BondType.RESONANCE;
                        }
                        // A stereo flag overrides the order chosen above, so a DOUBLE bond marked
                        // DOUBLE_EITHER becomes AMBIGUOUS_DOUBLE. The "1" variants also set
                        // invert, which flips the drawn bond after it is built from origin to
                        // target.
                        boolean invert = false;
                        if (bond.getBondStereo() == INCHI_BOND_STEREO.DOUBLE_EITHER) {
                            ord = BondType.AMBIGUOUS_DOUBLE;
                        }
                        else if (bond.getBondStereo() == INCHI_BOND_STEREO.SINGLE_1DOWN) {
                            ord = BondType.RECESSED;
                            invert = true;
                        }
                        else if (bond.getBondStereo() == INCHI_BOND_STEREO.SINGLE_2DOWN) {
                            ord = BondType.RECESSED;
                        }
                        else if (bond.getBondStereo() == INCHI_BOND_STEREO.SINGLE_1UP) {
                            ord = BondType.PROTRUDING;
                            invert = true;
                        }
                        else if (bond.getBondStereo() == INCHI_BOND_STEREO.SINGLE_2UP) {
                            ord = BondType.PROTRUDING;
                        }
                        else if (bond.getBondStereo() == INCHI_BOND_STEREO.SINGLE_1EITHER) {
                            ord = BondType.AMBIGUOUS_STEREO;
                            invert = true;
                        }
                        else if (bond.getBondStereo() == INCHI_BOND_STEREO.SINGLE_2EITHER) {
                            ord = BondType.AMBIGUOUS_STEREO;
                        }
                        // Endpoints are found in atmtmp and shifted by offset to pick the Atom3
                        // created for the same library atom.
                        final DrawableBond bd = new DrawableBond((Atom3)this.atoms.get(atmtmp.indexOf(bond.getOriginAtom()) + offset), (Atom3)this.atoms.get(atmtmp.indexOf(bond.getTargetAtom()) + offset), ord);
                        if (invert) {
                            bd.toggleFlip();
                        }
                        this.bonds.add(bd);
                    }
                }
            }
            // Runs only after every line has been read; any early return above skips it.
            this.detectDimensions();
            }
            finally {
                in.close();
            }
        }
        catch (final Throwable exception) {
            // Rethrows both the FormatException for null input and any I/O or library failure
            // unchanged, without a throws clause.
            throw sneakyThrow(exception);
        }
    }
    
    @Override
    protected final void finish() {
        // For each atom with a stored count, the count is cleared before comparing, so it is
        // checked against the count the atom reports without it. Only a count that differs is put
        // back; for example, a stored 4 is dropped when the atom then reports 4 implicit
        // hydrogens.
        final Iterator<Atom3> iterator = this.atoms.iterator();
        while (iterator.hasNext()) {
            final Atom3 atom = iterator.next();
            if (atom.getExplicitHydrogens() != -1) {
                final int ih = atom.getExplicitHydrogens();
                atom.setExplicitHydrogens(-1);
                if (ih != atom.getImplicitHydrogens()) {
                    atom.setExplicitHydrogens(ih);
                }
            }
        }
    }
    
    @Override
    public final void write(final BufferedWriter out, String title, final ArrayList chemFragments, final ArrayList reactFragments, final DocumentProperties o) {
        try {
            // Any null argument raises a FormatException, which the outer catch rethrows
            // unchecked.
            if (out == null || title == null || chemFragments == null || reactFragments == null || o == null) {
                throw new FormatException(out, title, chemFragments, reactFragments, o);
            }
            this.reset();
            this.addFragments(chemFragments);
            // An empty structure only adds a message; the call still goes on and asks the library
            // for an InChI.
            if (this.atoms.size() == 0 && this.bonds.size() == 0) {
                this.addMessage(new ParseMessage("Empty InChI is not valid.", 0, 0));
            }
            // each piece is expanded on its own, as a structure of several pieces is left unexpanded
            final DrawableMolecule fragment = new DrawableMolecule();
            for (final Object piece : new DrawableMolecule(this.atoms, this.bonds).getFragments()) {
                final DrawableMolecule expanded = moleculeBuilder.expandMolecule((DrawableMolecule) piece, false);
                fragment.getAtoms().addAll(expanded.getAtoms());
                fragment.getBonds().addAll(expanded.getBonds());
            }
            // the library refuses most aromatic bonds ("Cannot process aromatic bonds"), so they go in
            // as alternating single and double bonds
            new ResonanceNormalizer(fragment).normalize();
            // Symbols missing from ElementTable are replaced by carbon on the expanded atoms, so
            // the library always receives a known element.
            final Iterator<Atom3> atit = fragment.getAtoms().iterator();
            while (atit.hasNext()) {
                final Atom3 at = atit.next();
                if (!ElementTable.symbols.containsKey(at.getSymbol())) {
                    at.setSymbol(Element3.CARBON.getSymbol());
                }
            }
            JniInchiInput input = null;
            try {
                // The only option passed to the library is WarnOnEmptyStructure.
                final ArrayList<INCHI_OPTION> opts = new ArrayList<INCHI_OPTION>();
                opts.add(INCHI_OPTION.WarnOnEmptyStructure);
                input = new JniInchiInput(opts);
            }
            catch (final JniInchiException ex) {
                ex.printStackTrace();
                throw sneakyThrow(ex);
            }
            final Iterator<Atom3> it = fragment.getAtoms().iterator();
            while (it.hasNext()) {
                final Atom3 atom = it.next();
                // the drawing's y runs down the page, the library's up
                final JniInchiAtom at2 = input.addAtom(new JniInchiAtom(atom.getCoordinates().x, -atom.getCoordinates().y, atom.getCoordinates().z, resolveFont(atom.getSymbol())));
                // The implicit count is set first and then overwritten when an explicit count is
                // stored, so a stored count takes precedence.
                at2.setImplicitH(atom.getImplicitHydrogens());
                if (atom.getFormalCharge() != 0.0f) {
                    // The float charge is rounded to an integer; for example, -0.6 becomes -1 and
                    // 0.4 becomes 0.
                    at2.setCharge(Math.round(atom.getFormalCharge()));
                }
                if (atom.getIsotope() != 0) {
                    at2.setIsotopicMass(atom.getIsotope());
                }
                if (atom.getExplicitHydrogens() != -1) {
                    at2.setImplicitH(atom.getExplicitHydrogens());
                }
                // Radical codes 0 to 3 mirror the mapping in readInput; any other code leaves the
                // library atom's radical unset, and each continue simply moves on to the next
                // atom.
                switch (atom.getRadical()) {
                    case 0: {
                        at2.setRadical(INCHI_RADICAL.NONE);
                        continue;
                    }
                    case 1: {
                        at2.setRadical(INCHI_RADICAL.DOUBLET);
                        continue;
                    }
                    case 2: {
                        at2.setRadical(INCHI_RADICAL.TRIPLET);
                        continue;
                    }
                    case 3: {
                        at2.setRadical(INCHI_RADICAL.SINGLET);
                        continue;
                    }
                }
            }
            final Iterator<DrawableBond> it2 = fragment.getBonds().iterator();
            while (it2.hasNext()) {
                final DrawableBond bond = it2.next();
                INCHI_BOND_TYPE type = INCHI_BOND_TYPE.SINGLE;
                // Orders are compared by getOrder value, not by identity, so any bond type with
                // the same order as DOUBLE or TRIPLE maps to that library type.
                if (bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()) {
                    type = INCHI_BOND_TYPE.DOUBLE;
                }
                else if (bond.getBondOrder().getOrder() == BondType.TRIPLE.getOrder()) {
                    type = INCHI_BOND_TYPE.TRIPLE;
                }
                else if (bond.getBondOrder() == BondType.RESONANCE) {
                    type = INCHI_BOND_TYPE.ALTERN;
                }
                // Atoms were added to the input in fragment order, so a bond endpoint's index in
                // fragment.getAtoms() is also its index in the input.
                final JniInchiBond bd = new JniInchiBond(input.getAtom(fragment.getAtoms().indexOf(bond.getBeginAtom())), input.getAtom(fragment.getAtoms().indexOf(bond.getEndAtom())), type);
                // A wedge's narrow end is its begin atom, the first atom of the library's bond.
                if (bond.getBondOrder() == BondType.PROTRUDING) {
                    bd.setStereoDefinition(INCHI_BOND_STEREO.SINGLE_1UP);
                }
                else if (bond.getBondOrder() == BondType.RECESSED) {
                    bd.setStereoDefinition(INCHI_BOND_STEREO.SINGLE_1DOWN);
                }
                else if (bond.getBondOrder() == BondType.AMBIGUOUS_STEREO) {
                    bd.setStereoDefinition(INCHI_BOND_STEREO.SINGLE_1EITHER);
                }
                else if (bond.getBondOrder() == BondType.AMBIGUOUS_DOUBLE) {
                    bd.setStereoDefinition(INCHI_BOND_STEREO.DOUBLE_EITHER);
                }
                input.addBond(bd);
            }
            // Holds the library log so the NullPointerException handler below can still report
            // something.
            String scratch = null;
            try {
                final JniInchiOutput output = JniInchiWrapper.getInchi(input);
                scratch = output.getLog();
                // If the library returns no InChI, writing null throws NullPointerException from
                // the Writer, which is caught below.
                out.write(output.getInchi());
                if (this.writeAuxInfo) {
                    out.write("\n");
                    out.write(output.getAuxInfo());
                }
                if (this.writeInchiKey) {
                    out.write("\n");
                    out.write(JniInchiWrapper.getInchiKey(output.getInchi()).getKey());
                }
                // Library messages are added at level 1 alongside the status message that follows.
                if (output.getMessage() != null) {
                    this.addMessage(new ParseMessage(output.getMessage(), 1, 0));
                }
                // Status messages are added after the text is written, so a warning leaves both
                // output and a message.
                final INCHI_RET ret = output.getReturnStatus();
                if (ret == INCHI_RET.BUSY) {
                    this.addMessage(new ParseMessage("Previous call to InChI has not returned yet", 0, 0));
                }
                else if (ret == INCHI_RET.EOF) {
                    this.addMessage(new ParseMessage("No structural data has been provided", 0, 0));
                }
                else if (ret == INCHI_RET.ERROR) {
                    this.addMessage(new ParseMessage("Error: no InChI has been created", 0, 0));
                }
                else if (ret == INCHI_RET.FATAL) {
                    this.addMessage(new ParseMessage("Severe error: no InChI has been created (typically, memory allocation failure)", 0, 0));
                }
                else if (ret != INCHI_RET.OKAY) {
                    if (ret == INCHI_RET.SKIP) {
                        this.addMessage(new ParseMessage("Skipped for some reason", 0, 0));
                    }
                    else if (ret == INCHI_RET.UNKNOWN) {
                        this.addMessage(new ParseMessage("An unknown error has occured", 0, 0));
                    }
                    else if (ret == INCHI_RET.WARNING) {
                        this.addMessage(new ParseMessage("There are some warnings issued", 1, 0));
                    }
                }
            }
            catch (final JniInchiException ex2) {
                // A library exception becomes a level-0 message; whatever was already written
                // stays, and out is still closed below.
                this.addMessage(new ParseMessage(ex2.getMessage(), 0, 0));
            }
            catch (final NullPointerException ex3) {
                // Only the last log line is reported; for a log "a\nb\nc" the message is "c", and
                // nothing is added when the log is null.
                if (scratch != null) {
                    final String[] split = scratch.split("\n");
                    this.addMessage(new ParseMessage(split[split.length - 1], 0, 0));
                }
            }
            // Reached after normal completion or a handled library failure; any other exception
            // skips the close and goes to the outer catch.
            out.close();
        }
        catch (final Throwable exception) {
            throw sneakyThrow(exception);
        }
    }
    
    @Override
    protected final String writeSuffix() {
        return null;
    }
    
    @Override
    protected final String writeAtom(final Atom3 atom) {
        return null;
    }
    
    @Override
    protected final String writeBond(final Bond2 bond2) {
        return null;
    }
    
    @Override
    protected final String writeRingClosure(final int rnum, final boolean elements) {
        return null;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

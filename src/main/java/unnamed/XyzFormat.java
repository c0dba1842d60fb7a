/*
 * Reads and writes XYZ coordinate files, which hold an atom count, a comment line and one element
 * plus x, y, z per line, and no bonds. read() parses that strict layout, while parseXyzLines()
 * accepts any lines and takes an atom from each line that has at least two decimal numbers. After
 * a read, readPage() and readSheet() ask whether bonds should be deduced from atom overlap and
 * then regroup molecules. write() centres the fragments' atoms and prints one fixed-width line per
 * atom.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

import lombok.SneakyThrows;

/**
 * Implements the XYZ file format. http://en.wikipedia.org/wiki/XYZ_file_format
 */
public final class XyzFormat extends Document3
{
    /**
     * Website citation for the format description, filled in by the static block below.
     */
    public static final Citation citation = new Citation(ReferenceType.WEBSITE);

    static
    {
        citation.setTitle("XYZ file format");
        citation.setUrl("http://en.wikipedia.org/wiki/XYZ_file_format");
        citation.setIssue(13);
        citation.setMonth(Month.OCTOBER);
        citation.setYear(2009);
    }

    /**
     * Read from Settings when the object is built; write() prints element symbols when true and
     * atomic numbers when false.
     */
    private boolean useElementSymbols = Settings.xyzUseSymbol.value;

    private static TemplateFormatter lineFormat;

    static
    {
        try
        {
            // Fortran-style template: a three-character text field, then three 15-wide float
            // fields with 5 decimals. A parse failure is printed and leaves lineFormat unset.
            lineFormat = new TemplateFormatter("(A3,3F15.5)");
            lineFormat.getOptions().setLenient(true);
            // Each formatted atom line ends with its own newline, so write() adds none.
            lineFormat.getOptions().setAppendNewline(true);
        }
        catch (ParseException ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void readPage(EditorApp app)
    {
        // The question is asked every time; bonds are deduced only on a YES answer.
        MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Deduce Covalent Bonds", "Would you like to have covalent bonds deduced for this file? XYZ files only contain coordinate information."), app.getWindows().getFrame(), null);
        dialog.initialize();

        if(dialog.getResult() == DialogResult.YES) {
            // The deduced bonds join the atoms read, and the molecules are grouped again.
            DocumentModel document = app.getDocument();
            // The old fragments are taken out of the document before regrouping, so no stale
            // molecule is left beside the new ones.
            document.getMolecules().removeAll(fragments);
            ArrayList found = new OverlapDetector().detect(atoms);
            bonds.addAll(found);
            document.getBonds().addAll(found);
            // fragments is emptied before getFragments() is called, so the document receives the
            // groups built with the new bonds.
            fragments.clear();
            document.getMolecules().addAll(getFragments());
            app.refreshDocument();
            app.markChanged();
        }

        // Scaling is normalized whether or not bonds were deduced.
        normalizeScale(app);
    }

    @Override
    public void readSheet(Project context)
    {
        context.getViewHost();

        MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Deduce Covalent Bonds", "Would you like to have covalent bonds deduced for this file? XYZ files only contain coordinate information."), null, null);
        dialog.initialize();

        if(dialog.getResult() == DialogResult.YES) {
            SelectionManager selection = context.getSelectionManager();
            // The whole scene is selected before the change and saved afterwards, so the edit is
            // applied to every atom and bond.
            selection.replaceSelection(context.getObjects().getAtoms(), context.getObjects().getBonds(), null);

            context.getViewHost();

            // The deduced bonds join the scene's atoms, and its molecules are grouped again.
            Molecule scene = context.getObjects();
            OverlapDetector detector = new OverlapDetector();
            // Scale 1.0 is set here; readPage() keeps the detector's default.
            detector.setScale(1.0f);
            scene.getBonds().addAll(detector.detect(scene.getAtoms()));
            scene.getMolecules().clear();
            // Molecules are rebuilt from the atoms' new connectivity after the old list is
            // cleared.
            scene.getMolecules().addAll(new ShortcutManager(scene.getAtoms(), true).getGroups());

            selection.saveAndClearSelection();
        }

        // Rings are normalized whether or not bonds were deduced.
        normalizeRings(context);
    }

    @Override
    public void read(InputSource handler) throws IOException, FormatException
    {
        if (handler == null)
        {
            throw new FormatException();
        }

        reset();

        try
        {
        TextScanner scan = new TextScanner(handler.getReader());
        // Spaces and tabs split tokens, so columns may be separated by any mix of them.
        scan.setDelimiters(" \t", " ");

        //Scan for the first line
        scan.nextLine();

        //Get the number of atoms to read in
        int numAtoms = Integer.parseInt(scan.nextToken());

        //Scan for the second line and keep it as a comment
        //if there is any non-whitespace characters on that line
        String comment = scan.nextLine();
        // A line of only whitespace is not kept as a comment.
        if (comment.trim().length() > 0)
        {
            idRegistry.addComment(comment);
        }

        //Set the scaling factor
        float factor = PeriodicTable.getScale(finished);

        //Then start reading atoms
        for (int i = 0; i < numAtoms; i++)
        {
            //Scan for the next line
            scan.nextLine();

            String element = scan.nextToken();

            float x = scan.nextFloat() * factor;
            float y = scan.nextFloat() * factor * (finished ? 1 : -1);
            float z = scan.nextFloat() * factor;

            // A purely numeric element column is read as an atomic number, so "6" becomes the
            // symbol for carbon.
            if (element.matches("[0-9]+"))
            {
                element = ElementTable.byNumber.get(Integer.parseInt(element)).getSymbol();
            }

            atoms.add(new DrawableAtom(element, x, y, z));
        }
        }
        finally
        {
            // The handler is closed in finally, so it is closed even when parsing fails.
            handler.close();
        }
    }

    @SneakyThrows
    public void parseXyzLines(InputSource handler)
    {
        reset();

        BufferedReader reader = handler.getReader();

        String line;
        // Each line is read on its own, so no count or comment line is expected.
        while ((line = reader.readLine()) != null)
        {
            if (line.trim().length() > 0)
            {
                //Sort the tokens of the line into integers, decimals and words
                StringTokenizer tokenizer = new StringTokenizer(line, " \t");

                ArrayList<Integer> ints = new ArrayList<>();
                ArrayList<Float> floats = new ArrayList<>();
                ArrayList<String> strings = new ArrayList<>();

                while (tokenizer.hasMoreTokens())
                {
                    String token = tokenizer.nextToken();
                    // Optional minus and digits only make an integer, so "-3" is an int; "+3"
                    // fails this test and becomes a float below, and "1e-3" or ".5" match neither
                    // and stay strings.
                    if (token.matches("^[-]{0,1}[0-9]+$"))
                    {
                        ints.add(Integer.parseInt(token));
                    }
                    else if (token.matches("^[-+]?\\d+(\\.\\d+)?$"))
                    {
                        floats.add(Float.parseFloat(token));
                    }
                    else
                    {
                        strings.add(token);
                    }
                }

                // A line needs at least two decimal tokens to give an atom; whole numbers such as
                // "2" count as integers here, so "C 1 2 3" gives none.
                if (floats.size() > 1)
                {
                    Atom3 atom = new DrawableAtom();
                    float factor = PeriodicTable.getScale(finished);

                    // The first three floats are x, y, z in order, and z is 0 when only two are
                    // present; for "6 0.5 1.5", x is 0.5, y is 1.5 and z is 0.
                    atom.getCoordinates().set
                    (
                        factor * floats.get(0),
                        factor * floats.get(1) * (finished ? 1 : -1),
                        floats.size() == 2 ? 0.0f : factor * floats.get(2)
                    );

                    boolean foundElement = false;

                    // The first word that is a known element symbol names the atom; atomic numbers
                    // among the integers are tried only when no symbol was found.
                    for (String str : strings)
                    {
                        if (ElementTable.bySymbol.containsKey(str))
                        {
                            foundElement = true;
                            atom.setSymbol(str);
                            break;
                        }
                    }

                    if (!foundElement)
                    {
                        for (int integer : ints)
                        {
                            if (ElementTable.byNumber.containsKey(integer))
                            {
                                atom.setSymbol(ElementTable.byNumber.get(integer).getSymbol());
                                break;
                            }
                        }
                    }

                    atoms.add(atom);
                }
            }
        }

        // The handler is closed only after the whole input is read.
        handler.close();
    }

    @Override
    @SneakyThrows
    public void write(BufferedWriter writer, String title, ArrayList fragments, ArrayList graphics, DocumentProperties options)
    {
        // Every argument is required; any null one is reported through FormatException before
        // anything is written.
        if (writer == null || title == null || fragments == null || graphics == null || options == null)
        {
            throw new FormatException(writer, title, fragments, graphics, options);
        }

        reset();
        addFragments(fragments);

        DrawableMolecule molecule = new DrawableMolecule(atoms, bonds);
        // Atoms are centred on the origin before output, so written coordinates are relative to
        // the structure's centre.
        molecule.centerAt(new Point3f());

        writer.append(Integer.toString(atoms.size())).append("\n");

        if (options.getComments().size() > 0)
        {
            // Only the first comment is written, with CR, LF and CRLF replaced by spaces so it
            // stays on the single comment line; without comments a placeholder is written.
            writer.append(((StringSetting) options.getComments().get(0)).value.replaceAll("\n|\r\n?", " "));
        }
        else
        {
            writer.append("[Insert Comment Here]");
        }

        writer.append("\n");



        float factor = PeriodicTable.getScale(finished);

        for (Atom3 atom : (ArrayList<Atom3>) atoms)
        {
            ArrayList objects = new ArrayList();

            // The symbol goes through resolveFont, while the atomic number is looked up from the
            // symbol.
            objects.add(useElementSymbols ? resolveFont(atom.getSymbol()) : Integer.toString(ElementTable.bySymbol.get(atom.getSymbol()).getAtomicNumber()));
            // Coordinates are divided by the scale and y is negated again when finished is false,
            // which reverses what read() applied.
            objects.add(atom.getCoordinates().x / factor);
            objects.add(atom.getCoordinates().y / factor * (finished ? 1 : -1));
            objects.add(atom.getCoordinates().z / factor);

            writer.append(lineFormat.format(objects));
        }

        writer.close();
    }
}

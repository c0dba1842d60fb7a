package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

import lombok.SneakyThrows;

/// <summary>
/// Reads and writes CIF documents.
/// </summary>
public final class CifImporter extends Document3
{
    /// <summary>
    /// The CIF paper reference.
    /// </summary>
    public static final Citation cifPaperRef = new Citation(ReferenceType.JOURNAL_ARTICLE);
    static
    {
        cifPaperRef.addAuthor(new Author("Sydney", "R", "Hall"));
        cifPaperRef.addAuthor(new Author("Frank", "H", "Allen"));
        cifPaperRef.addAuthor(new Author("I.", "David", "Brown"));
        cifPaperRef.setTitle("The Crystallographic Information File (CIF): " + "a New Standard Archive File for Crystallography");
        cifPaperRef.setContainer("Acta Cryst.");
        cifPaperRef.setYear(1991);
        cifPaperRef.setVolume(47);
        cifPaperRef.setFirstPage(655);
        cifPaperRef.setLastPage(685);
    }
    
    
    /// <summary>
    /// NIST paper about the CIF standard.
    /// </summary>
    public static final Citation nistPaperRef = new Citation(ReferenceType.JOURNAL_ARTICLE);
    static
    {
        nistPaperRef.addAuthor(new Author("I.", "D", "Brown"));
    	nistPaperRef.setTitle("CIF(Crystallographic Information File): " + "A Standard for Crystallographic Data Interchange");
    	nistPaperRef.setContainer("J. Res. Natl. Inst. Stand. Technol.");
    	nistPaperRef.setYear(1996);
    	nistPaperRef.setVolume(101);
    	nistPaperRef.setFirstPage(341);
    	nistPaperRef.setLastPage(346);
    }
    
    
    /// <summary>
    /// International tables ref.
    /// </summary>
    public static final Citation itcBookRef = new Citation(ReferenceType.BOOK_WITH_EDITORS);
    static
    {
        itcBookRef.addEditor(new Author("Sydney", "Hall"));
        itcBookRef.addEditor(new Author("Brian", "McMahon"));
    	itcBookRef.setTitle("International Tables for Crystallography");
    	itcBookRef.setVolume(7);
    	itcBookRef.setSubtitle("Definition and exchange of crystallographic data");
    	itcBookRef.setEdition(1);
    	itcBookRef.setContainer("Springer");
    	itcBookRef.setAddress("AA Dordrecht");
    	itcBookRef.setYear(2005);
    }

    /// <summary>
    /// Holds most recently read cell parameters
    /// </summary>
    private CellParams cellParams = new CellParams();
    
    public CifImporter()
    {
    	super();
    }
    
    /// <summary>
    /// Reset CIF document
    /// </summary>
    @Override
    protected final void reset()
    {
        super.reset();
        // Defaults give a unit cube with right angles (π/2 radians), so a file with no cell tags
        // still builds a valid cell; the lattice symbol starts unset.
        cellParams.cellA = cellParams.cellB = cellParams.cellC = 1.0f;
        cellParams.alpha = cellParams.beta = cellParams.gamma = (float)Math.PI /  2.0f;
        cellParams.latticeSymbol = null;
    }
    
    /**
     * Splits on a regular expression and drops empty pieces. For example, a leading quote in
     * "'x,y'" yields an empty first piece, which is removed.
     */
    private static ArrayList splitNonEmpty(String s, String delim)
    {
    	String[] splitArray =  s.split(delim);
        ArrayList result = new ArrayList();
        for (String str : splitArray)
            if (str.length() > 0)
                result.add(str);

        return result;
    }
    
    /// <summary>
    /// Parses a particular symmetry operation in form "+x+1" or "-y/2" etc.
    /// </summary>
    private static Vector4f parseSymmetryOp(String sym)
    {
        // Each axis coefficient ends up 1, -1 or 0. Only the first occurrence of each lowercase
        // letter counts. Any character before the letter other than '+' makes it negative.
        float x = 0, y = 0, z = 0, t = 0;
        int xi = sym.indexOf('x');
        int yi = sym.indexOf('y');
        int zi = sym.indexOf('z');
        if (xi != -1)
        {
            x = 1.0f;
            if (xi > 0 && sym.charAt(xi - 1) != '+')
                x = -1.0f;
        }
        if (yi != -1)
        {
            y = 1.0f;
            if (yi > 0 && sym.charAt(yi - 1) != '+')
                y = -1.0f;
        }
        if (zi != -1)
        {
            z = 1.0f;
            if (zi > 0 && sym.charAt(zi - 1) != '+')
                z = -1.0f;
        }
        // Longer operations may carry a translation component
        if (sym.length() > 2)
        {
            // Parse the translation. Assume only got one translation element, e.g. 1/2 or 3+4
            char token = '+';
            for (int i = 0; i < sym.length(); i++)
            {
                char ch = sym.charAt(i);
                // A '-' or '/' becomes the operator only when a digit follows it, so the '-' in
                // "-x" does not touch the translation.
                if ((ch == '-' || ch == '/') && (i == sym.length() - 1 || Character.isDigit(sym.charAt(i + 1))))
                {
                    token = ch;
                }
                if (Character.isDigit(ch))
                {
                    if (token == '+')
                        t += (float)Character.getNumericValue(ch);
                    else if (token == '-')
                        t -= (float)Character.getNumericValue(ch);
                    else if (token == '/')
                        t /= (float)Character.getNumericValue(ch);
                }
            }
        }
        return new Vector4f(x, y, z, t);
    }
    
    /// <summary>
    /// Page actions upon CIF import
    /// </summary>
    /// <param name="actionMediator"></param>
    @Override
    public final void readPage(EditorApp actionMediator)
    {
        actionMediator.getOperations().arrangeObjects(false, null, null, Axis.BOTH);
    }
    
    /// <summary>
    /// Post-processes a sheet after reading.
    /// </summary>
    @Override
    public final void readSheet(Project sheet)
    {
        // The sheet holds no object after a file with explicit atoms and no cell.
        normalizeRings(sheet);
        
        // Attach the first atom of each molecule to a leading grid guide
        if (!sheet.getObjects().getChildren().isEmpty() && sheet.getObjects().getChildren().get(0) instanceof UnitCell)
        {
            UnitCell grid = (UnitCell)sheet.getObjects().getChildren().get(0);
            for (RenderableMolecule mol : (ArrayList<RenderableMolecule>) sheet.getObjects().getMolecules())
            {
                grid.getCopies().add(mol.getAtoms().get(0));
            }
        }
    }
    
    /// <summary>
    /// Read CIF document from a stream.
    /// </summary>
    @Override
    @SneakyThrows
    public final void read(InputSource stream)
    {
        // Checked before reset, so a null stream leaves the previous document state untouched.
        if (stream == null)
        {
            throw new FormatException();
        }
        // Clears cell values from any earlier read so they cannot leak into this document.
        this.reset();
        try
        {
       
        TextScanner txtReader = new TextScanner(stream.getReader());
        
        // Loop-items
        CifLoop symmetryOps = null;
        CifLoop atoms = null;
        CifLoop chemAtoms = null;
        CifLoop pairsAtceCentres = null;
        CifLoop chemBonds = null;
        
        String line;
        
        while (txtReader.nextLine() != null)
        {
            line = txtReader.getLine().trim();
            if (line.length() <= 0 || line.charAt(0) == '#')
            {
                // Empty line or a comment
                continue;
            }
            else if (line.charAt(0) == '_')
            {
                // Basic definition line
                StringTokenizer words = new StringTokenizer(line);
                // The tag name is the first whitespace-separated word. Only the rest of this same
                // line is passed as its value, and that value may be empty.
                String tagName = words.nextToken();
                // Find the tag
                if (CifTag.tagsByName.containsKey(tagName))
                {
                    CifTag currentTag = (CifTag) CifTag.tagsByName.get(tagName);
                    // Supply the values that follow
                    currentTag.parseValue(this, line.substring(tagName.length()).trim(), cellParams);
                }
                // Ignore unknown tags
                continue;
            }
            else if (line.equals("loop_"))
            {
                // Each non-tag line is one row. A row is not joined with the lines after it.
                CifLoop table = new CifLoop();
                boolean acceptingValues = false;
                // Read in column tags and values
                while (txtReader.nextLine() != null)
                {
                    String subline = txtReader.getLine().trim();
                    // A blank line, a comment, another loop_ or the _loop marker written by
                    // CifLoop.writeLoop ends the loop.
                    if (subline.length() == 0 || subline.startsWith("loop_") || subline.startsWith("_loop") || subline.charAt(0) == '#')
                    {
                        // Unrecognized content within the loop. Finish this stage
                        break;
                    }
                    if (subline.charAt(0) != '_')
                    {
                        // Got a value line
                        acceptingValues = true;
                        table.getRowValues().add(subline);
                    }
                    else
                    {
                        if (acceptingValues)
                        {
                            // New column tag after values. Finish this loop
                            break;
                        }
                        // Accepting column tags
                        StringTokenizer readTags = new StringTokenizer(subline);
                        while (readTags.hasMoreTokens())
                        {
                            // Unknown tag names add null so that column positions stay aligned
                            // with the tokens in each row. fillNextRow skips null columns.
                            table.getColumnTags().add((CifTag) CifTag.tagsByName.get(readTags.nextToken()));
                        }
                    }
                }
                // Before fully finishing check whether next line from the stream is also value or new tag
                String nextMaybe = txtReader.getLine() == null ? "" : txtReader.getLine().trim();
                // The line that ended the loop has already been consumed. When it starts a tag or
                // a new loop, it is pushed back so the outer loop handles it. After end of stream
                // there is no line, so nothing is pushed back.
                if (!table.getRowValues().isEmpty() && nextMaybe.length() > 0 && (nextMaybe.charAt(0) == '_' || nextMaybe.startsWith("loop_")))
                {
                    // New content begins. Shift stream focus back one line
                    txtReader.pushBack();
                }
                // loop's fetched. Grab values under specific categories
                if (table.getColumnTags().contains(CifTag.SYMMETRY_EQUIV_POS_AS_XYZ) || table.getColumnTags().contains(CifTag.SYMMETRY_GROUP_SYMOP_OPERATION_XYZ))
                {
                    // This loop captures symmetry definitions
                    symmetryOps = table;
                }
                else if (table.getColumnTags().contains(CifTag.ATOM_SITE_LABEL))
                {
                    // Holds atoms sites
                    atoms = table;
                }
                else if (table.getColumnTags().contains(CifTag.GEOM_BOND_ATOM_SITE_LABEL_1))
                {
                    // Atom-label pairs that form a bond
                    pairsAtceCentres = table;
                }
                else if (table.getColumnTags().contains(CifTag.CHEMICAL_CONN_ATOM_TYPE_SYMBOL))
                {
                    // Explicitly listed atoms
                    chemAtoms = table;
                }
                else if (table.getColumnTags().contains(CifTag.CHEMICAL_CONN_BOND_ATOM_1))
                {
                    // Array of bonds
                    chemBonds = table;
                }
            }
        }
        // Loop extraction is complete. Analyze it
        if (chemAtoms != null)
        {
            // Next up are explicit listing of bonds and atoms.
            // If any chem atoms or bonds exist, generate  without bothering with symmetry stuff
            while (chemAtoms.hasMoreRows())
            {
                // Add the atom to the molecular setup
            	Atom3 atomBrick = kind.getAnchorAtom();
                chemAtoms.fillNextRow(this, atomBrick);
                categorizeAtom(atomBrick);
            }
            // Bonds, if any
        	if (chemBonds != null)
            	while (chemBonds.hasMoreRows())
                {
                	// The bond starts with no ends. The row fills in its atoms, and only then is
                	// it registered with them.
                	Bond2 bondBrick = kind.createBond(null, null);
                    chemBonds.fillNextRow(this, bondBrick);
                    bondBrick.registerWithAtoms();
                    categorizeBond(bondBrick);
                }
        }
        else
        {
            // Prepare crystal search cell
            Crystal crystal = new Crystal(cellParams.cellA, cellParams.cellB, cellParams.cellC, cellParams.alpha, cellParams.beta, cellParams.gamma);
            
            // For each atom in the crystal unit cell, label it and add to the cell
            if (atoms != null)
            {
                while (atoms.hasMoreRows())
                {
                	CrystalAtom pointEntity = new CrystalAtom();
                    atoms.fillNextRow(this, pointEntity);
                    crystal.addAtom(pointEntity);
                }
            }
            // Process symmetry operations, if any
            if (symmetryOps != null && pairsAtceCentres == null)
            {
                // First find out where's the operation
                int columnIndex = 0;
                // The last column holding an operation tag wins, and the index stays 0 when none
                // matches.
                for (int i = 0; i < symmetryOps.getColumnTags().size(); i++)
                {
                    CifTag tag = (CifTag) symmetryOps.getColumnTags().get(i);
                    if (tag == CifTag.SYMMETRY_EQUIV_POS_AS_XYZ || tag == CifTag.SYMMETRY_GROUP_SYMOP_OPERATION_XYZ)
                        columnIndex = i;
                }
                
                // Points produced by the symmetry operations
                ArrayList symOps = new ArrayList();
                
                // Just read in all ops from the loop and remember them
                for (int oppIndex = 0; oppIndex < symmetryOps.getRowValues().size(); oppIndex++)
                {
                    // Run through all basic operations for the crystal
                	Vector4f xAxis, yAxis, zAxis;
                	ArrayList opFields;
                	// Commas, quotes and whitespace all split, so a row "1 'x,y+1/2,z'" gives
                	// ["1", "x", "y+1/2", "z"]. The three components take the operation column and
                	// the next two positions, which shifts any later column by two.
                	opFields = splitNonEmpty((String)symmetryOps.getRowValues().get(oppIndex), ",|'|\\s+");
                    xAxis = parseSymmetryOp((String)opFields.get(columnIndex));
                    yAxis = parseSymmetryOp((String)opFields.get(columnIndex + 1));
                    zAxis = parseSymmetryOp((String)opFields.get(columnIndex + 2));
                    
                    // Loop over all atoms known to grid cell
                    for (CrystalAtom pointEntity : (ArrayList<CrystalAtom>) crystal.getAtoms())
                    {
                    	CrystalAtom pointResolved;
                        // Apply the operation to each atom in the search cell
                        double newX = (pointEntity).getPosition().x * xAxis.x + pointEntity.getPosition().y * xAxis.y + pointEntity.getPosition().z * xAxis.z + xAxis.w;
                        double newY = pointEntity.getPosition().x * yAxis.x + pointEntity.getPosition().y * yAxis.y + pointEntity.getPosition().z * yAxis.z + yAxis.w;
                        double newZ = pointEntity.getPosition().x * zAxis.x + pointEntity.getPosition().y * zAxis.y + pointEntity.getPosition().z * zAxis.z + zAxis.w;
                        
                        pointResolved = new CrystalAtom(new Point3d(newX, newY, newZ), pointEntity.getElement());
                        // Images from the identity operation are included too. The duplicate check
                        // below removes them.
                        symOps.add(pointResolved);
                        if (pointEntity.getQualifiers().containsKey("cif_id"))
                        {
                        	pointResolved.getQualifiers().put("cif_id", pointEntity.getQualifiers().get("cif_id"));
                        	// cif_part holds the 1-based operation index. It is set only when the
                        	// source atom has a cif_id, and bond matching later compares it.
                        	pointResolved.getQualifiers().put("cif_part", Integer.toString(oppIndex + 1));
                        }
                        
                        // Add the translated copies listed for the lattice symbol
                        if (cellParams.latticeSymbol != null && ResidueSymmetry.bySymbol.containsKey(cellParams.latticeSymbol.charAt(0)))
                        {
                        	ResidueSymmetry rsymmetry = (ResidueSymmetry) ResidueSymmetry.bySymbol.get(cellParams.latticeSymbol.charAt(0));
                            for (Vector3f centralVector : (ArrayList<Vector3f>) rsymmetry.getVectors())
                            {
                            	CrystalAtom translated = new CrystalAtom(new Point3d(newX + (double)centralVector.x, newY + (double)centralVector.y, newZ + (double)centralVector.z), pointEntity.getElement());
                                symOps.add(translated);
                                if (pointEntity.getQualifiers().containsKey("cif_id"))
                                {
                                	translated.getQualifiers().put("cif_id", pointEntity.getQualifiers().get("cif_id"));
                                	translated.getQualifiers().put("cif_part", Integer.toString(oppIndex + 1));
                                }
                            }
                        }
                    }
                }
                
                // Wrap things up back into unit cell
                for (CrystalAtom pointEntity : (ArrayList<CrystalAtom>) symOps)
                {
                    while (pointEntity.getPosition().x >= 1.0)
                    {
                    	pointEntity.getPosition().x -= 1.0;
                    }
                    while (pointEntity.getPosition().x < 0.0)
                    {
                    	pointEntity.getPosition().x += 1.0;
                    }
                    while (pointEntity.getPosition().y >= 1.0)
                    {
                    	pointEntity.getPosition().y -= 1.0;
                    }
                    while (pointEntity.getPosition().y < 0.0)
                    {
                    	pointEntity.getPosition().y += 1.0;
                    }
                    while (pointEntity.getPosition().z >= 1.0)
                    {
                    	pointEntity.getPosition().z -= 1.0;
                    }
                    while (pointEntity.getPosition().z < 0.0)
                    {
                    	pointEntity.getPosition().z += 1.0;
                    }
                }
                
                // Copy all translated atoms into crystal cell, rejecting duplicates
                ArrayList novelPoints = new ArrayList();
                // Distance is measured in fractional units, not lengths. The first copy found is
                // kept and later near-copies are dropped. The cost grows with images times atoms.
                for (CrystalAtom extraPoint : (ArrayList<CrystalAtom>) symOps)
                {
                	boolean matchExists = false;
                    for (CrystalAtom matchAgainst : (ArrayList<CrystalAtom>) crystal.getAtoms())
                    {
                        // Points closer than 0.0002 count as the same
                        if (matchAgainst.getPosition().distance(extraPoint.getPosition()) < 0.0002)
                        {
                            matchExists = true;
                            break;
                        }
                    }
                    // If not in crystals atoms check also the novel ones
                    if (!matchExists)
                    {
                    	// Images are also checked against the points kept so far, so two
                    	// operations that give the same site add it only once.
                    	for (CrystalAtom matchAgainst : (ArrayList<CrystalAtom>) novelPoints)
                    	{
                    		if (matchAgainst.getPosition().distance(extraPoint.getPosition()) < 0.0002)
                    		{
                    			matchExists = true;
                    			break;
                    		}
                    	}
                    }
                    if (!matchExists)
                        novelPoints.add(extraPoint);
                }
                // Copy new points into unit cell
                for (CrystalAtom gridAddition : (ArrayList<CrystalAtom>) novelPoints)
                {
                    crystal.addAtom(gridAddition);
                }
            }
            // Create the actual atoms that are in each unit cell
            for (CrystalAtom basePoint : (ArrayList<CrystalAtom>) crystal.getUnitCellAtoms())
            {
            	Atom3 gridAtom = kind.createLabeledAtom(basePoint.getElement(), new Point3f(basePoint.getPosition()));
                // Copies qualifiers such as cif_id and cif_part onto the atom, where bond matching
                // reads them.
                gridAtom.getProperties().putAll(basePoint.getQualifiers());
                categorizeAtom(gridAtom);
            }
            
            // Bonds are precalculated
            if (pairsAtceCentres != null)
            {
                // Every bond row scans all atom pairs, so the cost grows with rows times atoms
                // squared.
                while (pairsAtceCentres.hasMoreRows())
                {
                	Pair extraPair = new Pair(null, null);
                	pairsAtceCentres.fillNextRow(this, extraPair);
                    int matchCount = getActiveEdges().size();
                    for (int i = 0; i < matchCount; i++)
                    {
                        for (int j = i + 1; j < matchCount; j++)
                        {
                        	Atom3 fstEntity = (Atom3) getActiveEdges().get(i);
                        	Atom3 sndEntity = (Atom3) getActiveEdges().get(j);
                            // The break assumes atoms with the same cif_part sit next to each
                            // other, so the first mismatch ends the search for this i.
                            if (!Objects.equals(fstEntity.getProperties().get("cif_part"), sndEntity.getProperties().get("cif_part")))
                                break;
                            
                            // The bond is created only when both atom ids match the label pair.
                            if (extraPair.matches(fstEntity.getProperties().get("cif_id")) && extraPair.matches(sndEntity.getProperties().get("cif_id")))
                                categorizeBond(kind.createBond(fstEntity, sndEntity));
                        }
                    }
                }
            }
            // Without bond information, detect the bonds
            else
            {
                // Bonds are inferred from geometry only when the file gives no bond list.
                OverlapDetector bondDetector = new OverlapDetector();
                bondDetector.setScale(1.0f);
                ArrayList connections = bondDetector.detect(getActiveEdges());
                for (Bond2 bondEntity : (ArrayList<Bond2>) connections)
                    categorizeBond(bondEntity);
            }

            if (!isFinishedFlag())
            {
            	float scale = ResonanceMarker.getScale(false);
                for (Atom3 p : (ArrayList<Atom3>) getActiveEdges())
                {
                	p.getCoordinates().scale(scale);
                }
            }
            
            if (kind instanceof RenderableMolecule)
            {
                ringFragments.add(crystal.getView());
            }
            
        }
        }
        finally
        {
            // The reader closes the source it was given, so callers must not reuse it.
            stream.close();
        }
    }
    
    /// <summary>
    /// Writes CIF document contents into a stream.
    /// </summary>
    @Override
    public final void write(BufferedWriter stream, String name, ArrayList viewObjects2, ArrayList sheet2, DocumentProperties documentProperties2) throws IOException, FormatException
    {
        // All arguments are required. The exception carries them for reporting.
        if (stream == null || name == null || viewObjects2 == null || sheet2 == null || documentProperties2 == null)
        {
            throw new FormatException(stream, name, viewObjects2, sheet2, documentProperties2);
        }
        this.reset();
        
        // Abort or go on?
        if (viewObjects2.isEmpty())
        {
            // An empty view still produces a valid file that holds only a comment.
            stream.write("# No content");
        }
        else
        {
        	// Must run before atoms are numbered below.
        	this.addFragments(viewObjects2);
            
            boolean hasCharges = false;
            // Number atoms and remember atom codes
            for (int i = 0; i < atoms.size(); i++)
            {
            	Atom3 atomEntity = (Atom3) atoms.get(i);
                // Ids are 1-based and overwrite any existing cif_id on the atom objects
                // themselves, so the caller's atoms are changed.
                atomEntity.getProperties().put("cif_id", Integer.toString(i + 1));
                if (atomEntity.getFormalCharge() != 0.0f)
                {
                    hasCharges = true;
                }
            }
            // Prepare loop for atoms
            CifLoop atomTable = new CifLoop();
            // Fill in necessary columns. Very simple sets of loops for now
            atomTable.getColumnTags().add(CifTag.CHEMICAL_CONN_ATOM_NUMBER);
            atomTable.getColumnTags().add(CifTag.CHEMICAL_CONN_ATOM_TYPE_SYMBOL);
            atomTable.getColumnTags().add(CifTag.CHEMICAL_CONN_ATOM_DISPLAY_X);
            atomTable.getColumnTags().add(CifTag.CHEMICAL_CONN_ATOM_DISPLAY_Y);
            atomTable.getColumnTags().add(CifTag.CHEMICAL_CONN_ATOM_DISPLAY_Z);
            // The charge column is written only if at least one atom has a nonzero charge.
            if (hasCharges)
            {
                atomTable.getColumnTags().add(CifTag.CHEMICAL_CONN_ATOM_CHARGE);
            }
            // Save atoms into the stream
            atomTable.writeLoop(stream, atoms);
            // Remaining bonds
            if (!bonds.isEmpty())
            {
                CifLoop bondTable = new CifLoop();
                bondTable.getColumnTags().add(CifTag.CHEMICAL_CONN_BOND_ATOM_1);
                bondTable.getColumnTags().add(CifTag.CHEMICAL_CONN_BOND_ATOM_2);
                bondTable.getColumnTags().add(CifTag.CHEMICAL_CONN_BOND_TYPE);
                bondTable.writeLoop(stream, bonds);
            }
        }
        
        // Closes the caller's writer, so nothing more can be written to it.
        stream.close();
    }
}

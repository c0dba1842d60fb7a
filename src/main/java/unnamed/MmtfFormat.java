/*
 * Reads and writes MMTF binary structure data and holds three journal citations built in static
 * blocks. read() decodes a stream and builds flat atom and bond lists directly from the decoder's
 * group templates and coordinate arrays. readStream() instead hands decoded data to the MMTF
 * library's StructureDataToAdapter, which calls this class's adapter callbacks to build models,
 * chains and residues; those callbacks share currentModel, currentChain, currentResidue and the
 * nonPolymer flag, so each group's atoms and bonds must arrive after its setGroupInfo call.
 * writeBinary() encodes the given fragments as one model and one chain, with each fragment as a
 * separate non-polymer group.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lombok.SneakyThrows;

import org.rcsb.mmtf.api.StructureAdapterInterface;
import org.rcsb.mmtf.api.StructureDataInterface;
import org.rcsb.mmtf.dataholders.DsspType;
import org.rcsb.mmtf.decoder.GenericDecoder;
import org.rcsb.mmtf.decoder.ReaderUtils;
import org.rcsb.mmtf.decoder.StructureDataToAdapter;
import org.rcsb.mmtf.encoder.AdapterToStructureData;
import org.rcsb.mmtf.encoder.WriterUtils;

public final class MmtfFormat extends PdbStructureBuilder implements StructureAdapterInterface
{
    public static final Citation molGraphicsCitation = new Citation(ReferenceType.JOURNAL_ARTICLE);

    static
    {
        molGraphicsCitation.addAuthor(new Author("Alexander", "S", "Rose"));
        molGraphicsCitation.addAuthor(new Author("Anthony", "R", "Bradley"));
        molGraphicsCitation.addAuthor(new Author("Yana", "Valasatava"));
        molGraphicsCitation.addAuthor(new Author("Jose", "M", "Duarte"));
        molGraphicsCitation.addAuthor(new Author("Andreas", "Prli\u0107"));
        molGraphicsCitation.addAuthor(new Author("Peter", "W", "Rose"));

        molGraphicsCitation.setTitle("Web-based molecular graphics for large complexes");
        molGraphicsCitation.setJournal("Web3D '16 Proceedings of the 21st International Conference on Web3D Technology");
        molGraphicsCitation.setYear(2016);
        molGraphicsCitation.setStartPage(185);
        molGraphicsCitation.setEndPage(186);
    }

    public static final Citation compressionCitation = new Citation(ReferenceType.JOURNAL_ARTICLE);

    static
    {
        compressionCitation.addAuthor(new Author("Yana", "Valasatava"));
        compressionCitation.addAuthor(new Author("Anthony", "R", "Bradley"));
        compressionCitation.addAuthor(new Author("Alexander", "S", "Rose"));
        compressionCitation.addAuthor(new Author("Jose", "M", "Duarte"));
        compressionCitation.addAuthor(new Author("Andreas", "Prli\u0107"));
        compressionCitation.addAuthor(new Author("Peter", "W", "Rose"));

        compressionCitation.setTitle("Towards an efficient compression of 3D coordinates of macromolecular structures");
        compressionCitation.setJournal("PLoS One");
        compressionCitation.setYear(2017);
        compressionCitation.setVolume(12);
        compressionCitation.setStartPage(1);
        compressionCitation.setEndPage(15);
    }

    public static final Citation mmtfCitation = new Citation(ReferenceType.JOURNAL_ARTICLE);

    static {
        mmtfCitation.addAuthor(new Author("Anthony", "R", "Bradley"));
        mmtfCitation.addAuthor(new Author("Alexander", "S", "Rose"));
        mmtfCitation.addAuthor(new Author("Antonin", "Pavelka"));
        mmtfCitation.addAuthor(new Author("Yana", "Valasatava"));
        mmtfCitation.addAuthor(new Author("Jose", "M", "Duarte"));
        mmtfCitation.addAuthor(new Author("Andreas", "Prli\u0107"));
        mmtfCitation.addAuthor(new Author("Peter", "W", "Rose"));

        mmtfCitation.setTitle("MMTF - an efficient file format for the transmission, visualization, and analysis of macromolecular structures");
        mmtfCitation.setJournal("PLoS Comput. Biol.");
        mmtfCitation.setYear(2017);
        mmtfCitation.setVolume(1);
        mmtfCitation.setStartPage(1);
        mmtfCitation.setEndPage(16);
    }

    /**
     * True while the group opened by the last setGroupInfo call is NON-POLYMER; it routes that
     * group's atoms and bonds to the hetero lists and keeps the group out of the chain.
     */
    private boolean nonPolymer;

    @Override
    public void readPage(EditorApp app)
    {
        normalizeScale(app);
    }

    @Override
    public void readSheet(Project context) {}

    @SneakyThrows
    public void readStream(InputStream stream)
    {
        try (stream)
        {
            // The adapter built here runs the decoded data through the callbacks below; nothing
            // else is needed to start the build.
            new StructureDataToAdapter(new GenericDecoder(ReaderUtils.getDataFromInputStream(stream)), this);
        }
    }

    @Override
    @SneakyThrows
    public void read(InputSource handler)
    {
        if (handler == null)
        {
            throw new FormatException();
        }

        // reset() runs before any decoding so this reader holds only the new file's atoms and
        // bonds.
        reset();

        try
        {
        StructureDataInterface mmtfDecoder = new GenericDecoder(ReaderUtils.getDataFromInputStream(handler.getInputStream()));

        if (mmtfDecoder.getNumAtoms() > 0)
        {
            getAtoms().ensureCapacity(mmtfDecoder.getNumAtoms());
            getBonds().ensureCapacity(mmtfDecoder.getNumBonds());

            // One entry per group in file order; each entry indexes a group template, so a
            // template shared by many residues is expanded once per residue.
            for (int groupTypeId : mmtfDecoder.getGroupTypeIndices())
            {
                ArrayList<Atom3> tempAtoms = new ArrayList<Atom3>();

                // Each template entry's element name is used as the atom's symbol; charges line up
                // index for index with these names.
                String[] atomNames = mmtfDecoder.getGroupElementNames(groupTypeId);
                int[] charges = mmtfDecoder.getGroupAtomCharges(groupTypeId);

                for (int i = 0; i < atomNames.length; i++)
                {
                    Atom3 atom = new DrawableAtom(atomNames[i]);
                    atom.setFormalCharge(charges[i]);
                    atoms.add(atom);
                    // tempAtoms keeps only this group's atoms, because template bond indices count
                    // from the group's first atom.
                    tempAtoms.add(atom);
                }

                int[] bondIndices = mmtfDecoder.getGroupBondIndices(groupTypeId);
                int[] bondOrders = mmtfDecoder.getGroupBondOrders(groupTypeId);

                // Bond indices come in pairs: bond i joins entries 2i and 2i+1. For indices
                // {0,1,1,2} and orders {1,2}, atom 0 bonds to atom 1 with order 1, and atom 1
                // bonds to atom 2 with order 2.
                for (int i = 0; i < bondOrders.length; i++)
                {
                    DrawableBond bond = new DrawableBond
                    (
                        tempAtoms.get(bondIndices[i << 1]),
                        tempAtoms.get(bondIndices[(i << 1) + 1]),
                        BondType.fromOrder(bondOrders[i])
                    );

                    bonds.add(bond);
                }
            }

            // Inter-group indices count across the whole file, so they index the flat atoms list,
            // which was filled in file order above.
            int[] bondIndices = mmtfDecoder.getInterGroupBondIndices();
            int[] bondOrders = mmtfDecoder.getInterGroupBondOrders();

            for (int i = 0; i < bondOrders.length; i++)
            {
                DrawableBond bond = new DrawableBond((Atom3) atoms.get(bondIndices[i << 1]), (Atom3) atoms.get(bondIndices[(i << 1) + 1]), BondType.fromOrder(bondOrders[i]));
                bonds.add(bond);
            }

            float[] xYZ = mmtfDecoder.getxCoords();
            float[] yYZ = mmtfDecoder.getyCoords();
            float[] zYZ = mmtfDecoder.getzCoords();

            // Coordinates are multiplied by this scale, and y is also negated when finished is
            // false; writeBinary divides by the same scale and negates again to undo this.
            float factor = PeriodicTable.getScale(finished);

            // Coordinate arrays are read at the same index as atoms, so atom i takes the i-th x, y
            // and z.
            for (int i = 0; i < atoms.size(); i++)
            {
                ((Atom3) atoms.get(i)).getCoordinates().set
                (
                    xYZ[i] * factor,
                    yYZ[i] * factor * (finished ? 1 : -1),
                    zYZ[i] * factor
                );
            }
        }

        }
        finally
        {
            // The handler is closed in finally, so it is closed even when decoding throws.
            handler.close();
        }
    }

    @Override
    @SneakyThrows
    public void write(BufferedWriter writer, String title, ArrayList fragments, ArrayList graphics, DocumentProperties options)
    {
        // Text output is unsupported: the writer is closed and a ExportException is always
        // thrown, and writeBinary produces MMTF.
        if (writer != null)
        {
            writer.close();
        }
        throw new ExportException(getClass());
    }

    @SneakyThrows
    public void writeBinary(BufferedOutputStream writer, String title, ArrayList fragments, ArrayList graphics, DocumentProperties options)
    {
        // Every argument is required; any null one is reported through FormatException before
        // anything is written.
        if (writer == null || title == null || fragments == null || graphics == null || options == null)
        {
            throw new FormatException(writer, title, fragments, graphics, options);
        }

        reset();

        name = title;

        // The reader's own state is filled from the arguments after reset(), so earlier reads
        // leave nothing behind.
        this.fragments.addAll(fragments);
        this.graphics.addAll(graphics);
        idRegistry.copyFrom(options);

        int globalAtomCount = 0;

        AdapterToStructureData structureWriter = new AdapterToStructureData();

        int totAtomCount = 0;
        int totBondCount = 0;

        // Totals over all fragments are needed up front because initStructure sizes the encoder's
        // arrays.
        for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) fragments)
        {
            totBondCount += molecule.getBonds().size();
            totAtomCount += molecule.getAtoms().size();
        }

        // One group per fragment, one chain and one model, under the structure id "CUST".
        structureWriter.initStructure(totBondCount, totAtomCount, fragments.size(), 1, 1, "CUST");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // R values and resolution are 0, the title falls back to "" when options has none, both
        // dates are today's date as yyyy-MM-dd, and the technique list is empty.
        structureWriter.setHeaderInfo
        (
            0.0f,
            0.0f,
            0.0f,
            options.getTitle() == null ? "" : options.getTitle(),
            format.format(new Date()),
            format.format(new Date()),
            new String[] { }
        );

        structureWriter.setModelInfo(0, 1);

        //This gives the chain name and chain id
        structureWriter.setChainInfo("A", "A", fragments.size());

        // Same scale as read(); dividing here and negating y when finished is false gives back the
        // file's units.
        float factor = PeriodicTable.getScale(finished);

        for (int i = 0; i < fragments.size(); i++)
        {
            DrawableMolecule molecule = (DrawableMolecule) fragments.get(i);

            //Then write the groups
            structureWriter.setGroupInfo("MOL", i, '\0', "NON-POLYMER", molecule.getAtoms().size(), molecule.getBonds().size(), '\0', -1, DsspType.NULL_ENTRY.getDsspIndex());

            for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms())
            {
                // The serial number runs across all fragments from 0, while atom name and element
                // both take the symbol; occupancy and temperature factor are fixed at 1 and the
                // charge is rounded to an int.
                structureWriter.setAtomInfo
                (
                    atom.getSymbol(),
                    globalAtomCount++,
                    '\0',
                    atom.getCoordinates().x / factor,
                    atom.getCoordinates().y / factor * (finished ? 1 : -1),
                    atom.getCoordinates().z / factor,
                    1,
                    1,
                    atom.getSymbol(),
                    Math.round(atom.getFormalCharge())
                );
            }

            for (Bond2 bond : (ArrayList<Bond2>) molecule.getBonds())
            {
                // Group bond indices must be local to this fragment, so they come from the
                // molecule's own atom list and not from the global serial.
                Integer index1 = molecule.getAtoms().indexOf(bond.getAtom1());
                Integer index2 = molecule.getAtoms().indexOf(bond.getAtom2());

                //Flip any reversed bonds
                if (index1 > index2)
                {
                    Integer swap = index1;
                    index1 = index2;
                    index2 = swap;
                }

                // The bond order is rounded to the nearest integer for the encoder.
                structureWriter.setGroupBond
                (
                    index1,
                    index2,
                    Math.round(bond.getBondOrder().getOrder())
                );
            }
        }

        // The encoder must be finalized before its bytes are taken; the stream is closed after
        // writing.
        structureWriter.finalizeStructure();

        writer.write(WriterUtils.getDataAsByteArr(structureWriter));
        writer.close();
    }

    /**
     * The adapter callbacks below receive the structure decoded by readStream(); this one and the
     * next three keep nothing.
     */
    @Override
    public void initStructure(int numBonds, int numAtoms, int numGroups, int chainCount, int modelCount, String structureId)
    {
    }

    @Override
    public void setXtalInfo(String spaceGroup, float[] unitCell, double[][] trans) {}

    @Override
    public void setBioAssemblyTrans(int bioAssemblyIndex, int[] inputChainIndices, double[] inputTransform, String name) {}

    @Override
    public void setEntityInfo(int[] chainIndices, String sequence, String description, String type) {}

    /**
     * The last open residue and model are closed here, and the pass over minimum distances runs
     * only when computeMinDistance is set.
     */
    @Override
    public void finalizeStructure()
    {
        normalize();
        closeModel(true);

        if (computeMinDistance)
        {
            computeMinDistances();
        }
    }

    @Override
    public void setHeaderInfo(float rFree, float resolution, float rWork, String title, String depDate, String relDate, String[] techniques)
    {
        // Only the title and techniques are kept; each technique becomes a comment setting.
        idRegistry.setTitle(title);

        if (techniques != null)
        {
            for (String str : techniques)
            {
                idRegistry.getComments().add(new StringSetting(str, null, null));
            }
        }
    }

    @Override
    public void setModelInfo(int modelNumber, int chainsPerModel)
    {
        // Closes any model being built before starting a new empty Backbone, so atoms never mix
        // across models.
        closeModel(true);
        currentModel = new Backbone();
    }

    @Override
    public void setChainInfo(String chainId, String chainName, int groupsPerChain)
    {
        // A fresh chain list is started for each chain; residues of the previous one are
        // normalized first.
        normalize();
        currentChain = new ArrayList<>();
    }

    /**
     * Consumes the information for a given group.
     */
    @Override
    public void setGroupInfo
    (
        String groupName, 
        int groupNumber, 
        char insCode, 
        String chemCompType, 
        int atomCount, 
        int bondCount, 
        char singleAtomicCode, 
        int sequenceIndex, 
        int secStructCode
    )
    {
        // Before the new group opens, the previous polymer residue is finished: it takes its last
        // atom as primary if none was found, an amino acid or nucleic residue whose type differs
        // from the incoming secStructCode is flagged, and a residue with no atoms is dropped from
        // the chain.
        if (currentResidue != null && !nonPolymer)
        {
            if (currentResidue.getPrimary() == null && !currentResidue.getAtoms().isEmpty())
            {
                currentResidue.setPrimary(currentResidue.getAtoms().get(currentResidue.getAtoms().size() - 1));
            }

            if ((currentResidue.isAminoAcid() || currentResidue.isNucleic()) && currentResidue.getType() != secStructCode)
            {
                currentResidue.setFlagged(true);
            }

            if (currentResidue.getAtoms().isEmpty())
            {
                currentChain.remove(currentResidue);
            }
        }

//<editor-fold defaultstate="collapsed" desc="code">
        currentResidue = new Residue(groupNumber);
        // Three-letter names keep the first letter and lower-case the rest, so "ALA" becomes
        // "Ala"; two-letter names starting with D lose the D, so "DA" becomes "A"; other names
        // stay as they are.
        if (groupName.length() == 3)
        {
            currentResidue.setName(groupName.charAt(0) + groupName.substring(1).toLowerCase());
        }
        else if (groupName.length() == 2 && groupName.charAt(0) == 'D')
        {
            currentResidue.setName(groupName.substring(1));
        }
        else 
        {
            currentResidue.setName(groupName);
        }

        currentResidue.setType(secStructCode);

        // Code 2 marks the residue standard and code 3 modified; other codes set neither.
        switch (secStructCode)
        {
            case 2: currentResidue.setStandard(true); break;
            case 3: currentResidue.setModified(true); break;
            default: break;
        }

        // Reset for every group so that a polymer group after a non-polymer one is treated as
        // polymer.
        nonPolymer = false;

        currentResidue.setKind(chemCompType.toLowerCase());

        if (chemCompType.equalsIgnoreCase("NON-POLYMER"))
        {
            nonPolymer = true;
        }

        // Non-polymer groups are left out of the chain, but still become currentResidue and still
        // collect their atoms.
        if (!nonPolymer)
        {
            currentChain.add(currentResidue);
        }
//</editor-fold>
    }

    @Override
    public void setAtomInfo
    (
        String atomName, 
        int serialNumber, 
        char alternativeLocationId,
        float x, 
        float y, 
        float z, 
        float occupancy, 
        float temperatureFactor,
        String element, 
        int charge
    )
    {
        // Only atoms with no alternate location or location 'A' are kept; others return before
        // anything is recorded, so their serial is never registered.
        if (alternativeLocationId != '\0' && alternativeLocationId != 'A')
        {
            return;
        }

//<editor-fold defaultstate="collapsed" desc="code">
        Atom atom = new Atom(element, x, y, z);
        // Stored under serial minus one; setInterGroupBond looks atoms up by this key.
        atomsBySerial.put(serialNumber - 1, atom);

        // models.size() is the number of models already closed, which is the index the open model
        // will take; setInterGroupBond compares against it.
        atom.getProperties().put("pdb_modelIndex", Integer.toString(models.size()));
        atom.getProperties().put("pdb_hetatm", Boolean.toString(nonPolymer));

        if (currentResidue.getName().equalsIgnoreCase("HOH"))
        {
            atom.getProperties().put("pdb_isWater", Boolean.TRUE.toString());
        }

        atom.setFormalCharge(charge);
        currentResidue.getAtoms().add(atom);

        if (nonPolymer)
        {
            currentModel.getHeteroAtoms().add(atom);
        }
        else
        {
            currentModel.getAtoms().add(atom);
        }

        // The index is the polymer atom list's size after the add, so for a polymer atom it is its
        // 1-based position in that list.
        atom.setIndex(currentModel.getAtoms().size());
        atom.setResidueNumber(currentResidue.getNumber());
        atom.setResidueName(currentResidue.getName());

        char nucleotide = ' ';

        // For DNA or RNA linking residues the base letter is the upper-cased last letter of the
        // name, so "A" gives 'A' and "Du" gives 'U'; for other residues it stays a space and the
        // base rules below do not match.
        if (currentResidue.getLinkTypes().contains("dna linking") || currentResidue.getLinkTypes().contains("rna linking"))
        {
            nucleotide = Character.toUpperCase(currentResidue.getName().charAt(currentResidue.getName().length() - 1));
        }

        // The first CA, P or O5' becomes the backbone atom and ends the call; a later one matches
        // no other branch and keeps no role.
        if (atomName.equals("CA") || atomName.equals("P") || atomName.equals("O5'"))
        {
            if (currentResidue.getBackbone() == null)
            {
                currentResidue.setBackbone(atom);
                return;
            }
        }
        else if (atomName.equals("N3") && (nucleotide == 'C' || nucleotide == 'U' || nucleotide == 'T') || atomName.equals("N1") && (nucleotide == 'A' || nucleotide == 'G'))
        {
            currentResidue.setBaseAnchor(atom);
        }
        else if (atomName.equals("C2"))
        {
            currentResidue.setC2Atom(atom);
        }
        else if (atomName.equals("C4") && (nucleotide == 'C' || nucleotide == 'U' || nucleotide == 'T') || atomName.equals("C6") && (nucleotide == 'A' || nucleotide == 'G'))
        {
            currentResidue.setC4Atom(atom);
        }
        else if (atomName.equals("O") || atomName.equals("C6") && (nucleotide == 'C' || nucleotide == 'U' || nucleotide == 'T') || atomName.equals("N9"))
        {
            // The first O, pyrimidine C6 or N9 becomes primary. C6 and N9 also become the anchor,
            // as does every carbonyl C, so previousO3 holds the latest of these.
            if (currentResidue.getPrimary() == null)
            {
                if (atomName.equals("C6") || atomName.equals("N9"))
                {
                    previousO3 = atom;
                }

                currentResidue.setPrimary(atom);
            }
        }
        else if (atomName.equals("C"))
        {
            currentResidue.setCarbonyl(atom);
            previousO3 = atom;
        }
//</editor-fold>
    }

    @Override
    public void setGroupBond(int atom1Index, int atom2Index, int bondOrderNumber)
    {
        // Indices are local to the current residue; a pair reaching past its atom list is dropped
        // without a bond.
        if (atom1Index >= currentResidue.getAtoms().size() || atom2Index >= currentResidue.getAtoms().size())
        {
            return;
        }

//<editor-fold defaultstate="collapsed" desc="code">
        Atom atom1 = currentResidue.getAtoms().get(atom1Index);
        Atom atom2 = currentResidue.getAtoms().get(atom2Index);

        AtomBond bond = new AtomBond(atom1, atom2);
        bond.setBondOrder(bondOrderNumber);

        // The bond follows the group's kind into the hetero or polymer bond list, and is also kept
        // with its residue.
        if (nonPolymer)
        {
            currentModel.getHeteroBonds().add(bond);
        }
        else
        {
            currentModel.getBonds().add(bond);
        }

        currentResidue.getResidueBonds().add(bond);
//</editor-fold>
    }

    /**
     * Bonds atoms that are not in the same residue.
     */
    @Override
    public void setInterGroupBond(int index1, int index2, int bondOrder)
    {
        // Indices are looked up as keys of atomsBySerial; a pair naming an atom that was skipped
        // or never read gives no bond.
        if (!atomsBySerial.containsKey(index1) || !atomsBySerial.containsKey(index2))
        {
            return;
        }

//<editor-fold defaultstate="collapsed" desc="code">
        Atom atom1 = (Atom) atomsBySerial.get(index1);
        Atom atom2 = (Atom) atomsBySerial.get(index2);

        AtomBond bond = new AtomBond(atom1, atom2);
        bond.setBondOrder(bondOrder);

        Backbone molecule = currentModel;
        // The bond belongs to the model of its first atom: the open model when that index equals
        // models.size(), otherwise an earlier model taken from models.
        int modelIndex = Integer.parseInt((String) atom1.getProperties().get("pdb_modelIndex"));

        if (modelIndex != models.size())
        {
            molecule = (Backbone) models.get(modelIndex);
        }

        molecule.getBonds().add(bond);
//</editor-fold>
    }
}

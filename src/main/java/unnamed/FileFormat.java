package unnamed;

/**
 * The chemical file formats, each with its file type, whether it is binary, whether the 3D program
 * takes it, and the class that reads and writes it. The class is named rather than linked, so a
 * format whose reader is not built here reports that it has none.
 */
public enum FileFormat {
    ICL(new FileType("Structure Document", "chemical/x-icl", new String[] { "icl" }), false, false, "DocumentWriter"),
    IC3(new FileType("3D Scene Document", "chemical/x-ic3", new String[] { "ic3" }), false, true, "SceneWriter"),
    CWC_JS(new FileType("JSON", "application/json", new String[] { "json", "js" }, "json"), false, true, "MoleculeJsonCodec"),
    MOL(new FileType("MDL MOLFile", "chemical/x-mdl-molfile", new String[] { "mol", "mdl" }, "mol"), false, true, "MolFileFormat"),
    SDF(new FileType("MDL SDFile", "chemical/x-mdl-sdfile", new String[] { "sdf", "sd" }, "sdf"), false, true, "SdfFile"),
    RXN(new FileType("MDL RXNFile", "chemical/x-mdl-rxnfile", new String[] { "rxn" }), false, false, "RxnFileFormat"),
    RDF(new FileType("MDL RDFile", "chemical/x-mdl-rdfile", new String[] { "rdf" }), false, false, "RdfFileFormat"),
    CDX(new FileType("ChemDraw CDX", "chemical/x-cdx", new String[] { "cdx" }), true, false, "CdxFormat"),
    CDXML(new FileType("ChemDraw CDXML", "chemical/x-cdxml", new String[] { "cdxml" }), false, false, "CdxmlFormat"),
    SKC(new FileType("ISIS Sketch", "chemical/x-mdl-skc", new String[] { "skc" }), true, false, "MdlSkReader"),
    TGF(new FileType("ISIS Sketch Transportable Graphics", "chemical/x-mdl-tgf", new String[] { "tgf" }), true, false, "MdlSkReader"),
    SK2(new FileType("ChemSketch", "chemical/x-sk2", new String[] { "sk2" }), true, false, "Sk2Format"),
    CML(new FileType("Chemical Markup Language", "chemical/x-cml", new String[] { "cml" }), false, true, "CmlFormat"),
    MRV(new FileType("Marvin Document", "chemical/x-mrv", new String[] { "mrv" }), false, false, "MarvinDocFormat"),
    MOL2(new FileType("Sybyl MOL2", "chemical/x-mol2", new String[] { "mol2", "ml2" }, "mol2"), false, true, "Mol2Format"),
    JME(new FileType("Java Molecular Editor", "chemical/x-jme", new String[] { "jme" }), false, false, "JmeFormat"),
    EL(new FileType("Elemental Analysis", "chemical/x-el", new String[] { "el" }), false, false, "ElFormat"),
    SMD(new FileType("Standard Molecular Data", "chemical/x-smd", new String[] { "smd" }), false, false, "SmdFormat"),
    PDB(new FileType("Protein Data Bank", "chemical/x-pdb", new String[] { "pdb", "ent" }, "pdb"), false, true, "PdbFileFormat"),
    MMTF(new FileType("Macromolecular Transmission Format", "chemical/x-mmtf", new String[] { "mmtf" }), true, true, "MmtfFormat"),
    CIF(new FileType("Crystallographic Information File", "chemical/x-cif", new String[] { "cif" }), false, true, "CifImporter"),
    XYZ(new FileType("XYZ", "chemical/x-xyz", new String[] { "xyz" }), false, true, "XyzFormat"),
    CRD(new FileType("CHARMM Card", "chemical/x-crd", new String[] { "crd", "cor" }, "crd"), false, true, "CharmmFormat"),
    JCAMP(new FileType("JCAMP-DX", "chemical/x-jcamp-dx", new String[] { "jdx", "dx", "jcamp" }, "jdx"), false, false, "JcampWriter"),
    SMILES(new FileType("SMILES", "chemical/x-daylight-smiles", new String[] { "smi", "smiles" }, "smi"), false, true, "SmilesCodec"),
    SLN(new FileType("SLN", "chemical/x-sln", new String[] { "sln" }), false, false, "SlnReader"),
    INCHI(new FileType("InChI", "chemical/x-inchi", new String[] { "inchi" }), false, false, "InchiChemFormat"),
    ROSDAL(new FileType("ROSDAL", "chemical/x-rosdal", new String[] { "rosdal" }), false, false, "AtomNumberingCodec");

    private final FileType fileType;
    private final boolean binary;
    private final boolean projectFormat;
    private final String readerName;
    private BooleanSetting compatibilityWarning;

    FileFormat(FileType fileType, boolean binary, boolean projectFormat, String readerName) {
        this.fileType = fileType;
        this.binary = binary;
        this.projectFormat = projectFormat;
        this.readerName = readerName;
    }

    public final FileType getFileType() {
        return fileType;
    }

    public final FileType getDescriptor() {
        return fileType;
    }

    public final FileType getInfo() {
        return fileType;
    }

    public final FileType getType() {
        return fileType;
    }

    public final FileType getSpec() {
        return fileType;
    }

    public final String getName() {
        return fileType.getName();
    }

    /** IntConstants.ONE for a binary format, IntConstants.TWO for a text format. */
    public final int getKind() {
        return binary ? IntConstants.ONE : IntConstants.TWO;
    }

    public final int getMode() {
        return getKind();
    }

    /** Whether the 3D program reads and writes this format. */
    public final boolean isProjectFormat() {
        return this == IC3 || projectFormat;
    }

    public final boolean isIc3Compatible() {
        return isProjectFormat();
    }

    /** Whether saving in this format warns that objects it can't hold will be lost. */
    public final BooleanSetting getSetting() {
        if (compatibilityWarning == null) {
            compatibilityWarning = new BooleanSetting(true, "warn_compatibility_" + name().toLowerCase(), "wc" + ordinal());
        }
        return compatibilityWarning;
    }

    /**
     * The program's own documents hold every object. Another format, while its warning is on,
     * saves only when the user agrees that objects it can't hold are dropped.
     */
    public final boolean canSaveFrom(AppLifecycle context) {
        if (this == ICL || this == IC3 || !getSetting().value) {
            return true;
        }
        MessageDialog question = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Object Compatibility", getName()
                + " files may not hold every object of this document, such as shapes, text and arrows. Save anyway?"), context.getEditorContext().getFrame(), null);
        question.initialize();
        return question.getResult() == DialogResult.YES;
    }

    /**
     * A new reader and writer of this format, or null when this program has none for it.
     */
    public final Document3 createDocument() {
        try {
            return (Document3) Class.forName(FileFormat.class.getPackage().getName() + "." + readerName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    public final Document3 createParser() {
        return createDocument();
    }

    public final Document3 createWriter() {
        return createDocument();
    }

    public final Document3 newDocument() {
        return createDocument();
    }

    public static FileFormat[] getAll() {
        return values();
    }

    public static FileFormat[] getFormats() {
        return values();
    }

    public static FileFormat[] allFormats() {
        return values();
    }

    public static FileFormat[] all() {
        return values();
    }

    /** The format whose file type takes the extension, or null. */
    public static FileFormat fromExtension(String extension) {
        if (extension == null) {
            return null;
        }
        for (FileFormat format : values()) {
            if (format.fileType.accepts(extension)) {
                return format;
            }
        }
        return null;
    }

    public static FileFormat findByExtension(String extension) {
        return fromExtension(extension);
    }

    public static FileFormat byExtension(String extension) {
        return fromExtension(extension);
    }

    public static FileFormat detect(String extension) {
        return fromExtension(extension);
    }

    /** The format named by an online file's type, which is its extension. */
    public static FileFormat forName(String name) {
        return fromExtension(name);
    }

    /** The format of a file name, taken from its extension. */
    public static FileFormat fromName(String fileName) {
        return fromExtension(FileUtil.getExtension(fileName));
    }

    /** The format stored under the key that the exclusions file holds, or null. */
    public static FileFormat fromKey(String key) {
        for (FileFormat format : values()) {
            if (format.name().equals(key) || format.fileType.getName().equals(key)) {
                return format;
            }
        }
        return null;
    }

    /** The format of the text copy setting: a format name or extension, such as "smiles". */
    public static FileFormat fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (FileFormat format : values()) {
            if (format.name().equalsIgnoreCase(code)) {
                return format;
            }
        }
        return fromExtension(code);
    }

    /**
     * The format that the first lines of a file look like, or null: a binary signature, an XML
     * root, JSON, an InChI, a reaction or SD file, a CIF block, PDB records, a JCAMP label, a
     * molfile's counts line or an XYZ atom count.
     */
    public static FileFormat fromHeader(String header) {
        if (header == null) {
            return null;
        }
        String text = header.trim();
        if (text.startsWith("VjCD0100")) {
            return CDX;
        }
        if (text.startsWith("MMTF") || text.startsWith("\u00de")) {
            return MMTF;
        }
        if (text.startsWith("<")) {
            if (text.contains("<CDXML")) {
                return CDXML;
            }
            if (text.contains("<cml") && !text.contains("MDocument")) {
                return CML;
            }
            if (text.contains("MDocument") || text.contains("MChemicalStruct")) {
                return MRV;
            }
            return text.contains("<ic3") || text.contains("scene") ? IC3 : ICL;
        }
        if (text.startsWith("{")) {
            return CWC_JS;
        }
        if (text.startsWith("InChI=")) {
            return INCHI;
        }
        if (text.startsWith("$RXN")) {
            return RXN;
        }
        if (text.startsWith("$RDFILE")) {
            return RDF;
        }
        if (text.startsWith("data_")) {
            return CIF;
        }
        if (text.startsWith("##TITLE")) {
            return JCAMP;
        }
        if (text.matches("(?s)(HEADER|ATOM  |HETATM|COMPND|REMARK|CRYST1)\\b?.*")) {
            return PDB;
        }
        if (text.contains("$$$$")) {
            return SDF;
        }
        if (text.contains("V2000") || text.contains("V3000")) {
            return MOL;
        }
        String[] lines = header.split("\r?\n");
        if (lines.length > 1 && lines[0].trim().matches("\\d+")) {
            return XYZ;
        }
        if (lines.length == 1 && !text.isEmpty() && !text.contains(" ")) {
            return SMILES;
        }
        return null;
    }

    public static FileFormat findByContent(String firstLines) {
        return fromHeader(firstLines);
    }

    @Override
    public final String toString() {
        return fileType.getName();
    }
}

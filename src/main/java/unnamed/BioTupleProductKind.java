package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The file formats of the sequence editor, each with its file type and the sequence format that
 * reads and writes it.
 */
public enum BioTupleProductKind
{
    BTP(new FileType("Sequence Document", "chemical/x-btp", new String[] {"btp"})),
    FASTA(new FileType("FASTA", "chemical/x-fasta", new String[] {"fasta", "fa", "fas", "fna", "faa"})),
    GENBANK(new FileType("GenBank", "chemical/x-genbank", new String[] {"gb", "gbk", "genbank"})),
    PDB(new FileType("Protein Data Bank", "chemical/x-pdb", new String[] {"pdb", "ent"})),
    RAW(new FileType("Raw Sequence", "text/plain", new String[] {"txt", "raw", "seq"}));

    private final FileType fileType;

    BioTupleProductKind(FileType fileType)
    {
        this.fileType = fileType;
    }

    public static BioTupleProductKind[] getAll()
    {
        return values().clone();
    }

    public final FileType getFileType()
    {
        return fileType;
    }

    public final FileType getDescriptor()
    {
        return fileType;
    }

    /**
     * A new reader and writer of this format.
     */
    public final SequenceFormat createReader()
    {
        switch (this)
        {
            case FASTA:
                return new FastaFormat();
            case GENBANK:
                return new GenBankFormat();
            case PDB:
                return new PdbFormat();
            case RAW:
                return new RawSequenceFormat();
            default:
                return new DelegatingFormat();
        }
    }

    public final SequenceFormat getSequenceFormat()
    {
        return createReader();
    }

    /**
     * Whether an export in this format may go on. Only the document format keeps the phylogenetic
     * tree; the others ask first when the document holds one.
     */
    public final boolean confirmExport(MainController app)
    {
        if (this == BTP || app.getModel().getBranches().isEmpty())
            return true;
        MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Export",
            fileType.getName() + " keeps only the sequences, not the tree. Export anyway?"), app.getUiContext().getFrame(), null);
        dialog.initialize();
        return dialog.getResult() == DialogResult.YES;
    }

    /**
     * The format of the given name, in any case, or null.
     */
    public static BioTupleProductKind fromValue(String value)
    {
        for (BioTupleProductKind kind : values())
        {
            if (kind.name().equalsIgnoreCase(value))
                return kind;
        }
        return null;
    }

    /**
     * The format whose file type takes the extension, or null.
     */
    public static BioTupleProductKind forExtension(String extension)
    {
        for (BioTupleProductKind kind : values())
        {
            if (kind.fileType.accepts(extension))
                return kind;
        }
        return null;
    }

    /**
     * The format that the text opens like, or null when it opens like none: a document is XML,
     * FASTA starts with '>', GenBank with LOCUS, PDB with one of its record names, and raw text
     * holds only residue letters, gaps and white space.
     */
    public static BioTupleProductKind detectFromText(String text)
    {
        String start = text.trim();
        if (start.startsWith("<"))
            return BTP;
        if (start.startsWith(">"))
            return FASTA;
        if (start.startsWith("LOCUS"))
            return GENBANK;
        if (start.matches("(?s)(HEADER|ATOM|HETATM|SEQRES|COMPND|TITLE|REMARK)\\b.*"))
            return PDB;
        if (!start.isEmpty() && start.matches("(?s)[A-Za-z*_\\-\\s]+"))
            return RAW;
        return null;
    }

    /**
     * The format that the file's text opens like, or null, also when the file can't be read.
     */
    public static BioTupleProductKind detectFromFile(Path path)
    {
        try
        {
            return detectFromText(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            return null;
        }
    }
}

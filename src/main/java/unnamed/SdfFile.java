/*
 * Reads a stream of molfile records, each followed by named data fields and a line starting with
 * $$$$, and writes clusters back in the same layout. Reading hands each record's connection table
 * to one shared MolFileFormat and adds the resulting atoms and bonds to the inherited lists chosen
 * by the document kind. It also collects every data field as a name/value pair in records, and
 * once all records are read, known names are copied into idRegistry. Writing emits each cluster as
 * its own molfile, then the date and the non-null document properties as fields, then $$$$.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * A Molfile with added support for named data fields following each
 * molecule.
 *
 */
public final class SdfFile extends Document3 {
    /**
     * the collected records
     */
    private ArrayList records = new ArrayList();
    /**
     * Holds one DrawableMolecule per record read.
     */
    private final ArrayList molecules = new ArrayList();

    /**
     * Creates a new Sdf.
     */
    public SdfFile() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readPage(final EditorApp app) {
        normalizeScale(app);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void readSheet(final Project project) {
        normalizeRings(project);
    }

    /**
     * Returns the collected records.
     *
     * @return the records
     */
    public final ArrayList normalize() {
        // The list itself is returned, so a later read clears and refills what the caller holds.
        return records;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void read(final InputSource source) throws IOException, FormatException {
        // A null source fails before any state is reset.
        if (source == null) {
            throw new FormatException();
        }

        this.reset();

        // Cleared so that a second read does not add to the results of the first.
        records.clear();
        molecules.clear();

        MolFileFormat reader = new MolFileFormat();
        // The reader takes this document's kind and finished flag before any record is parsed.
        reader.setKind(kind);
        reader.setFinished(isFinishedFlag());
        TextScanner sf = new TextScanner(source.getReader());

        // read molfiles
        while (sf.getLine() != null) {
            try {
                // read from molfile
                reader.readMdl(sf);
                // Routing follows the kind; only the drawable branch keeps per-record lists, so
                // molecules stays empty for other kinds.
                if (kind instanceof DrawableMolecule) {
                    ArrayList recordAtoms = new ArrayList();
                    ArrayList recordBonds = new ArrayList();
                    reader.collect(recordAtoms, recordBonds);
                    atoms.addAll(recordAtoms);
                    bonds.addAll(recordBonds);
                    molecules.add(new DrawableMolecule(recordAtoms, recordBonds));
                } else if (kind instanceof RenderableMolecule) {
                    ringBonds.addAll(reader.getRings());
                    chainFragments.addAll(reader.getRingFragments());
                } else if (kind instanceof Chain) {
                    texts.addAll(reader.getTexts());
                    shapes.addAll(reader.getShapes());
                }

                // read extensions
                sf.nextLine();
                // Data fields run until a line starting with $$$$ or the end of input.
                while (sf.getLine() != null && !sf.getLine().startsWith("$$$$")) {
                    int len = sf.getLine().length();
                    String line = sf.getLine();
                    String name = null;
                    if (line.startsWith(">")) {
                        StringTokenizer tokenizer = new StringTokenizer(line);
                        StringBuilder builder = null;
                        while (tokenizer.hasMoreTokens()) {
                            String token = tokenizer.nextToken();
                            if (token.startsWith("<")) {
                                if (token.endsWith(">")) {
                                    name = token.substring(1, token.length() - 1);
                                } else {
                                    builder = new StringBuilder(token);
                                }
                            } else if (builder != null) {
                                builder.append(' ');
                                builder.append(token);
                                if (token.endsWith(">")) {
                                    name = builder.substring(1, builder.length() - 1);
                                    builder = null;
                                }
                            } else if (token.startsWith("DT")) {
                                String index = token.substring(2);
                                if (index.matches("[0-9]+")) {
                                    name = token.substring(2);
                                }
                            }
                        }
                    }
                    if (name != null) {
                        String value;
                        // The value is every following line up to the first empty one, joined with
                        // newlines, so lines a, b and an empty line give a and b on two lines. A
                        // value holding a blank line is cut short there, and an immediately empty
                        // line gives an empty value.
                        sf.nextLine();
                        StringBuilder builder = new StringBuilder();
                        while (sf.getLine() != null && sf.getLine().length() > 0) {
                            value = sf.getLine();
                            len = value.length();
                            if (builder.length() != 0) {
                                builder.append('\n');
                            }
                            builder.append(value);
                            sf.nextLine();
                        }
                        // Steps past the empty line that ended the value.
                        sf.nextLine();
                        if (sf.getLine() != null) {
                            len = sf.getLine().length();
                        }

                        if (records == null) {
                            records = new ArrayList();
                        }
                        records.add(new Pair(name, builder.toString()));
                    } else {
                        // skip lines that carry no field name
                        sf.nextLine();
                    }
                }
            } catch (DataFormatException ex) {
                // A DataFormatException ends the whole read, but the fields gathered so far are
                // still applied and the source is still closed.
                break;
            }
        }

        // apply properties
        if (records != null) {
            // Names match case-sensitively. For a name set by several records the last one wins,
            // except COMMENT, where each is added. Other names, such as the DATE that write emits,
            // stay only in records.
            for (Iterator i = records.iterator(); i.hasNext(); ) {
                final Pair record = (Pair)i.next();
                if (record.getFirst().equals("TITLE")) {
                    idRegistry.setTitle((String)record.getSecond());
                } else if (record.getFirst().equals("AUTHOR")) {
                    idRegistry.setAuthor((String)record.getSecond());
                } else if (record.getFirst().equals("DESCRIPTION")) {
                    idRegistry.setDescription((String)record.getSecond());
                } else if (record.getFirst().equals("KEYWORDS")) {
                    idRegistry.setKeywords((String)record.getSecond());
                } else if (record.getFirst().equals("COPYRIGHT.STATUS")) {
                    idRegistry.setCopyrightStatus((String)record.getSecond());
                } else if (record.getFirst().equals("COPYRIGHT.INFO.URL")) {
                    idRegistry.setCopyrightUrl((String)record.getSecond());
                } else if (record.getFirst().equals("COPYRIGHT.NOTICE")) {
                    idRegistry.setCopyrightNotice((String)record.getSecond());
                } else if (record.getFirst().equals("COMMENT")) {
                    idRegistry.addComment((String)record.getSecond());
                }
            }
        }

        source.close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(final BufferedWriter out, final String encoding, final
            ArrayList clusters, final ArrayList drawables,
            final DocumentProperties info)
            throws IOException, FormatException {
        final ChemFormatter formatter = TextMeasure.formatter;

        // Any null argument fails before the document is reset.
        if (out == null || encoding == null || clusters == null || drawables == null || info == null) {
            throw new FormatException(out, encoding, clusters, drawables, info);
        }

        this.reset();

        // write molfiles
        MolFileFormat writer = new MolFileFormat();
        writer.setFinished(isFinishedFlag());
        // The molfile writer must leave out open so that all clusters share it; out is closed
        // once, after the loop.
        writer.setCloseWriter(false);
        for (int i = 0; i < clusters.size(); i++) {
            DrawableMolecule cluster = (DrawableMolecule)clusters.get(i);
            // $$$$ is written without a newline, so each later record starts with one.
            if (i > 0) {
                out.append('\n');
            }
            // Each cluster is written alone as a one-element list, giving one molfile per record.
            final ArrayList temp = new ArrayList(1);
            temp.add(cluster);
            writer.write(out, encoding, temp, ActionKind.defaultDrawables, info);
            out.append('\n');

            // write extensions
            String stamp = formatter.formatDate("dd-MM-yyyy");
            // Every record gets the same date and document properties, in a fixed order.
            out.append("> <DATE>\n" + stamp + "\n\n");
            // A property that is null produces no field.
            if (info.getTitle() != null) {
                out.append("> <TITLE>\n" + info.getTitle() + "\n\n");
            }
            if (info.getAuthor() != null) {
                out.append("> <AUTHOR>\n" + info.getAuthor() + "\n\n");
            }
            if (info.getDescription() != null) {
                out.append("> <DESCRIPTION>\n" + info.getDescription() + "\n\n");
            }
            if (info.getKeywords() != null) {
                out.append("> <KEYWORDS>\n" + info.getKeywords() + "\n\n");
            }
            if (info.getCopyrightStatus() != null) {
                out.append("> <COPYRIGHT.STATUS>\n" + info.getCopyrightStatus() + "\n\n");
            }
            if (info.getCopyrightNotice() != null) {
                out.append("> <COPYRIGHT.NOTICE>\n" + info.getCopyrightNotice() + "\n\n");
            }
            if (info.getCopyrightUrl() != null) {
                out.append("> <COPYRIGHT.INFO.URL>\n" + info.getCopyrightUrl() + "\n\n");
            }
            for (Iterator j = info.getComments().iterator(); j.hasNext(); ) {
                StringSetting comment = (StringSetting)j.next();
                // Each non-empty comment becomes its own COMMENT field, which read adds back one
                // by one.
                if (comment.value.length() > 0) {
                    out.append("> <COMMENT>\n" + comment.value + "\n\n");
                }
            }
            // The output therefore ends with $$$$ and no final newline.
            out.append("$$$$");
        }

        // The caller's writer is closed here, so it cannot be written to afterwards.
        out.close();
    }

    /** The molecules read, one per record. */
    public final ArrayList getRecords() {
        // Returns the live list filled by read, which is empty unless the kind was a
        // DrawableMolecule.
        return molecules;
    }
}

/*
 * Reads and writes molecule objects in the CDX binary and CDXML formats. Both readers recurse into
 * nested objects before building the outer one. Each node becomes an atom in the format's list and
 * id map, while bond values are only queued. Both writers emit an object's id, its properties and
 * then its children, going down from the document through its single page and fragments to atoms
 * and bonds.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * The CDX objects this program reads and writes: their binary code and CDXML element name. The
 * document holds a page, the page fragments, and a fragment its nodes (atoms) and bonds.
 */
public enum CdxObjectType {
    DOCUMENT(0x8000, "CDXML"),
    PAGE(0x8001, "page"),
    FRAGMENT(0x8003, "fragment"),
    NODE(0x8004, "n"),
    BOND(0x8005, "b"),
    /**
     * Negative codes keep the tables out of byCode, because in binary they are properties of the
     * document. byName still lists their element names, so the CDXML reader can pass over them.
     */
    COLOR_TABLE(-1, "colortable"),
    FONT_TABLE(-1, "fonttable");

    public static final Map<Integer, CdxObjectType> byCode = new HashMap<>();
    public static final Map<String, CdxObjectType> byName = new HashMap<>();

    static {
        for (final CdxObjectType type : values()) {
            if (type.code >= 0) {
                byCode.put(type.code, type);
            }
            byName.put(type.tagName, type);
        }
    }

    private final int code;
    private final String tagName;

    CdxObjectType(final int code, final String tagName) {
        this.code = code;
        this.tagName = tagName;
    }

    public final String getTagName() {
        return this.tagName;
    }

    /** Reads the binary object whose code was just read: its id, properties and nested objects. */
    public final void read(final ByteReader in, final AbstractCdxFormat format) throws IOException {
        // The four-byte id comes first; for a node it becomes the key of the atom in objectsById.
        final int id = (Integer) ValueCodec.UINT_32.decode(in.readBytes(4, false));
        final HashMap<CdxPropertyType, Object> values = new HashMap<>();
        int code;
        // a zero code ends the object, as does the end of the stream
        while ((code = (Integer) ValueCodec.UINT_16.decode(in.readBytes(2, false))) != 0) {
            // A code with the high bit set opens a nested object, which is read or skipped whole
            // before this object's remaining properties.
            if ((code & 0x8000) != 0) {
                if (byCode.containsKey(code)) {
                    // The nested object is built before this one, so the atoms inside a fragment
                    // are already in the format when the fragment ends.
                    byCode.get(code).read(in, format);
                } else {
                    skip(in);
                }
                continue;
            }
            // An unknown property code maps to null and is read as END_OBJECT. That reads the
            // length and data and keeps nothing, so the stream stays aligned.
            final CdxPropertyType property = CdxPropertyType.byCode.get(code);
            // Style values are not stored on the object; they go straight to applyTo, which for a
            // label style replaces the display font.
            if (property == CdxPropertyType.LABEL_STYLE || property == CdxPropertyType.CAPTION_STYLE) {
                property.readStyle(in);
                property.applyTo(format, null, this);
            } else {
                (property == null ? CdxPropertyType.END_OBJECT : property).read(in, format, values, this);
            }
        }
        // This runs only after the zero code, once every property and nested object has been read.
        this.build(format, id, values);
    }

    /** Skips an object this program does not keep, with all it holds. */
    private static void skip(final ByteReader in) throws IOException {
        // This skips the id. Nested objects and properties are then consumed with the same framing
        // that read uses, so the stream lines up again after the closing zero.
        in.readBytes(4, false);
        int code;
        while ((code = (Integer) ValueCodec.UINT_16.decode(in.readBytes(2, false))) != 0) {
            if ((code & 0x8000) != 0) {
                skip(in);
            } else {
                CdxPropertyType.END_OBJECT.read(in, null, null, null);
            }
        }
    }

    /** Reads the CDXML element of this object. */
    public final void read(final AbstractCdxFormat format, final Element element) {
        final HashMap<CdxPropertyType, Object> values = new HashMap<>();
        for (final Object next : element.getAttributes()) {
            final Attribute attribute = (Attribute) next;
            if (CdxPropertyType.byName.containsKey(attribute.getName())) {
                CdxPropertyType.byName.get(attribute.getName()).read(attribute, format, values, this);
            }
        }
        for (final Object next : element.getChildren()) {
            final CdxObjectType child = byName.get(((Element) next).getName());
            // Child elements for the tables or for unknown tags are passed over; the others are
            // built before this element.
            if (child != null && child.code >= 0) {
                child.read(format, (Element) next);
            }
        }
        final String id = element.getAttributeValue("id");
        // A missing id gives -1. A present id is trimmed of whitespace, and a non-numeric one
        // makes parseInt throw.
        this.build(format, id == null ? -1 : Integer.parseInt(id.trim()), values);
    }

    /** Turns the values read for a node into an atom; bonds are joined once all atoms are read. */
    private void build(final AbstractCdxFormat format, final int id, final HashMap<CdxPropertyType, Object> values) {
        if (this == NODE) {
            // With no element property the atom is carbon, number 6. That is the number properties
            // leaves out when writing, so a written carbon reads back as carbon; an unknown number
            // leaves the symbol null.
            final Element3 element = ElementTable.byNumber.get(values.containsKey(CdxPropertyType.ELEMENT) ? (Integer) values.get(CdxPropertyType.ELEMENT) : 6);
            final float[] p = values.containsKey(CdxPropertyType.POSITION) ? (float[]) values.get(CdxPropertyType.POSITION) : new float[2];
            final DrawableAtom atom = new DrawableAtom(element == null ? null : element.getSymbol(), p[0], p[1]);
            if (values.containsKey(CdxPropertyType.CHARGE)) {
                atom.setFormalCharge((Integer) values.get(CdxPropertyType.CHARGE));
            }
            if (values.containsKey(CdxPropertyType.ISOTOPE)) {
                atom.setIsotope((Integer) values.get(CdxPropertyType.ISOTOPE));
            }
            format.atoms.add(atom);
            format.objectsById.put(id, atom);
        } else if (this == BOND) {
            format.pendingBonds.add(values);
        }
    }

    /** The properties written for an object of this type. */
    private Map<CdxPropertyType, Object> properties(final AbstractCdxFormat format, final Object object) {
        // A LinkedHashMap keeps insertion order, so both writers emit position, element, charge
        // and isotope for a node, and begin, end, order and display for a bond.
        final LinkedHashMap<CdxPropertyType, Object> values = new LinkedHashMap<>();
        if (this == NODE) {
            final Atom3 atom = (Atom3) object;
            values.put(CdxPropertyType.POSITION, new float[] { atom.getCoordinates().x, atom.getCoordinates().y });
            final Element3 element = ElementTable.elements.get(atom.getSymbol());
            if (element != null && element.getAtomicNumber() != 6) {
                values.put(CdxPropertyType.ELEMENT, element.getAtomicNumber());
            }
            // The charge is rounded to an int, so -0.6 is written as -1 and 0.4 is left out as
            // zero.
            if (Math.round(atom.getFormalCharge()) != 0) {
                values.put(CdxPropertyType.CHARGE, Math.round(atom.getFormalCharge()));
            }
            if (atom.getIsotope() != 0) {
                values.put(CdxPropertyType.ISOTOPE, atom.getIsotope());
            }
        } else if (this == BOND) {
            final Bond2 bond = (Bond2) object;
            values.put(CdxPropertyType.BOND_BEGIN, format.idOf(bond.getAtom1()));
            values.put(CdxPropertyType.BOND_END, format.idOf(bond.getAtom2()));
            // An order below one, such as 0, is written as 1.
            values.put(CdxPropertyType.BOND_ORDER, Math.max(1F, bond.getBondOrder().getOrder()));
            final int display = java.util.Arrays.asList(ValueCodec.DISPLAY_TYPES).indexOf(bond.getBondOrder());
            // Index 0 of DISPLAY_TYPES writes no display property, and neither does a bond order
            // missing from the list (index -1).
            if (display > 0) {
                values.put(CdxPropertyType.BOND_DISPLAY, ValueCodec.DISPLAYS[display]);
            }
        }
        return values;
    }

    /** The nested objects written for an object of this type, each with its type. */
    private ArrayList<Object[]> children(final AbstractCdxFormat format, final Object object) {
        final ArrayList<Object[]> children = new ArrayList<>();
        if (this == DOCUMENT) {
            // The document holds one page, which has no object of its own and so gets null.
            children.add(new Object[] { PAGE, null });
        } else if (this == PAGE) {
            for (final Object fragment : format.fragments) {
                children.add(new Object[] { FRAGMENT, fragment });
            }
        } else if (this == FRAGMENT) {
            // Atoms come before bonds, so every node a bond refers to is written before the bond.
            for (final Object atom : ((Molecule3) object).getAtoms()) {
                children.add(new Object[] { NODE, atom });
            }
            for (final Object bond : ((Molecule3) object).getBonds()) {
                children.add(new Object[] { BOND, bond });
            }
        }
        return children;
    }

    /** Writes the binary form of the object, with its tables when it is the document. */
    public final void write(final OutputStream out, final AbstractCdxFormat format, final Object object) throws IOException {
        out.write(ValueCodec.UINT_16.encode(this.code));
        out.write(ValueCodec.UINT_32.encode(format.idOf(object)));
        if (this == DOCUMENT) {
            // In binary the tables are the document's first properties, with the font table before
            // the color table.
            CdxPropertyType.FONT_TABLE.write(out, format.fontNames);
            CdxPropertyType.COLOR_TABLE.write(out, format.colors);
        }
        for (final Map.Entry<CdxPropertyType, Object> value : this.properties(format, object).entrySet()) {
            value.getKey().write(out, value.getValue());
        }
        for (final Object[] child : this.children(format, object)) {
            ((CdxObjectType) child[0]).write(out, format, child[1]);
        }
        // The zero code closes the object, matching the end test of the read loop.
        out.write(ValueCodec.UINT_16.encode(0));
    }

    /** Returns the CDXML element of the object, with its tables when it is the document. */
    public final org.w3c.dom.Element write(final XmlWriter xml, final AbstractCdxFormat format, final Object object) {
        final org.w3c.dom.Element element = xml.createElement(this.tagName);
        element.setAttribute("id", Integer.toString(format.idOf(object)));
        if (this == DOCUMENT) {
            element.appendChild(ValueCodec.COLOR_TABLE.toElement(xml, format.colors));
            element.appendChild(ValueCodec.FONT_TABLE.toElement(xml, format.fontNames));
        }
        for (final Map.Entry<CdxPropertyType, Object> value : this.properties(format, object).entrySet()) {
            // Each property becomes an attribute under its CDXML name, with its value turned to
            // text by the property's codec.
            element.setAttribute(value.getKey().getAttributeName(), value.getKey().getCodec().format(value.getValue()));
        }
        for (final Object[] child : this.children(format, object)) {
            element.appendChild(((CdxObjectType) child[0]).write(xml, format, child[1]));
        }
        return element;
    }
}

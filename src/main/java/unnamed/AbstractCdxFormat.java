package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * Base of the CDX and CDXML formats, which share their objects (CdxObjectType), properties
 * (CdxPropertyType) and values (ValueCodec): it keeps the color and font tables and the object ids
 * of one read or write.
 */
public abstract class AbstractCdxFormat extends Document3 {
    /** Objects read so far by their id in the file. */
    protected HashMap<Integer, Object> objectsById = new HashMap<>();
    protected ArrayList<Color> colors;
    protected HashMap<Integer, String> fontNames;
    /** The values of bonds read, joined to their atoms by finish. */
    final ArrayList<HashMap<CdxPropertyType, Object>> pendingBonds = new ArrayList<>();
    private final IdentityHashMap<Object, Integer> ids = new IdentityHashMap<>();

    @Override
    public void readPage(final EditorApp app) {
        normalizeScale(app);
    }

    @Override
    public void readSheet(final Project project) {
        normalizeRings(project);
    }

    @Override
    protected void reset() {
        super.reset();
        this.pendingBonds.clear();
        this.ids.clear();
        this.colors = null;
        this.fontNames = null;
    }

    /** Gives the objects to write their ids and sets up the tables the document starts with. */
    protected final void prepare() {
        this.ids.put(this, this.ids.size() + 1);
        for (final Object fragment : this.fragments) {
            this.ids.put(fragment, this.ids.size() + 2);
            for (final Object atom : ((Molecule3) fragment).getAtoms()) {
                this.ids.put(atom, this.ids.size() + 2);
            }
            for (final Object bond : ((Molecule3) fragment).getBonds()) {
                this.ids.put(bond, this.ids.size() + 2);
            }
        }
        this.colors = new ArrayList<>(Arrays.asList(Color.BLACK, Color.WHITE, Color.WHITE, Color.BLACK));
        this.fontNames = new HashMap<>();
        this.fontNames.put(1, Preferences.displayFont.value.getFamily());
    }

    /** The id of an object being written; the page takes the id after the document's. */
    final int idOf(final Object object) {
        final Integer id = this.ids.get(object);
        return id == null ? 2 : id;
    }

    /** Joins the bonds read to their atoms; a bond naming an atom the file lacks is an error. */
    protected final void finish() throws FormatException {
        for (final HashMap<CdxPropertyType, Object> values : this.pendingBonds) {
            Atom3 begin = (Atom3) this.objectsById.get(values.get(CdxPropertyType.BOND_BEGIN));
            Atom3 end = (Atom3) this.objectsById.get(values.get(CdxPropertyType.BOND_END));
            if (begin == null || end == null) {
                throw new FormatException(values.get(CdxPropertyType.BOND_BEGIN), values.get(CdxPropertyType.BOND_END));
            }
            final float order = values.containsKey(CdxPropertyType.BOND_ORDER) ? (Float) values.get(CdxPropertyType.BOND_ORDER) : 1F;
            BondType type = order == 2 ? BondType.DOUBLE : order == 3 ? BondType.TRIPLE : order == 4 ? BondType.QUADRUPLE : order == 5 ? BondType.QUINTUPLE : order == 6 ? BondType.SEXTUPLE : order == 1.5F ? BondType.DOUBLE_RESONANCE : BondType.SINGLE;
            final String display = (String) values.get(CdxPropertyType.BOND_DISPLAY);
            if (type == BondType.SINGLE && display != null) {
                // a wedge drawn from its end is the same wedge from its begin
                if (display.endsWith("End")) {
                    final Atom3 swap = begin;
                    begin = end;
                    end = swap;
                }
                final int index = Arrays.asList(ValueCodec.DISPLAYS).indexOf(display.replace("End", "Begin"));
                type = index < 0 || ValueCodec.DISPLAY_TYPES[index] == null ? type : ValueCodec.DISPLAY_TYPES[index];
            }
            this.bonds.add(new DrawableBond(begin, end, type));
        }
        this.pendingBonds.clear();
    }
}

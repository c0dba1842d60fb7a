/*
 * Wraps a molecule parsed from a name, together with a stem, an optional ending and a cyclic flag.
 * It turns atom correspondence maps into HeteroChain objects with locants. The constructor parses
 * the molecule and records whether it contains any non-carbon atom. buildChains orders the mapped
 * keys by their "smiles_atomMap" number, numbers them 1, 2, 3, and so on, then gives unmapped
 * atoms letter-suffixed locants. setSaturated and setMancude only affect chains built after they
 * are called. apply runs LibraryLoader on the molecule and sets the applied flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class SubstituentNamer
{
    private final Molecule3 molecule;
    private final String stem;
    private final String ending;
    private final boolean cyclic;
    private boolean saturated;
    private boolean mancude;

    private boolean hasHetero;


    private boolean applied;
    /**
     * The comparator keeps no state, so one instance serves every namer.
     */
    private static final Comparator ATOM_MAP_ORDER = new AtomMapComparator();

    public SubstituentNamer(String name, String stem)
    {
        this(name, stem, null, false);
    }

    public SubstituentNamer(String name, String stem, String ending)
    {
        this(name, stem, ending, false);
    }

    public SubstituentNamer(String name, String stem, boolean cyclic)
    {
        this(name, stem, null, cyclic);
    }

    public SubstituentNamer(String name, String stem, String ending, boolean cyclic)
    {
        this.molecule = IupacNamingOptions.parseMolecule(name);
        this.stem = stem;
        this.ending = ending;
        this.cyclic = cyclic;
        // Stops at the first atom whose symbol differs from carbon's. An all-carbon or empty
        // molecule leaves hasHetero false.
        for(Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) if(!atom.getSymbol().equals(Element3.CARBON.getSymbol()))
        {
            this.hasHetero = true;
            break;
        }
    }

    public final String getStem()
    {
        return this.stem;
    }

    public final String getEnding()
    {
        return this.ending;
    }

    public final Molecule3 getMolecule()
    {
        return this.molecule;
    }

    public final boolean isCyclic()
    {
        return this.cyclic;
    }

    public final ArrayList buildChains(ArrayList all)
    {
        // Produces exactly one chain per input map, in input order. Each map's keys are checked
        // for an atom map, and its values are the atoms placed in the chain.
        final ArrayList templChains = new ArrayList(all.size());
        for(Object al : all)
        {
            final HashMap ref = (HashMap) al;
            final ArrayList mapped = new ArrayList(ref.size());
            final ArrayList unmapped = new ArrayList(ref.size());
            for(Object atom : ref.keySet())
            {
                final Atom3 a = (Atom3) atom;
                if(a.getProperties().containsKey("smiles_atomMap")) mapped.add(a);
                else unmapped.add(a);
            }
            // Locants come from sorted position, not from the map value. For example, keys mapped
            // 9, 2 and 5 give their images locants 1, 2 and 3 in the order 2, 5, 9.
            Collections.sort(mapped, ATOM_MAP_ORDER);
            final HeteroChain chain = new HeteroChain();
            if(this.ending != null) chain.setEnding(this.ending);
            chain.setStem(this.stem);
            for(int i = 0; i < mapped.size(); i++)
            {
                final Atom3 atom = (Atom3) mapped.get(i);
                final AtomMatchNode node = new AtomMatchNode((Atom3) ref.get(atom));
                node.setState(new Locant(i + 1));
                chain.add(node);
            }
            final ArrayList<Atom3> unmappedCopy = new ArrayList<>(unmapped.size());
            for(Object o : unmapped) unmappedCopy.add((Atom3) ref.get(o));
            boolean connected;
            AtomMatchNode current;
            AtomMatchNode next;
            // chain.size() is re-read on each pass, so nodes inserted during the loop are also
            // visited. The last node is paired with the first, which closes the walk around the
            // ring.
            for(int i = 0; i < chain.size(); i++)
            {
                connected = false;
                current = (AtomMatchNode) chain.get(i);
                next = i == chain.size() - 1 ? (AtomMatchNode) chain.get(0) : (AtomMatchNode) chain.get(i + 1);
                for(Object bo : current.getAtom().getBonds()) if(((Bond2) bo).isConnectedTo(next.getAtom()))
                {
                    connected = true;
                    break;
                }
                // When two neighbours in the chain are not bonded, the code bridges them with an
                // unmapped atom. It looks for a bond of the current atom that has exactly one mark
                // and leads to an atom still in the pool.
                if(!connected)
                {
                    Atom3 toAdd = null;
                    for(Object bo : current.getAtom().getBonds()) if(toAdd == null && ((Bond2) bo).getMarks().size() == 1)
                    {
                        final Bond2 b = (Bond2) bo;
                        for(Atom3 a : unmappedCopy) if(b.isConnectedTo(a))
                        {
                            // The break right after removal stops the for-each from advancing over
                            // the changed list. Removing the atom from the pool keeps it from
                            // being inserted twice.
                            unmappedCopy.remove(a);
                            toAdd = a;
                            break;
                        }
                    }
                    if(toAdd != null)
                    {
                        final AtomMatchNode toAddNode = new AtomMatchNode(toAdd);
                        // The inserted node extends the current locant. From plain 2 it gives 2a,
                        // and from 2a it gives 2b. Because the inserted node becomes the next
                        // current node, the walk then checks it against the same neighbour.
                        Locant l = current.getState().copy();
                        if(l.getLabel() == null) l.setLabel("a");
                        else l.setLabel(Character.toString((char) (l.getLabel().charAt(0) + 1)));
                        toAddNode.setState(l);
                        chain.add(i + 1, toAddNode);
                    }
                }
            }

            // Atoms never used as bridges are appended at the end, with letters continuing from
            // the last node. If the last locant is 3, two leftovers become 3a and 3b; if it is 3a,
            // they become 3b and 3c.
            if(!unmappedCopy.isEmpty())
            {
                Locant l = ((AtomMatchNode) chain.get(chain.size() - 1)).getState().copy();
                char startL = l.getLabel() == null ? 'a' : (char) (l.getLabel().charAt(0) + 1);
                for (int j = 0; j < unmappedCopy.size(); j++)
                {
                    AtomMatchNode node = new AtomMatchNode(unmappedCopy.get(j));
                    final Locant l2 = l.copy();
                    l2.setLabel(Character.toString((char) (startL + j)));
                    node.setState(l2);
                    chain.add(node);
                }
            }
            // These flags are only ever switched on in a chain, never cleared, and they reflect
            // the namer's state at build time.
            if(this.saturated) chain.setSaturated(true);
            if(this.mancude) chain.setMancude(true);
            templChains.add(chain);
        }
        return templChains;
    }

    public final void setSaturated(boolean saturated)
    {
        this.saturated = saturated;
    }

    public final boolean hasHetero()
    {
        return this.hasHetero;
    }

    public final boolean isApplied()
    {
        return this.applied;
    }

    /**
     * LibraryLoader runs on this namer's own molecule. The applied flag is set only after load()
     * returns, so an exception thrown by load() leaves it false.
     */
    public final void apply(boolean general)
    {
        new LibraryLoader(this.molecule).load();
        this.applied = true;
    }

    public final void setMancude(boolean mancude)
    {
        this.mancude = mancude;
    }

}

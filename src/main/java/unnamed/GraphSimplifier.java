/*
 * Simplifies a Molecule3 graph by working on a copy made in setGraph: it can empty a one-atom
 * graph, prune atoms that have one bond, or collapse runs of two-bond atoms into a single bond.
 * nodeMap and edgeMap link each copied atom and bond back to the graph that was passed in. Every
 * operation returns at once while no graph is set. Both reduction passes use each atom's selected
 * flag as scratch marking and overwrite it, and modified records whether any pass changed the copy
 * since the last setGraph.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class GraphSimplifier
{
    private Molecule3 graph;
    /**
     * Keys are atoms of the working copy and values are the matching atoms of the graph given to
     * setGraph; the reductions remove atoms from the copy but leave their entries here.
     */
    private final HashMap nodeMap = new HashMap();
    /**
     * Keys are bonds of the working copy; bonds that reduceSeriesChains creates have no entry.
     */
    private final HashMap edgeMap = new HashMap();
    private boolean modified;

    public GraphSimplifier()
    {
    }

    public GraphSimplifier(final Molecule3 g)
    {
        setGraph(g);
    }

    public void setGraph(final Molecule3 g)
    {
        // Reset on every call, including a null graph, so isModified covers only work done on the
        // current copy.
        modified = false;
        if (g == null)
        {
            graph = null;
            return;
        }
        // All work happens on the copy. nodeMap and edgeMap pair its atoms and bonds with those of
        // g by list position, so copyMolecule must keep the same order.
        graph = g.copyMolecule();
        nodeMap.clear();
        for (int i = 0; i < g.getAtoms().size(); i++)
        {
            nodeMap.put((Atom3) graph.getAtoms().get(i),
                (Atom3) g.getAtoms().get(i));
        }

        edgeMap.clear();
        for (int i = 0; i < g.getBonds().size(); i++)
        {
            edgeMap.put((Bond2) graph.getBonds().get(i),
                (Bond2) g.getBonds().get(i));
        }
    }

    /**
     * Removes the atom only when it is the sole atom left; its bond list is left untouched.
     */
    public void clearSingleNode()
    {
        if (graph == null)
        {
            return;
        }

        if (graph.getAtoms().size() == 1)
        {
            graph.getAtoms().clear();
            modified = true;
        }
    }

    /**
     * A removed atom's neighbours are marked selected. With traverseSelected false, marked atoms
     * are skipped and changed stays false, so only the leaves present at the start of the pass go.
     * With true the loop repeats until no atom has exactly one bond. Example path A-B-C: false
     * removes C and A and leaves B with no bonds; true removes C, then B, leaving A alone.
     */
    public void removeDegreeOneNodes(final boolean traverseSelected)
    {
        if (graph == null)
        {
            return;
        }
        boolean changed = true;
        // Clears marks left by an earlier call so they do not block removals.
        for (final Atom3 a : (ArrayList<Atom3>) graph.getAtoms())
        {
            a.setSelected(false);
        }
        while (changed)
        {
            changed = false;
            // Walking backwards means removing index j does not shift the atoms still to be
            // visited.
            for (int j = graph.getAtoms().size() - 1; j >= 0; j--)
            {
                if (((Atom3) graph.getAtoms().get(j)).getBonds().size() == 1
                    && (!((Atom3) graph.getAtoms().get(j)).isSelected() || traverseSelected))
                {
                    final Atom3 cur = (Atom3) graph.getAtoms().remove(j);
                    // Iterating a copy keeps the loop independent of whether unregisterFromAtoms
                    // alters cur's bond list.
                    for (final Bond2 e : new ArrayList<Bond2>(cur.getBonds()))
                    {
                        e.getOtherAtom(cur).setSelected(true);
                        graph.getBonds().remove(e);
                        e.unregisterFromAtoms();
                    }
                    changed = traverseSelected;
                    modified = true;
                }
            }
        }
    }

    /**
     * Finds each maximal run of two-bond atoms and replaces it with one bond between the atoms at
     * its two ends. Example A-x-y-B with x and y having two bonds each: x and y and their bonds
     * are removed and a bond A-B is added. A ring made only of two-bond atoms is left unchanged.
     */
    public void reduceSeriesChains()
    {
        if (graph == null)
        {
            return;
        }

        for (final Atom3 cur : (ArrayList<Atom3>) graph.getAtoms())
        {
            cur.setSelected(false);
        }

        // Each entry is a list of the run's interior atoms followed by its two end atoms.
        final ArrayList chains = new ArrayList();
        for (final Atom3 cur : (ArrayList<Atom3>) graph.getAtoms())
        {
            if (!cur.isSelected() && cur.getBonds().size() == 2)
            {
                // Marking the seed and every atom walked keeps a run from being collected a second
                // time from another of its atoms.
                cur.setSelected(true);
                final ArrayList chain = new ArrayList();
                chain.add(cur);
                // The seed has exactly two bonds: ca walks out along the first bond and cc along
                // the second.
                Iterator e = cur.getBonds().iterator();
                Atom3 ca = ((Bond2) e.next()).getOtherAtom(cur);
                Bond2 cb = (Bond2)e.next();
                Atom3 cc = cb.getOtherAtom(cur);

                boolean cycleDetected = false;
                while (ca.getBonds().size() == 2)
                {
                    chain.add(ca);
                    ca.setSelected(true);
                    e = ca.getBonds().iterator();
                    cb = (Bond2) e.next();
                    // Of the two bonds, takes the one whose far atom is not yet marked, so the
                    // walk keeps moving away from the seed.
                    if (cb.getOtherAtom(ca).isSelected())
                    {
                        cb = (Bond2) e.next();
                    }
                    ca = cb.getOtherAtom(ca);
                    // Reaching a marked atom means the walk has come back around a ring of
                    // two-bond atoms.
                    if (ca.isSelected())
                    {
                        cycleDetected = true;
                        break;
                    }
                }
                while (cc.getBonds().size() == 2)
                {
                    chain.add(cc);
                    cc.setSelected(true);
                    e = cc.getBonds().iterator();
                    cb = (Bond2) e.next();
                    if (cb.getOtherAtom(cc).isSelected())
                    {
                        cb = (Bond2) e.next();
                    }
                    cc = cb.getOtherAtom(cc);
                    if (cc.isSelected())
                    {
                        cycleDetected = true;
                        break;
                    }
                }
                if (!cycleDetected)
                {
                    // ca and cc are now the first atoms on each side whose bond count is not two;
                    // they are kept.
                    chain.add(ca);
                    chain.add(cc);
                    chains.add(chain);
                }
            }
        }

        for (final Iterator cr = chains.iterator(); cr.hasNext();)
        {
            final ArrayList chain = (ArrayList) cr.next();
            // The ends come off in reverse order of insertion, so this ca holds the end that was
            // added last.
            final Atom3 ca = (Atom3) chain.remove(chain.size() - 1);
            final Atom3 cc = (Atom3) chain.remove(chain.size() - 1);
            final ArrayList eb = new ArrayList();
            for (Iterator ni = chain.iterator(); ni.hasNext();)
            {
                final Atom3 cn = (Atom3) ni.next();
                graph.getAtoms().remove(cn);
                // Collects the interior atoms' bonds, which include the two bonds that reach the
                // ends.
                eb.addAll(cn.getBonds());
            }
            for (Iterator ei = eb.iterator(); ei.hasNext();)
            {
                final Bond2 ce = (Bond2) ei.next();
                graph.getBonds().remove(ce);
                ce.unregisterFromAtoms();
            }
            boolean addbond = true;
            // Skips the new bond when the two ends are already bonded directly.
            for (Iterator ei = ca.getBonds().iterator(); ei.hasNext();)
            {
                final Bond2 ce = (Bond2) ei.next();
                if (ce.isConnectedTo(cc))
                {
                    addbond = false;
                    break;
                }
            }
            if (addbond)
            {
                graph.addBond(cc.getModel().createBond(cc, ca));
            }
            modified = true;
        }
    }

    /**
     * Returns the working copy, not the graph given to setGraph.
     */
    public Molecule3 getGraph()
    {
        return graph;
    }

    public HashMap getNodeMap()
    {
        return nodeMap;
    }

    public HashMap getEdgeMap()
    {
        return edgeMap;
    }

    public boolean isModified()
    {
        return modified;
    }
}

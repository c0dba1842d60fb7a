package unnamed;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * The tree of molecules and their properties, or of the web component settings. It keeps its own
 * opaque white background where the panels around it are made transparent.
 */
public final class MoleculeTree extends JTree {

    public MoleculeTree(Vector items) {
        super(items);
    }

    public MoleculeTree(TreeModel model, TreeCellRenderer renderer) {
        super(model);
        setCellRenderer(renderer);
    }
}

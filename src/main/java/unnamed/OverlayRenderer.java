package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
 * Paints a halo of one colour under a set of atoms and bonds: a disc at each atom and a broad line
 * along each bond. Nothing is painted while it is disabled.
 */
public final class OverlayRenderer
{
    private final ArrayList atoms = new ArrayList();
    private final ArrayList bonds = new ArrayList();
    private boolean enabled = true;
    private Color color = Color.WHITE;

    public final ArrayList getAtoms()
    {
        return atoms;
    }

    public final ArrayList getBonds()
    {
        return bonds;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final void setColor(Color color)
    {
        this.color = color;
    }

    public final void paint(Graphics2D g)
    {
        if (!enabled)
            return;
        g.setColor(color);
        g.setStroke(new BasicStroke(8, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (final DrawableBond bond : (ArrayList<DrawableBond>) bonds)
        {
            g.draw(new Line2D.Float(bond.getBeginAtom().getPosition().x, bond.getBeginAtom().getPosition().y,
                    bond.getEndAtom().getPosition().x, bond.getEndAtom().getPosition().y));
        }
        for (final Atom3 atom : (ArrayList<Atom3>) atoms)
        {
            g.fill(new Ellipse2D.Float(atom.getPosition().x - 6, atom.getPosition().y - 6, 12, 12));
        }
    }
}

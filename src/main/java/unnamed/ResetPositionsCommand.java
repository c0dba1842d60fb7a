package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Undoable reset of text attributes that were placed by hand: each is enabled again, so the label
 * layout places it, and undo puts it back where it stood.
 */
public final class ResetPositionsCommand extends Perspective
{
    private final ArrayList<TextAttribute> attributes;
    private final ArrayList<Point3f> positions = new ArrayList<Point3f>();

    public ResetPositionsCommand(EditorApp source, ArrayList<TextAttribute> attributes)
    {
        super(source);
        this.attributes = new ArrayList<TextAttribute>(attributes);
        for (TextAttribute attribute : this.attributes)
        {
            positions.add(new Point3f(attribute.getPositionRef()));
        }
    }

    @Override
    public final void apply()
    {
        for (TextAttribute attribute : attributes)
        {
            attribute.setEnabled(true);
        }
    }

    @Override
    public final void restore()
    {
        for (int i = 0; i < attributes.size(); i++)
        {
            final Point3f p = positions.get(i);
            attributes.get(i).setEnabled(false);
            attributes.get(i).setPosition3D(p.x, p.y, p.z);
        }
    }

    @Override
    public final String describe()
    {
        return "Reset " + attributes.size() + (attributes.size() == 1 ? " attribute" : " attributes");
    }
}

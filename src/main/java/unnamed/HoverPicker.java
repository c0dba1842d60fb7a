package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * Finds the drawable nearest the cursor and makes it the secondary (hovered) selection.
 */
public final class HoverPicker
{
    // member variables
    private final EditorApp context;
    /**
     * Class filter for shape picking. When empty, every shape class is a candidate; otherwise only
     * shapes whose exact class is listed are picked.
     */
    private final ArrayList shapeFilter = new ArrayList();

    // construction
    public HoverPicker(EditorApp context)
    {
        this.context = context;
    }

    // updates the hover selection for the given cursor position
    public final void pick(float x, float y, boolean checkAtoms, boolean checkLabels, boolean checkBonds, boolean checkShapes)
    {
        // Bonds are dropped when the preference disallows selecting them, but only if another
        // category is still checked, so a bonds-only pick still finds bonds. When no object is
        // hovered and the tool is an atom, bond, arrow or label tool, the scratch position follows
        // the cursor. Otherwise it is set to (-100, -100).
        if (checkBonds && Preferences.drawingSelectableBonds.value == false)
        {
            // ignore bonds
            if (checkAtoms || checkLabels || checkShapes)
                checkBonds = false;
        }

        // clear any old secondary selection
        EditState selection = this.context.getDocument().getEditState();
        // The previous hover target is unhovered, deselected and detached before the new search,
        // so at most one secondary is ever marked.
        if (selection.secondary != null)
        {
            // clear current secondary selection
            selection = this.context.getDocument().getEditState();
            selection.secondary.setHovered(false);
            selection = this.context.getDocument().getEditState();
            selection.secondary.setSelected(false);

            // clear
            this.context.getDocument().getEditState().setSecondary(null);
        }

        // look for the nearest drawable
        Point2f point = new Point2f(x, y);
        Pair pair = this.pickWithFilters(point, checkAtoms, checkLabels, checkBonds, checkShapes);
        // The hover distance is checked again here. An enclosing shape comes back with distance 0
        // and so always passes.
        if (pair != null && ((Double) pair.getSecond()).doubleValue() <= Preferences.drawingHoverDistance.value)
        {
            // hover
            if (pair.getFirst() instanceof EditableShape)
                ((EditableShape) pair.getFirst()).updateHoverHandle(point);
            else
                ((Drawable) pair.getFirst()).setHovered(true);

            // update
            this.context.getDocument().getEditState().setSecondary((Drawable) pair.getFirst());
        }

        // update atom and bond drawing position, ignored if hovering over an object
        AbstractEditMode tool = this.context.getTools().getActiveTool();
        if (tool != null && this.context.getDocument().getEditState().secondary == null && (tool == this.context.getTools().getAtomTool() || tool == this.context.getTools().getBondTool()
                || tool == this.context.getTools().getShapeTool() || tool == this.context.getTools().getTextTool()))
            this.context.getDocument().getEditState().getScratch().setPosition(x, y);
        else
            this.context.getDocument().getEditState().getScratch().setPosition(-100.0F, -100.0F);

        // update
        this.context.refreshDocument();
    }

    // picking
    private Pair pickWithFilters(Point2f point, boolean checkAtoms, boolean checkLabels, boolean checkBonds, boolean checkShapes)
    {
        Pair pick = null;
        Pair selection = null;
        // Candidates are added in the order atoms, labels, bonds, shapes. The strict comparison
        // below keeps the earliest of equally distant candidates.
        ArrayList results = new ArrayList(4);

        // find objects
        if (checkAtoms && this.context.getDocument().getAtoms().isEmpty() == false)
        {
            // find the nearest atom
            pick = this.nearestAtom(point);
            if (pick != null)
                results.add(pick);
        }

        // find text attributes
        if (checkLabels == true)
        {
            // find the nearest text attribute
            pick = this.nearestVertex(point);
            if (pick != null)
                results.add(pick);
        }

        // find bonds
        if (checkBonds == true && this.context.getDocument().getBonds().isEmpty() == false)
        {
            // find the nearest bond
            pick = this.nearestBond(point);
            if (pick != null)
                results.add(pick);
        }

        // find shapes
        if (checkShapes == true && this.context.getDocument().getDrawables().isEmpty() == false)
        {
            // find the nearest shape
            pick = this.nearestShape(point);
            if (pick != null)
                results.add(pick);

            // find the nearest enclosing shape
            selection = this.nearestEnclosingShape(point);
        }

        // find the nearest drawable
        if (results.isEmpty() == true)
            return selection;
        // The enclosing shape is the fallback both when no category found anything and when the
        // nearest candidate lies beyond the hover distance. It may itself be null.
        pick = null;
        for (Iterator iter = results.iterator(); iter.hasNext(); )
        {
            // get the result
            Pair result = (Pair) iter.next();

            // selection rules:
            // - a candidate without a previous pick is always selected
            // - a candidate with a distance value lesser than the old pick is always selected
            if (pick == null || ((Double) result.getSecond()).doubleValue() < ((Double) pick.getSecond()).doubleValue())
                pick = result;
        }

        // return the pick if it is within the hover distance
        if (((Double) pick.getSecond()).doubleValue() <= Preferences.drawingHoverDistance.value)
            return pick;
        else
            return selection;
    }

    /**
     * Returns the atom whose coordinates are nearest to the point, with that distance, or null
     * when the document has no atoms. The infinite start value makes the first atom always win the
     * first comparison.
     */
    public final Pair nearestAtom(Point2f point)
    {
        Atom3 result = null;
        double distance = Double.POSITIVE_INFINITY;

        // find the nearest atom
        if (this.context.getDocument().getAtoms().isEmpty() == false)
        {
            // find the nearest atom
            for (Iterator iter = this.context.getDocument().getAtoms().iterator(); iter.hasNext(); )
            {
                // get the atom
                Atom3 atom = (Atom3) iter.next();

                // distance to start point
                double length = GeometryUtil.distance(point.x, point.y, atom.getCoordinates().x, atom.getCoordinates().y);
                if (length < distance)
                {
                    distance = length;
                    result = atom;
                }
            }
        }

        // pick
        if (result == null)
            return null;
        else
            return new Pair(result, distance);
    }

    /**
     * Atom labels and bond labels compete on a single distance. Bond labels are only searched when
     * the document has at least one atom.
     */
    private Pair nearestVertex(Point2f point)
    {
        // no atoms, no labels
        if (this.context.getDocument().getAtoms().isEmpty() == true)
            return null;

        TextAttribute result = null;
        double distance = Double.POSITIVE_INFINITY;

        // find the nearest atom label
        for (Iterator iter = this.context.getDocument().getAtoms().iterator(); iter.hasNext(); )
        {
            // get the atom
            DrawableAtom atom = (DrawableAtom) iter.next();

            // find the nearest atom label
            for (Iterator innerIter = atom.getTextAttributes().iterator(); innerIter.hasNext(); )
            {
                // get the attribute
                TextAttribute attribute = (TextAttribute) innerIter.next();

                // distance to start point
                double length = GeometryUtil.distance(point.x, point.y, attribute.getPositionRef().x, attribute.getPositionRef().y);
                if (length < distance)
                {
                    distance = length;
                    result = attribute;
                }
            }
        }

        // find the nearest bond label
        for (Iterator iter = this.context.getDocument().getBonds().iterator(); iter.hasNext(); )
        {
            // get the bond
            DrawableBond bond = (DrawableBond) iter.next();

            // find the nearest bond label
            for (Iterator innerIter = bond.getLabels().iterator(); innerIter.hasNext(); )
            {
                // get the attribute
                TextAttribute attribute = (TextAttribute) innerIter.next();

                // distance to start point
                double length = GeometryUtil.distance(point.x, point.y, attribute.getPositionRef().x, attribute.getPositionRef().y);
                if (length < distance)
                {
                    distance = length;
                    result = attribute;
                }
            }
        }

        // pick
        if (result == null)
            return null;
        else
            return new Pair(result, distance);
    }

    /**
     * Only bonds within half the hover distance of the point count. For example, a hover distance
     * of 10 gives a tolerance of 5. Returns null when no bond is that close.
     */
    private Pair nearestBond(Point2f point)
    {
        // initialize
        DrawableBond result = null;
        double distance = Double.POSITIVE_INFINITY;

        // find the nearest bond
        if (this.context.getDocument().getBonds().isEmpty() == false)
        {
            // find the nearest bond
            for (Iterator iter = this.context.getDocument().getBonds().iterator(); iter.hasNext(); )
            {
                // get the bond
                DrawableBond bond = (DrawableBond) iter.next();

                // distance to the bond's middle, -1 when the bond line is outside the tolerance
                double length = GeometryUtil.distanceToPoint(point.x, point.y, bond.getBeginAtom().getCoordinates().x, bond.getBeginAtom().getCoordinates().y, bond.getEndAtom().getCoordinates().x, bond.getEndAtom().getCoordinates().y, Preferences.drawingHoverDistance.value / 2);
                // -1 marks a bond outside the tolerance and must not be taken as a distance.
                if (length != -1.0)
                {
                    // lesser
                    if (length < distance)
                    {
                        distance = length;
                        result = bond;
                    }
                }
            }
        }

        // pick
        if (result == null)
            return null;
        else
            return new Pair(result, distance);
    }

    /**
     * Only shapes at a positive distance are candidates here. A distance of 0 (point inside) is
     * handled by nearestEnclosingShape.
     */
    private Pair nearestShape(Point2f point)
    {
        // initialize
        DrawableObject result = null;
        double distance = Double.POSITIVE_INFINITY;

        // find the nearest shape
        if (this.context.getDocument().getDrawables().isEmpty() == false)
        {
            // find the nearest shape
            for (Iterator iter = this.context.getDocument().getDrawables().iterator(); iter.hasNext(); )
            {
                // get the shape
                DrawableObject object = (DrawableObject) iter.next();

                // ignore non-scope classes
                if (this.shapeFilter.isEmpty() == false && this.shapeFilter.contains(object.getClass()) == false)
                    continue;

                // distance to start point
                double length = object.distanceTo(point);
                if (length > 0.0)
                {
                    // lesser
                    if (length < distance)
                    {
                        distance = length;
                        result = object;
                    }
                }
            }
        }

        // pick
        if (result == null)
            return null;
        else
            return new Pair(result, distance);
    }

    /**
     * Among shapes containing the point, the one with the smallest bounding-box area wins, so with
     * nested shapes the innermost is picked. The result is reported at distance 0.0.
     */
    private Pair nearestEnclosingShape(Point2f point)
    {
        // initialize
        DrawableObject result = null;
        double area = Double.POSITIVE_INFINITY;

        // find the nearest shape
        if (this.context.getDocument().getDrawables().isEmpty() == false)
        {
            // find the nearest shape
            for (Iterator iter = this.context.getDocument().getDrawables().iterator(); iter.hasNext(); )
            {
                // get the shape
                DrawableObject object = (DrawableObject) iter.next();

                // ignore non-scope classes
                if (this.shapeFilter.isEmpty() == false && this.shapeFilter.contains(object.getClass()) == false)
                    continue;

                // is the point contained in the shape
                double length = object.distanceTo(point);
                if (length == 0.0)
                {
                    // get the bounds
                    Point2f p0 = object.getMinPoint();
                    Point2f p1 = object.getMaxPoint();

                    // area
                    float width = p1.x - p0.x;
                    float height = p1.y - p0.y;
                    // Bounding-box area, not the true shape area. For example, 100 × 50 = 5000
                    // loses to 20 × 20 = 400.
                    length = width * height;

                    // lesser
                    if (length < area)
                    {
                        area = length;
                        result = object;
                    }
                }
            }
        }

        // pick
        if (result == null)
            return null;
        else
            return new Pair(result, 0.0);
    }

    /**
     * Returns the live filter list, so callers change the shape filter by editing it.
     */
    public final ArrayList getShapeFilter()
    {
        return this.shapeFilter;
    }
}

/*
 * Draws a pair of bracket marks, one across each of two bonds, with optional text beside one of
 * them. getShape builds both marks into one path through buildBracketPoints and records the text
 * anchor, so paintBody must draw the shape before the text. Where each mark sits depends on
 * enclosedAtoms, which updateEnclosedAtoms fills by searching the molecule for atoms lying between
 * the two bonds; the list is only as current as the last call. remap reattaches a bracket to other
 * bonds by their copy_id property.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class DynamicBracket
    extends StrokedElement
{

    public DynamicBracket(DrawableBond drawablebond, DrawableBond drawablebond1)
    {
        super(ShapeType.DYNAMIC_BRACKET);
        firstBond = drawablebond;
        secondBond = drawablebond1;
        attributes.add(lipWidth);
        attributes.add(bracketHeight);
        attributes.add(bondBuffer);
    }

    @Override
    public final void paintBody(Graphics2D graphics2d)
    {
        if (firstBond != null && secondBond != null && firstBond != secondBond && borderColor.value != null)
        {
            graphics2d.setStroke(createStroke());
            graphics2d.setColor(borderColor.value);
            // getShape runs before the text below because it also sets textAnchor, which
            // drawString reads.
            graphics2d.draw(getShape());
            if (text != null && !enclosedAtoms.isEmpty() && textColor.value != null)
            {
                graphics2d.setFont(displayFont.value);
                graphics2d.setColor(textColor.value);
                // Text sits 2 units right of and 2 below the chosen mark end.
                graphics2d.drawString(text, textAnchor.x + 2.0F, textAnchor.y + 2.0F);
            }
        }
    }

    /**
     * Appends one mark across drawablebond to the path and returns its two ends; drawablebond1 is
     * the other bracketed bond. The mark is perpendicular to the bond, at distance f from an
     * anchor atom measured along the bond toward its other atom, and is pushed farther out when
     * the anchor's label would overlap it.
     */
    private Point2f[] buildBracketPoints(DrawableBond drawablebond, DrawableBond drawablebond1, GeneralPath generalpath)
    {
        Point2f apoint2f[] = new Point2f[2];
        // With no enclosed atoms, the anchor is the bond end nearer the other bond; otherwise it
        // is the begin atom if that is enclosed, else the end atom.
        DrawableAtom atom = enclosedAtoms.isEmpty()
            ? drawablebond.getBeginAtom().getPosition().distance(drawablebond1.getPosition()) < drawablebond.getEndAtom().getPosition().distance(drawablebond1.getPosition()) ? drawablebond.getBeginAtom() : drawablebond.getEndAtom()
            : enclosedAtoms.contains(drawablebond.getBeginAtom()) ? drawablebond.getBeginAtom() : drawablebond.getEndAtom();
        Atom3 otherAtom = drawablebond.getOtherAtom(atom);
        double d = GeometryUtil.angleBetween(atom.getCoordinates().x, atom.getCoordinates().y, otherAtom.getCoordinates().x, otherAtom.getCoordinates().y, 0.0D, false);
        double d1 = d + 1.5707963267948966D;
        // Example: a bond of length 40 gives f = 20, the bond midpoint, unless more than one atom
        // is enclosed, in which case bondBuffer is the fraction used.
        float f = drawablebond.getLength2D() * (enclosedAtoms.size() > 1 ? bondBuffer.value : 0.5F);
        if (!atom.getLabelBounds().isEmpty())
        {
            // keep the bracket clear of the atom label's padded (and rotated) bounds
            Rectangle2D.Float float1 = new Rectangle2D.Float();
            ArrayList arraylist = atom.getLabelBounds();
            float1.setFrame((Rectangle2D)arraylist.get(0));
            for (int i = 1; i < arraylist.size(); i++)
            {
                float1.add((Rectangle2D)arraylist.get(i));
            }
            float1.setFrame(float1.getMinX() - 5D, float1.getMinY() - 5D, float1.getWidth() + 10D, float1.getHeight() + 10D);
            Shape shape = float1;
            if (atom.getTextRotation() != 0.0D)
            {
                Area area = new Area(float1);
                area.transform(AffineTransform.getRotateInstance(atom.getTextRotation(), atom.getCoordinates().x, atom.getCoordinates().y));
                shape = area;
            }
            float f1;
            // extentAlong gives how far the label reaches along the bond; when 1.1 times that
            // exceeds f, the mark moves out to that distance.
            if ((f1 = GeometryUtil.extentAlong(drawablebond.getLine(), shape, drawablebond.getBeginAtom() == atom)) * 1.1D > f)
            {
                f = f1 * 1.1F;
            }
            double labelX = atom.getCoordinates().x + f * Math.cos(d);
            double labelY = atom.getCoordinates().y - f * Math.sin(d);
            double labelHalfX = bracketHeight.value / 2.0F * Math.cos(d1);
            double labelHalfY = bracketHeight.value / 2.0F * Math.sin(d1);
            // If either end of the mark at this distance still falls inside the label shape, the
            // mark moves to 80% of the bond length.
            if (shape.contains((float)(labelX + labelHalfX), (float)(labelY - labelHalfY)) || shape.contains((float)(labelX - labelHalfX), (float)(labelY + labelHalfY)))
            {
                f = drawablebond.getLength2D() * 0.8F;
            }
        }
        // Mark centre on the bond; y is subtracted because Java2D screen y grows downward.
        double d2 = atom.getCoordinates().x + f * Math.cos(d);
        double d3 = atom.getCoordinates().y - f * Math.sin(d);
        // Half the bracketHeight length along the perpendicular, e.g. 20 gives ends 10 either side
        // of the bond.
        double d4 = bracketHeight.value / 2.0F * Math.cos(d1);
        double d5 = bracketHeight.value / 2.0F * Math.sin(d1);
        float f2 = (float)(d2 + d4);
        float f3 = (float)(d3 - d5);
        float f4 = (float)(d2 - d4);
        float f5 = (float)(d3 + d5);
        // Lips point back toward the chosen atom, with length from lipWidth.
        double d6 = -lipWidth.value * Math.cos(d);
        double d7 = -lipWidth.value * Math.sin(d);
        float f6 = (float)(f2 + d6);
        float f7 = (float)(f3 - d7);
        float f8 = (float)(f4 + d6);
        float f9 = (float)(f5 - d7);
        // Each call starts its own subpath with moveTo, so the two marks in one path stay
        // unconnected; each runs lip, end, end, lip.
        generalpath.moveTo(f6, f7);
        generalpath.lineTo(f2, f3);
        generalpath.lineTo(f4, f5);
        generalpath.lineTo(f8, f9);
        apoint2f[0] = new Point2f(f2, f3);
        apoint2f[1] = new Point2f(f4, f5);
        return apoint2f;
    }

    /**
     * Rebuilds the path and the four stored ends from the current bond positions on every call.
     */
    @Override
    public final Shape getShape()
    {
        GeneralPath generalpath = new GeneralPath();
        Point2f apoint2f[] = buildBracketPoints(firstBond, secondBond, generalpath);
        Point2f apoint2f1[] = buildBracketPoints(secondBond, firstBond, generalpath);
        bracketPoints.clear();
        bracketPoints.add(apoint2f[0]);
        bracketPoints.add(apoint2f[1]);
        bracketPoints.add(apoint2f1[0]);
        bracketPoints.add(apoint2f1[1]);
        // Text goes on the mark of the bond with the larger x. Of that mark's two ends, end 0 is
        // used only if it lies more than 10 units right of end 1; for example, ends at x 110 and
        // 105 pick end 1.
        if (firstBond.getPosition().x > secondBond.getPosition().x)
        {
            if (apoint2f[0].x > apoint2f[1].x + 10F)
            {
                textAnchor = apoint2f[0];
            } else
            {
                textAnchor = apoint2f[1];
            }
        } else
        if (apoint2f1[0].x > apoint2f1[1].x + 10F)
        {
            textAnchor = apoint2f1[0];
        } else
        {
            textAnchor = apoint2f1[1];
        }
        return generalpath;
    }

    /**
     * The copy shares this bracket's bond objects and takes its text.
     */
    private DynamicBracket copyBracket()
    {
        DynamicBracket dynamicbracket1 = new DynamicBracket(firstBond, secondBond);
        applyTo(dynamicbracket1);
        dynamicbracket1.text = text;
        return dynamicbracket1;
    }

    /**
     * Points this bracket at the bonds in arraylist1 whose copy_id matches that of
     * drawableobject's bonds; the other lists are not read. Returns false when drawableobject is
     * not a bracket or when either match is missing.
     */
    @Override
    public final boolean remap(DrawableObject drawableobject, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2, ArrayList arraylist3)
    {
        if (!(drawableobject instanceof DynamicBracket))
        {
            return false;
        }
        DynamicBracket other = (DynamicBracket)drawableobject;
        String firstId = null;
        if (other.firstBond != null && other.firstBond.getProperties().containsKey("copy_id"))
        {
            firstId = (String)other.firstBond.getProperties().get("copy_id");
        }
        String secondId = null;
        if (other.secondBond != null && other.secondBond.getProperties().containsKey("copy_id"))
        {
            secondId = (String)other.secondBond.getProperties().get("copy_id");
        }
        // Cleared first, so an unmatched id leaves its bond null rather than stale.
        firstBond = null;
        secondBond = null;
        for (DrawableBond drawablebond : (ArrayList<DrawableBond>)arraylist1)
        {
            // Every bond in arraylist1 must carry a copy_id string, since the value is read and
            // compared without a null check.
            if (firstId != null && ((String)drawablebond.getProperties().get("copy_id")).equals(firstId))
            {
                firstBond = drawablebond;
            }
            if (secondId != null && ((String)drawablebond.getProperties().get("copy_id")).equals(secondId))
            {
                secondBond = drawablebond;
            }
        }
        return firstBond != null && secondBond != null;
    }

    /**
     * Fills enclosedAtoms with the atoms lying between the two bonds. Outside rings, an atom
     * counts if a search from it reaches both bonds without crossing either. When both bonds sit
     * in one and the same ring, the search must also pass the ring atom picked by flipped. Bonds
     * that are in rings but do not share exactly one ring leave the list empty.
     */
    public final void updateEnclosedAtoms()
    {
        enclosedAtoms.clear();
        DrawableMolecule molecule = firstBond.getBeginAtom().getMolecule();
        DrawableMolecule molecule1 = secondBond.getBeginAtom().getMolecule();
        // Bonds in different molecules, or not in any molecule, enclose nothing.
        if (molecule == null || molecule != molecule1)
        {
            return;
        }
        int i = 0;
        int j = 0;
        // Counts how many rings contain each bond; for example, a bond shared by two fused rings
        // counts 2, which rules out the shared-ring case.
        Iterator iterator = molecule.getRings().iterator();
        while (iterator.hasNext())
        {
            Ring ring = (Ring)iterator.next();
            for (ChemEntity element : (HashSet<ChemEntity>)ring.getBonds())
            {
                if (element == firstBond)
                {
                    i++;
                    continue;
                }
                if (element == secondBond)
                {
                    j++;
                }
            }
        }

        boolean flag = i == 1 && j == 1 && firstBond.getRings().get(0) == secondBond.getRings().get(0);
        sharedRing = flag;
        if (!flag && (!firstBond.getRings().isEmpty() || !secondBond.getRings().isEmpty()))
        {
            return;
        }
        // breadth-first search from each atom; it is enclosed if both bracketed bonds are reached
        for (DrawableAtom atom : (ArrayList<DrawableAtom>)molecule.getAtoms())
        {
            // Example on chain A-B-C-D-E bracketing A-B and D-E: from C the search reaches B and D
            // and touches both bonds, so C is enclosed; from A it stops at A-B, so A is not.
            int foundFirst = 0;
            int foundSecond = 0;
            int passedStart = 0;
            for (ChemEntity element : (ArrayList<ChemEntity>)molecule.getBonds())
            {
                // Bond selection flags serve as visited marks, so they are reset for each start
                // atom, and any user selection of these bonds is overwritten.
                element.setSelected(false);
            }
            LinkedQueue linkedqueue = new LinkedQueue();
            linkedqueue.offer(atom);
            while (!linkedqueue.isEmpty() && (foundFirst == 0 || foundSecond == 0))
            {
                Atom3 node = (Atom3)linkedqueue.remove();
                // In the shared-ring case, flipped chooses whether the first bond's begin or end
                // atom must be passed, which picks one side of the ring.
                if (flag && (!flipped && node == firstBond.getBeginAtom() || flipped && node == firstBond.getEndAtom()))
                {
                    passedStart = 1;
                }
                for (DrawableBond drawablebond : (ArrayList<DrawableBond>)molecule.getBonds())
                {
                    if (drawablebond.getBeginAtom() != node && drawablebond.getEndAtom() != node)
                    {
                        continue;
                    }
                    // Bracketed bonds are recorded but never crossed, which keeps the search on
                    // one side of each.
                    if (drawablebond == firstBond)
                    {
                        foundFirst = 1;
                        continue;
                    }
                    if (drawablebond == secondBond)
                    {
                        foundSecond = 1;
                        continue;
                    }
                    if (!drawablebond.isSelected())
                    {
                        drawablebond.setSelected(true);
                        DrawableAtom nextAtom = (DrawableAtom)drawablebond.getOtherAtom(node);
                        linkedqueue.offer(nextAtom);
                    }
                }
            }
            if (foundFirst != 0 && foundSecond != 0 && (!flag || passedStart != 0))
            {
                enclosedAtoms.add(atom);
            }
        }
    }

    public final boolean isFlipped()
    {
        return flipped;
    }

    public final void setFlipped(boolean flag)
    {
        flipped = flag;
    }

    public final String getText()
    {
        return text;
    }

    public final void setText(String s)
    {
        text = s;
    }

    /**
     * A hit is any point within the given stroke's width around either mark.
     */
    @Override
    protected final boolean hitTest(Point2D.Float float1, BasicStroke basicstroke)
    {
        return basicstroke.createStrokedShape(getShape()).contains(float1);
    }

    @Override
    public final void addOptions(PreferencesPanel preferencespanel, EditorApp editorapp, UnitField unitfield)
    {
        preferencespanel.addLabeledComponent("Height", new SliderField(editorapp, bracketHeight, 0, 500, 50, "Short", "Tall", 10, unitfield, false, false));
        preferencespanel.addLabeledComponent("Lip Width", new SliderField(editorapp, lipWidth, 0, 200, 20, "Narrow", "Wide", 10, unitfield, false, false));
        // Bond Buffer takes no unit field; buildBracketPoints uses its value as a multiplier on
        // bond length.
        preferencespanel.addLabeledComponent("Bond Buffer", new SliderField(editorapp, bondBuffer, 0, 100, 10, "Narrow", "Wide", 1, null, false, true));
    }

    @Override
    public final String getDisplayName()
    {
        return "Dynamic Bracket";
    }

    public final DrawableBond getFirstBond()
    {
        return firstBond;
    }

    public final DrawableBond getSecondBond()
    {
        return secondBond;
    }

    @Override
    public final ExportType getExportType()
    {
        return ExportType.DYNAMIC_BRACKET;
    }

    public final void setFirstBond(DrawableBond drawablebond)
    {
        firstBond = drawablebond;
    }

    public final void setSecondBond(DrawableBond drawablebond)
    {
        secondBond = drawablebond;
    }

    @Override
    public final DrawableObject copyDrawable()
    {
        return copyBracket();
    }

    @Override
    public final ChemEntity copy()
    {
        return copyBracket();
    }

    /**
     * Per-bracket settings started from the preferences; lipWidth and bracketHeight are drawing
     * lengths, and bondBuffer is a multiplier on bond length.
     */
    private FloatSetting lipWidth = Preferences.renderDynamicBracketLipWidth.duplicate();
    private FloatSetting bracketHeight = Preferences.renderDynamicBracketHeight.duplicate();
    private FloatSetting bondBuffer = Preferences.renderDynamicBracketBondBuffer.duplicate();
    /**
     * Written by updateEnclosedAtoms; read by buildBracketPoints to place the marks and by
     * paintBody to decide whether text shows.
     */
    private final ArrayList enclosedAtoms = new ArrayList();
    /**
     * The four mark ends from the last getShape call: the first bond's two ends, then the
     * second's.
     */
    private final ArrayList bracketPoints = new ArrayList(4);
    private DrawableBond firstBond;
    private DrawableBond secondBond;
    private boolean sharedRing;
    private boolean flipped;
    private String text;
    /**
     * Set by getShape; null until it first runs.
     */
    private Point2f textAnchor;
}

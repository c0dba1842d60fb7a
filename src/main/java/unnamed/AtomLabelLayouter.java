/*
 * Places atom labels, bond annotations and the text attributes around each atom, using the
 * directions of the bonds at every atom. layoutLabels runs the steps in a fixed order over the
 * shared LabelManager: per-atom angle normalization, marking of crossing bonds, side selection for
 * double bonds, carbon symmetry flags, origin and outline computation for token lists and
 * annotation drawers, and finally angular placement of the enabled attributes. The last step reads
 * the outlines computed by the step before it, so applyLabelPositions must run before
 * arrangeLabels. Placement pushes each attribute outward in steps of 5 until it stops overlapping
 * the atom's own label shapes, for at most ten steps.
 */
package unnamed;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * This class is responsibile for positioning atom labels as well as
 * bond annotation labels.
 */
public final class AtomLabelLayouter 
{
    private LabelManager model;

    AtomLabelLayouter(LabelManager layoutmodel)
    {
        this.model = layoutmodel; 
    }

    public final void layoutLabels()
    {
    	// An empty model skips every step, so positions and flags from an earlier layout stay as
    	// they were.
    	if (model.isEmpty())
    		return;
    	normalizeAngles();
    	findOverlappingLabels();
    	placeDoubleBonds();
		markSymmetricAtoms();
		applyLabelPositions();
    	arrangeLabels();
    }

    /**
     * For each unmarked double-type bond, sets a hover point on the side of the bond where more
     * neighbouring atoms lie.
     */
    private void placeDoubleBonds()
    {
        Iterator bondIter = model.bonds.iterator();
        while(bondIter.hasNext())
        {
            DrawableBond b = (DrawableBond) bondIter.next();
            // Only bonds with no marks and one of the five double-like orders go on; every other
            // bond keeps its hover point.
            if(!(b.getMarks().isEmpty() && (b.getBondOrder() == BondType.DOUBLE || b.getBondOrder() == BondType.AMBIGUOUS_DOUBLE || b.getBondOrder() == BondType.DOUBLE_RESONANCE || b.getBondOrder() == BondType.RESONANCE || b.getBondOrder() == BondType.BOLD_AND_THIN_DOUBLE)))
                continue;
            b.getGeometry().update();
            // Two probe points sit 10 units from the bond midpoint in opposite directions given by
            // the refreshed geometry angle.
            float dy = (float) Math.sin(b.getGeometry().angle) * 10f;
            float dx = (float) Math.cos(b.getGeometry().angle) * 10f;
            Point2f up = new Point2f(b.getGeometry().midX + dx, b.getGeometry().midY - dy);
            Point2f dn = new Point2f(b.getGeometry().midX - dx, b.getGeometry().midY + dy);
            int up_craw = 0;
            int dn_craw = 0;
            for(Iterator it = b.getAtoms().iterator(); it.hasNext();)
            {
                DrawableAtom a = (DrawableAtom) it.next();
                for(Iterator bit = a.getBonds().iterator(); bit.hasNext();)
                {
                    Bond2 bp = (Bond2) bit.next();
                    if(bp != b)
                    {
                        // Each neighbour of either end atom, reached through a bond other than
                        // this one, votes for the nearer probe point; a tie in distance counts for
                        // dn.
                        Point2f ap = bp.getOtherAtom(a).getPosition2D();
                        float dst1 = up.distance(ap);
                        float dst2 = dn.distance(ap);
                        if(dst1 < dst2)
                            up_craw++;
                        else
                            dn_craw++;
                    }
                }
            }
            // The side with more votes wins: up 2 and dn 0 sets up. Equal counts, including a bond
            // with no other neighbours, leave the hover point unchanged.
            if(up_craw != dn_craw)
                b.setHoverPoint(up_craw <= dn_craw ? dn : up);
        }
    }

    /**
     * For every pair of crossing bonds that share no atom, adds one bond to the highlights of the
     * other: the one whose mean end z is lower or equal receives it. With mean z values 0.5 and
     * 1.2, the 1.2 bond goes into the highlights of the 0.5 bond.
     */
    private void findOverlappingLabels()
    {
        // Highlights are cleared first so that repeated layouts do not pile up entries from
        // earlier passes.
        Iterator bondIter = model.bonds.iterator();
        while(bondIter.hasNext())
            ((DrawableBond)bondIter.next()).getHighlights().clear();
        
		for(int i = 0; i < model.bonds.size(); i++)
		{
			DrawableBond selected = (DrawableBond) model.bonds.get(i);
			// Starting at i+1 visits each unordered pair once, so each crossing is recorded on one
			// bond only.
			for(int j = i+1; j < model.bonds.size(); j++)
			{
				DrawableBond other = (DrawableBond) model.bonds.get(j);
				if (other.isConnectedTo(selected.getBeginAtom()) || other.isConnectedTo(selected.getEndAtom()))
					continue;
				if(selected.getLine().intersectsLine(other.getLine()))
            	{
					// When the mean z values are equal, the earlier bond in the list receives the
					// later one.
					if((selected.getBeginAtom().getCoordinates().z + selected.getEndAtom().getCoordinates().z) / 2 <= (other.getBeginAtom().getCoordinates().z + other.getEndAtom().getCoordinates().z) / 2)
                		selected.getHighlights().add(other);
					else
						other.getHighlights().add(selected);
            	}
			}
		}
    }
    
    /**
     * Anchors each atom's token list and annotation drawer at the atom's 2D position and each bond
     * annotation drawer at the bond midpoint, then recomputes their outlines at the new origin.
     */
    public final void applyLabelPositions()
    {
    	Iterator atomIter = model.atoms.iterator();
    	while(atomIter.hasNext())
    	{
    		DrawableAtom a = (DrawableAtom) atomIter.next();
            Point2f p = a.getPosition2D();
            a.getTokenList().setOrigin(p);
            a.getTokenList().computeOutlines();
            if (a.getAnnotation() != null)
            {
            	a.getAnnotation().getDrawer().setOrigin(p);
            	a.getAnnotation().getDrawer().computeOutlines();
            }
    	}
    	Iterator bondIter = model.bonds.iterator();
    	while(bondIter.hasNext())
    	{
            DrawableBond b = (DrawableBond) bondIter.next();
            if (b.getAnnotation() != null)
            {
        		Point2f m = b.getMidpoint();
        		b.getAnnotation().getDrawer().setOrigin(m);
        		b.getAnnotation().getDrawer().computeOutlines();
            }
    	}   
    }
    
    /**
     * Stores, for each atom, the normalized first dominant angle of its bond directions as the
     * atom's label scale.
     */
    private void normalizeAngles()
    {
    	Iterator atomIter = model.atoms.iterator();
    	while(atomIter.hasNext())
    	{
    		DrawableAtom a = (DrawableAtom) atomIter.next();
    		AngleHelper helper = new AngleHelper();
    		double[] s = helper.nodeAngles(a);
    		double[] segments = AngleHelper.dominantAngles(s);
            segments[0] = GeometryUtil.normalize(segments[0], false, false);
            a.setLabelScale(segments[0]);
    	}
    }
    
    /**
     * Recomputes the symmetric flag from scratch for every atom. It is set only for carbons with
     * more than one bond, a symmetry class other than -1, exactly two bond angles, and equal
     * orders on their first two bonds.
     */
    private void markSymmetricAtoms()
    {
    	Iterator atomIter = model.atoms.iterator();
    	while(atomIter.hasNext())
    	{
    		DrawableAtom a = (DrawableAtom) atomIter.next();
    		a.setSymmetric(false);
    		if(a.getBonds().size() > 1 && a.getSymmetryClass() != -1 && a.getSymbol().equals(Element3.CARBON.getSymbol()))
    		{
                AngleHelper helper = new AngleHelper();
                double[] angi = helper.nodeAngles(a);
        		// The two angles must lie within the hidden-angle preference of a straight line:
        		// angles 0 and π give |π - π| = 0, which passes any non-negative threshold.
        		if(angi != null && angi.length == 2 && Math.abs(Math.PI - angi[1] + angi[0]) <= Preferences.carbonsHiddenAngle.value)
        		{
                    Iterator iterator = a.getBonds().iterator();
                    Bond2 one = (Bond2) iterator.next();
                    Bond2 two = (Bond2) iterator.next();
        			if(one.getBondOrder() == two.getBondOrder())
        				a.setSymmetric(true);
        		}
    		}
    	}
    }
    
    /**
     * The distance from the atom centre is half the larger side of the attribute plus half the
     * larger side of the first label piece plus 2. An 8 by 6 attribute and a 10 by 12 piece give 4
     * + 6 + 2 = 12. Unlabeled atoms and attributes without bounds use the attributes-distance
     * preference.
     */
    private static float labelRadius(TextAttribute attr, DrawableAtom a, Rectangle2D hydrogenBounds)
    {
    	if (!a.needsLabel())
    		return Preferences.attributesDistance.value;
        Rectangle2D bounds = attr.getBounds();
    	if (bounds == null)
    		return Preferences.attributesDistance.value;
        return (float) Math.max(bounds.getWidth(), bounds.getHeight())/2 +
               (float) Math.max(hydrogenBounds.getWidth(), hydrogenBounds.getHeight())/2 + 2;
    }

    public final void arrangeLabels()
    {
    	Iterator it = model.atoms.iterator();
    	while(it.hasNext())
    	{
    		DrawableAtom a = (DrawableAtom) it.next();
			// A preference value of 1 selects box shapes instead of glyph outlines. The first
			// shape's bounds stand for the main symbol's extent, or an empty rectangle when there
			// are no shapes.
			ArrayList structurePath = Preferences.renderLabelBoundsStyle.value == 1 ? a.getTokenList().getBoxes() : a.getTokenList().getOutlines();
			Rectangle2D hydrogenBounds = structurePath.isEmpty() ? new Rectangle2D.Float() : ((Shape) structurePath.get(0)).getBounds2D();
    	    ArrayList attributes = new ArrayList(a.getLabels());
    	    // first remove all disabled labels
    	    for(int i = attributes.size() - 1; i >= 0; i--)
    	    	if(!((TextAttribute) attributes.get(i)).isEnabled())
    	    		attributes.remove(i);
    	    int alignment = a.getTokenList().getAlignment() == null ? IndexConstants.ALIGN_CENTER : a.getTokenList().getAlignment().getAlignment();
			Rectangle2D selfBounds = null;
    	    // An enabled radical marker is placed beside a drawn label here. On an unlabeled atom
    	    // it joins the attributes and is spread around the atom like them.
    	    if (a.getRadicalMarker() != null && a.getRadicalMarker().isEnabled())
    	    {
    	    	if (a.needsLabel())
    	    	{
        	    	selfBounds = a.getRadicalMarker().getBounds();
        	    	// The default offset puts the marker right of the first piece, raised by
        	    	// superscriptShift times that piece's height.
        	    	float xoffset = (float) selfBounds.getWidth()/2;
        			float yoffset = -(float) hydrogenBounds.getHeight()*Preferences.superscriptShift.value;
        			xoffset += (float) (hydrogenBounds.getWidth()/2 + Preferences.labelsTextHorizontalBuffer.value);
                    // For centred or left-placed labels, the marker shifts further right to clear
                    // the last piece that is neither superscript nor subscript, by that piece's
                    // maxX minus the first piece's maxX.
                    if(alignment == IndexConstants.ALIGN_CENTER || a.getTokenList().getPlacement() == IndexConstants.LEFT)
                    {
        				Rectangle2D bounds = null;
                		// The per-piece search runs only when there is a shape for every piece;
                		// otherwise the last shape is used.
                		if(structurePath.size() >= a.getTokenList().getPieces().size())
        					for(int i = a.getTokenList().getPieces().size() - 1; i >= 0; i--)
        					{
        						AtomLabel lbl = (AtomLabel) a.getTokenList().getPieces().get(i);
        						if(lbl.getStyle().isSuperscript() || lbl.getStyle().isSubscript())
        							continue;
        						bounds = ((Shape) structurePath.get(i)).getBounds2D();
        						break;
        					}
        				else if(!structurePath.isEmpty())
        					bounds = ((Shape) structurePath.get(structurePath.size() - 1)).getBounds2D();
        				if(bounds != null)
        					xoffset += bounds.getMaxX() - hydrogenBounds.getMaxX();
                    } else
    					if(alignment == IndexConstants.ALIGN_TOP && a.getTokenList().getPieces().size() > 1)
    						yoffset = (float)(-hydrogenBounds.getHeight()/2 + selfBounds.getHeight());
    	    		a.getRadicalMarker().getPositionRef().set(a.getCoordinates().x + xoffset, a.getCoordinates().y + yoffset, 0.0F);
        	    	// Bounds are re-read after the move, so positionLabel keeps other attributes
        	    	// off the marker's final place.
        	    	selfBounds = a.getRadicalMarker().getBounds();
    	    	} else
    	    		attributes.add(a.getRadicalMarker());
    	    }
    	    if(!attributes.isEmpty())
    	    {
        		AngleHelper helper = new AngleHelper();
            	// In the placement below, segments[0] is used as the centre direction of the free
            	// sector and segments[1] as its width.
            	double[] angles = helper.nodeAngles(a);
        		double[] segments = AngleHelper.dominantAngles(angles);
        		// An atom with no bonds points its attributes to angle π. The exception is a
        		// labelled multi-piece atom that is either centred with one attribute or not
        		// bottom-aligned with several attributes.
        		if(angles.length == 0)
        		{
        			boolean flag = true;
    				if (a.needsLabel() && a.getTokenList().getPieces().size() > 1)
    					if(alignment == IndexConstants.ALIGN_BOTTOM || attributes.size() <= 1)
    						if(alignment == IndexConstants.ALIGN_CENTER && attributes.size() == 1)
    							flag = false;
    						else
    							flag = true;
    					else
    						flag = false;
    				if (flag) 
    		            segments[0] = Math.PI;

        		} else if(angles.length == 2 && attributes.size() == 1 && segments[1] < 3D*Math.PI/2)
        		{
                    boolean b = true;
                    for(Iterator bit = a.getBonds().iterator(); bit.hasNext();)
        			{
                        Bond2 bond = (Bond2) bit.next();
        				if(bond.getBondOrder() != BondType.SINGLE)
        					b = false;
        			}
        			if(b)
        				segments[0] += Math.PI;
        		}
        		// checking for complete symmetry (i.e., the angle between bond should
        		// be equal within the precision of one degree for every two nodes)
        		if(angles.length > 1 && Math.abs(segments[1] - (2D * Math.PI) / (double) angles.length) < 0.017453292519943295D)
        		{
        			// Each gap gets n attributes, and the first surplus gaps get one more. Three
        			// bonds and four attributes give n = 1 and surplus = 1, so gap 0 holds two.
        			int n = attributes.size() / angles.length;
        			int surplus = attributes.size() - n * angles.length;
            		int k = 0;
        			for(int i = 0; i < angles.length; i++)
        			{
            			int m = n + (i < surplus ? 1 : 0);
        				// Dividing by m + 1 leaves equal margins at both bonds: a 120° gap with
        				// two labels puts them 40° and 80° past angles[i].
        				double delta = segments[1] / (m + 1); 
        				double current = angles[i] + delta;
        				for(int j = 0; j < m; j++)
        				{
        					TextAttribute attr = (TextAttribute) attributes.get(k++);
        					float radius = labelRadius(attr, a, hydrogenBounds);
        					positionLabel(attr, a, radius, current, selfBounds);
        					current += delta;
        				}
        			}
        		} else
    			{
    				// Otherwise all attributes share the main sector centred on segments[0]. With
    				// bonds, the width is split into count + 1 steps so no attribute sits on a
    				// bond line; without bonds, it is split into count steps.
    				int numeratorSubtrahend = angles.length == 0 ? 0 : 1;
    				double delta = segments[1] / (attributes.size() + numeratorSubtrahend);
    				// With one attribute and a 120° sector, delta = 60° and the start is centre -
    				// 60° + 60° = centre.
    				double current = segments[0] - segments[1] / 2 + delta;
            		for(Iterator attrIter = attributes.iterator(); attrIter.hasNext();)
            		{
    	            	TextAttribute attr = (TextAttribute) attrIter.next();
    					float radius = labelRadius(attr, a, hydrogenBounds);
    					positionLabel(attr, a, radius, current, selfBounds);
    					current += delta;
    				}
    			}
    	    }
        }
    }
	
	private static void positionLabel(TextAttribute attr, DrawableAtom a, float radius, double angle, Rectangle2D selfBounds)
	{
		// Subtracting the sine makes a growing angle move the position upward on the y-down
		// drawing plane.
		attr.setPosition(a.getCoordinates().x + radius * (float) Math.cos(angle), a.getCoordinates().y - radius * (float) Math.sin(angle));
		// For labelled atoms, up to ten steps push the attribute 5 units further out while its
		// bounds hit a token outline, the radical marker or any of the atom's label bounds. It
		// therefore ends at most 50 units beyond the start. If the attribute has no bounds, it
		// stays where it was first placed.
		if(a.needsLabel())
        	for(int i = 0; i < 10; i++)
        	{
                Rectangle2D bounds = attr.getBounds();
            	if(bounds != null)
            	{
            		boolean flag = false;
            		for(Iterator j = a.getTokenList().getOutlines().iterator(); j.hasNext();)
            		{
            			GeneralPath path = (GeneralPath) j.next();
            			if(path.intersects(bounds))
            			{
            				flag = true;
            				break;
            			}
            		}
            		if(!flag && selfBounds != null && selfBounds.intersects(bounds))
            			flag = true;
            		if(!flag)
            		{
            			for(Iterator j = a.getLabelBounds().iterator(); j.hasNext();)
                		{
            				Shape shape = (Shape) j.next();
            				if(shape.intersects(bounds))
                			{
                				flag = true;
                				break;
                			}
                		}
                    	if(!flag)
                    		break;
            		}
    				radius += 5;
    				attr.setPosition(a.getCoordinates().x + radius * (float) Math.cos(angle), a.getCoordinates().y - radius * (float) Math.sin(angle));
                }
        	}
    }
}

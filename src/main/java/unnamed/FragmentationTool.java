/*
 * Lets the user draw a line across the drawing and breaks every bond it crosses, splitting each
 * affected molecule into its connected pieces. Mouse entry starts the chain, moves place or snap a
 * pending end point, drags commit fixed points, and a release with two or more points does the cut
 * and then ends the chain. The cut stores per-atom radical counts in atom properties, splits
 * copies of the hit molecules and builds one compound undoable action. Mass fragmentation adds
 * connectors and mass labels and removes the originals; synthesis and retrosynthesis keep the
 * originals and add a reaction arrow.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * The fragmentation tool allows the user to draw a line through bonds of a molecule in order to fragment it. The
 * fragment will not actually move.
 */
public final class FragmentationTool extends AbstractEditMode
{
	/**
	 * Shared by every instance; only used to build the formula passed to the mass calculators for
	 * each fragment label.
	 */
	private static final MoleculeBuilder formulaHelper = new MoleculeBuilder();
	private static final ExactMass massCalc = new ExactMass();
	private static final ExactMassWithIsotopes monoCalc = new ExactMassWithIsotopes();
	
	/**
	 * Set by setMode and starting as mass fragmentation; it picks the action name, the labels and
	 * whether the originals are removed or an arrow is added.
	 */
	private FragmentationMode mode;
	/**
	 * Committed and pending points of the drawn line, or null when no line is in progress; it is
	 * also published as the edit state's active path.
	 */
	private PathShape chain;
	/**
	 * Uncommitted end of the chain. The first move after the chain starts creates it and later
	 * ones move it. It is reset only when a new chain starts.
	 */
	private SavedPoint pendingPoint;
	
	public FragmentationTool(final EditorApp context)
	{
		super(context);
		mode = FragmentationMode.MASS_FRAGMENTATION;
	}
	
	@Override
	protected final void onCancel()
	{
		context.getTools().cancel();
	}

	@Override
	public final void onFinish()
	{
		context.getDocument().getEditState().activePath = null;
	}

	/**
	 * Without a chain this only repaints. Otherwise the drag commits a fixed point at the
	 * snapped position.
	 */
	@Override
	protected final void onMouseDragged(final MouseEvent event)
	{
		if (chain == null)
		{
			onMouseMoved(event);
		}
		else
		{
			// Each drag event commits another snapped point, so a drag traces a freehand line.
			chain.addPoint(new SavedPoint(snapToGrid(event.getX()), snapToGrid(event.getY())), true);
			context.onUpdate();
		}
	}
	
	/**
	 * The first move adds a movable pending point. Later ones move that same point, snapping it
	 * to an existing chain point within Preferences.drawingHoverDistance.
	 */
	@Override
	protected final void onMouseMoved(final MouseEvent event)
	{
		if (chain != null)
		{
			if (pendingPoint != null)
			{
				Point2f cursor = new Point2f(snapToGrid(event.getX()), snapToGrid(event.getY()));
				Point2f closestPoint = null;
				
				// Skips the chain's current last point; every later point within range replaces an
				// earlier match, so the match kept is the last one in list order within the hover
				// distance.
				for (Point2f point : chain.getPoints())
				{
					final double distance = point.distance(cursor);
	
					if (point != chain.getPoints().get(chain.getPoints().size() - 1) && distance < Preferences.drawingHoverDistance.value
							&& distance < Double.POSITIVE_INFINITY)
						{
							closestPoint = point;
						}
				}
	
				// Moves the pending object in place, so the chain, which holds that same object,
				// sees the change without adding it again.
				pendingPoint.set(closestPoint == null ? cursor : closestPoint);
			}
			else
			{
				pendingPoint = new SavedPoint(snapToGrid(event.getX()), snapToGrid(event.getY()));
				chain.addPoint(pendingPoint, false);
			}
		}
		
		// Repaints on every move, whether or not a chain exists.
		context.onUpdate();
	}
	
	@Override
	protected final void onMouseEntered(final MouseEvent event)
	{
		// The first call starts a new chain with one committed point and publishes it as the
		// active path for painting. Later calls behave as moves.
		if (chain == null)
		{
			chain = new PathShape();
			chain.addPoint(new SavedPoint(snapToGrid(event.getX()), snapToGrid(event.getY())), true);
			pendingPoint = null;
			
			context.getDocument().getEditState().activePath = chain;
			context.onUpdate();
		}
		else
		{
			onMouseMoved(event);
		}
	}
	
	@Override
	protected final void onMouseReleased(final MouseEvent event)
	{
		// A release with only the start point leaves the chain in place, so later moves and drags
		// can still extend it.
		if (chain != null && chain.getPoints().size() > 1)
		{
			// n points give n-1 segments, one per consecutive pair.
			final ArrayList<Line2D.Float> segments = new ArrayList<Line2D.Float>();
			for (int i = 1; i < chain.getPoints().size(); i++)
			{
				final Point2f point1 = chain.getPoints().get(i - 1);
				final Point2f point2 = chain.getPoints().get(i);
				segments.add(new Line2D.Float(point1.x, point1.y, point2.x, point2.y));
			}
			
			// A bond is added at most once, because the inner loop stops at its first crossing
			// segment.
			final ArrayList<DrawableBond> hit = new ArrayList<DrawableBond>();
			for (final DrawableBond bond : (ArrayList<DrawableBond>) context.getDocument().getBonds())
			{
				final Line2D.Float line = bond.getLine();
				
				for (final Line2D.Float segment : segments)
				{
					if (line.intersectsLine(segment))
					{
						hit.add(bond);
						break;
					}
				}
			}
			
			// Counts from an earlier cut are cleared first, because the loop below adds to
			// whatever value is already stored.
			for (final Atom3 atom : (ArrayList<Atom3>) context.getDocument().getAtoms())
			{
				atom.getProperties().remove("fragmentation_radical_count");
			}

			// Each cut bond adds its integer order to both ends and one more to the second atom
			// when the order has a .5 part. Example: a 1.5 bond gives atom1 +1 and atom2 +2, a
			// double bond gives both +2, and an atom cut by two single bonds ends with 2.
			for (final Bond2 bond : hit)
			{
				final int order = (int) bond.getBondOrder().getValue();
				bond.getAtom1().getProperties().put("fragmentation_radical_count", Integer.toString((bond.getAtom1().getProperties().containsKey("fragmentation_radical_count") ? Integer.parseInt((String) bond.getAtom1().getProperties().get("fragmentation_radical_count")) : 0) + order));
				bond.getAtom2().getProperties().put("fragmentation_radical_count", Integer.toString((bond.getAtom2().getProperties().containsKey("fragmentation_radical_count") ? Integer.parseInt((String) bond.getAtom2().getProperties().get("fragmentation_radical_count")) : 0) + order + (bond.getBondOrder().getValue() % 1 == 0.5f ? 1 : 0)));
			}

			if (!hit.isEmpty())
			{
				// spawn a new molecule for each broken fragment
				final CompoundAction action = new CompoundAction(context);
				
				switch (mode)
				{
				case MASS_FRAGMENTATION:
					if (context.getWindows().getView().getCurrent().isSaved()) context.getWindows().getView().getCurrent().setSaved(true);
					action.setName("Used mass fragmentation tool");
					break;
				case SYNTHESIS:
					action.setName("Used synthesis tool");
					break;
				case RETROSYNTHESIS:
					action.setName("Used retrosynthesis tool");
					break;
				}
				
				// Each hit molecule is listed once; when first seen, all of its bonds get index
				// -1, and then every cut bond gets 1, so index 1 alone marks the bonds to drop.
				final ArrayList<DrawableMolecule> hitMolecules = new ArrayList<DrawableMolecule>();
				for (final DrawableBond bond : hit)
				{
					if (!hitMolecules.contains(bond.getBeginAtom().getMolecule()))
					{
						for (final DrawableBond b : (ArrayList<DrawableBond>) bond.getBeginAtom().getMolecule().getBonds())
							b.setIndex(-1);
						hitMolecules.add(bond.getBeginAtom().getMolecule());
					}
					
					bond.setIndex(1);
				}
				
				final ArrayList<DrawableMolecule> addedMolecules = new ArrayList<DrawableMolecule>();
				final ArrayList<TextLabel> labels = new ArrayList<TextLabel>();
				for (final DrawableMolecule molecule : hitMolecules)
				{
					// disconnect bonds in this molecule
					final DrawableMolecule duplicate = molecule.getSubgraph(false);
					// Walks backward so that removing a bond does not shift the ones still to be
					// checked; each removed bond also leaves both atoms' bond lists, so the
					// grouping below treats the pieces as separate.
					for (int i = duplicate.getBonds().size() - 1; i >= 0; i--)
					{
						if (((Bond2) duplicate.getBonds().get(i)).getIndex() == 1)
						{
							final DrawableBond removed = (DrawableBond) duplicate.getBonds().remove(i);
							removed.getBeginAtom().getBonds().remove(removed);
							removed.getEndAtom().getBonds().remove(removed);
						}
					}
					
					// Center of the uncut molecule; each fragment's label side is chosen from the
					// angle between it and the fragment's center.
					final Point2f parentCenter = molecule.getCenter(true);

					// group the remaining connected atoms back into molecules
					final ShortcutManager bondDB = new ShortcutManager(duplicate.getAtoms(), true);

					final ArrayList<DrawableMolecule> fragments = bondDB.getGroups();

					// Every group is added as a molecule in all modes; only mass mode adds
					// connectors and a label.
					for (final DrawableMolecule fragment : fragments)
					{
						addedMolecules.add(fragment);
						
						if (mode == FragmentationMode.MASS_FRAGMENTATION)
						{
							for (final DrawableAtom atom : (ArrayList<DrawableAtom>) fragment.getAtoms())
							{
								if (atom.getProperties().containsKey("fragmentation_radical_count"))
								{
									int count = Integer.parseInt((String) atom.getProperties().get("fragmentation_radical_count"));
									
									final ArrayList<TextAttribute> labs = new ArrayList<TextAttribute>(count);
									
									// Adds one connector per unit of the count and keeps each new
									// attachment, taken as the last in the list, so it can be
									// positioned below.
									for (int i = 0; i < count; i++)
									{
										atom.addConnector(1);
										labs.add(atom.getAttachments().get(atom.getAttachments().size() - 1));
									}
									
									new ImageFileDialogs();
									// The connectors are spread over the arc from
									// angles[0]-angles[1]/2 to angles[0]+angles[1]/2; a zero span
									// becomes a full turn.
									double[] angles = ImageFileDialogs.dominantAngles(ImageFileDialogs.nodeAngles(atom));
									if (angles[1] == 0) angles[1] = Math.PI * 2;
									double position = angles[0] - angles[1] / 2;
									
									for (int i = 0; i < count; i++)
									{
										// With bonds left, the span is cut into count+1 steps, so
										// no connector sits on an end of the arc; with none, it is
										// cut into count steps. Example: count 2, span π, bonds
										// present: steps of π/3 give center-π/6 and center+π/6.
										position += angles[1] / (count + (atom.getBonds().size() == 0 ? 0 : 1));
										
										// Distance from the atom is 8 for a charged atom and 3
										// otherwise; the sine is subtracted from y, so positive
										// angles point up on screen.
										final int charge = atom.getFormalCharge() != 0 ? 8 : 3;
										labs.get(i).setPosition(atom.getCoordinates().x + charge * (float)Math.cos(position), atom.getCoordinates().y - charge * (float)Math.sin(position));
									}
								}
							}
							
							final Rectangle2D bounds = fragment.getBounds();
							
							final Point2f fragCenter = fragment.getCenter(true);
							final double angle = GeometryUtil.computeAngle(parentCenter, fragCenter, 0, false);
							final TextLabel mass = new TextLabel(new Point2f(fragCenter));
							
							final StringBuilder build = new StringBuilder();
							// Preference value 0 selects massCalc; any other value selects
							// monoCalc.
							if (Preferences.massFragmentationMode.value == 0)
							{
								build.append("MW: ");
								build.append(DecimalFormatter.instance.formatter.format(massCalc.calculate(formulaHelper.expandMolecule(fragment, false))));
							}
							else
							{
								build.append("Monoisotopic Mass: ");
								build.append(DecimalFormatter.instance.formatter.format(monoCalc.calculate(formulaHelper.expandMolecule(fragment, false))));
							}
							mass.setText(build.toString(), false);
							
							final Rectangle2D bounds2 = mass.getBounds();
							
							// The label starts at the fragment center and is pushed past the
							// fragment's box toward the side given by the angle: sectors a quarter
							// turn wide centered on 0, π/2, π and 3π/2. An angle of exactly 1.75π
							// matches no branch and leaves the label at the center.
							if (angle < Math.PI / 4 || angle > Math.PI * 1.75)
							{
								mass.moveBy((float)bounds.getWidth() / 2f + (float)bounds2.getWidth() / 2f, 0, false);
							}
							else if (angle < Math.PI * 3 / 4)
							{
								// The upward shift is half the fragment height plus the whole
								// label height; the downward case below uses only half the
								// fragment height.
								mass.moveBy(0, -(float)bounds.getHeight() / 2f - (float)bounds2.getHeight(), false);
							}
							else if (angle < Math.PI * 5 / 4)
							{
								mass.moveBy(-(float)bounds.getWidth() / 2f - (float)bounds2.getWidth() / 2f, 0, false);
							}
							else if (angle < Math.PI * 1.75)
							{
								mass.moveBy(0, (float)bounds.getHeight() / 2f, false);
							}
							
							labels.add(mass);
						}
					}
				}
				
				// Sub-actions are added in this order: fragments, then labels, then the original
				// molecules' removal or the arrow.
				action.getActions().add(new AddMoleculesAction(context, addedMolecules));
				
				if (!labels.isEmpty()) action.getActions().add(new AddLabelsAction(context, labels));
				
				Arc arc = null;
				switch (mode)
				{
				case MASS_FRAGMENTATION:
					action.getActions().add(new RemoveItemsAction(context, hitMolecules));
					break;
				// Both synthesis modes build an arc whose start atoms are the first atom of each
				// original molecule and whose end atoms are the first atom of each fragment.
				case RETROSYNTHESIS:
				case SYNTHESIS:
					arc = new Arc(new Point2f(), new Point2f());
					final Arrow arrow = new Arrow();
					arc.setArrow(arrow);
					
					ArrayList<DrawableAtom> start = arc.getStartAtoms();
					ArrayList<DrawableAtom> end = arc.getEndAtoms();
					
					// Retrosynthesis uses a chevroned, flipped arrow and swaps the two lists, so
					// the fragments become the start atoms and the originals the end atoms.
					if (mode == FragmentationMode.RETROSYNTHESIS)
					{
						arrow.setChevroned(true);
						arrow.setAngle((float)Math.PI / 2f);
						arrow.setSize(Preferences.reactionsDoubleLineSpacing.value * (float)Math.sqrt(2));
						arc.setFlipped(true);
						final ArrayList<DrawableAtom> swap = start;
						start = end;
						end = swap;
					}
					
					// Both arc ends start at the mean of the original molecule centers; hit is
					// non-empty here, so hitMolecules has at least one entry and the divisor is
					// positive.
					final Point2f reactionCenter = new Point2f();
					
					for (final DrawableMolecule reactant : hitMolecules)
					{
						start.add((DrawableAtom) reactant.getAtoms().get(0));
						reactionCenter.add(reactant.getCenter(true));
					}
					
					reactionCenter.scale(1 / (float)hitMolecules.size());
					arc.getStartPoint().set(reactionCenter);
					arc.getEndPoint().set(reactionCenter);
					
					for (final DrawableMolecule reactant : addedMolecules)
					{
						end.add((DrawableAtom) reactant.getAtoms().get(0));
					}
					
					action.getActions().add(new AddArrowAction(context, arc));
					break;
				}

				action.apply();
				
				// Arranging runs after the action is applied, and its edit is appended to the same
				// compound action before that action is pushed as one undo state.
				if (arc != null)
				{
					final ArrowPainter painter = new ArrowPainter(arc);
					painter.arrange();
					action.getActions().add(painter.getEdit());
				}
				
				context.markChanged();
				context.getUndoRedoController().pushState(action, true);
			}
			
			// The chain ends after every release with two or more points, whether or not anything was
			// cut.
			onDeactivate();
			context.onUpdate();
		}
	}
	
	@Override
	protected final void onMousePressed(final MouseEvent event) {}
	
	@Override
	protected final void onKeyPressed(final KeyEvent event) {}
	
	@Override
	protected final void onDeactivate()
	{
		// Also runs after every completed release above; pendingPoint is not cleared here.
		chain = null;
		context.getDocument().getEditState().activePath = null;
	}
	
	@Override
	protected final void onKeyReleased(final KeyEvent event) {}
	
	public final void setMode(final FragmentationMode mode)
	{
		// Takes effect at the next release that cuts something.
		this.mode = mode;
	}
	
	@Override
	protected final void paintTool(final Graphics2D g)
	{
		// Committed and pending points are drawn alike, as one open polyline in the graphics'
		// current stroke and color.
		if (chain != null)
		{
			if (chain.getPoints() != null && chain.getPoints().size() > 0)
			{
				// draw chain
				final GeneralPath stroke = new GeneralPath();
				stroke.moveTo(chain.getPoints().get(0).x, chain.getPoints().get(0).y);
				for (int i = 1; i < chain.getPoints().size(); i++)
				{
					final Point2f p = chain.getPoints().get(i);
					stroke.lineTo(p.x, p.y);
				}
				
				g.draw(stroke);
			}
		}
	}
}

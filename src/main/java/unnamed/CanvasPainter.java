/*
 * Paints the chemical drawing editor's canvas in one pass: the background, page guides and
 * crosshairs, an optional trial watermark, highlight guides, drawables and molecules in layer
 * order, the active tool's overlay, and finally screen-space text such as validation warnings and
 * a readout beside the mouse. The public paint method drives everything; the private helpers read
 * the shared document, edit state, tools and Preferences through the viewer and draw onto the
 * Graphics2D that paint has already scaled and translated. The helpers assume that transform
 * state, so the order of the calls inside paint matters.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.vecmath.Point2f;

import gui.twod.CanvasPanel;

public final class CanvasPainter {
   /**
    * Editor that supplies the document, edit state, windows, tools, undo manager and validation
    * store read on every paint.
    */
   private final EditorApp viewer;

   public CanvasPainter(final EditorApp viewer) {
      this.viewer = viewer;
   }

   /**
    * Draws dashed guide shapes in page space, on the transform paint sets up. Each guide kind is
    * gated by its own preference, and several kinds can be drawn together.
    */
   private void drawHighlights(final Graphics2D g2) {
      // Stroke width and dash length are divided by the zoom so they stay constant on screen: at
      // scale 2 the width is 0.25 page units, which is 0.5 device pixels, and dashes are 1.5
      // units, which is 3 pixels.
      g2.setStroke(new BasicStroke(0.5f / (float) Preferences.scale.value, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f, new float[] { 3.0f / (float) Preferences.scale.value }, 0.0f));
      g2.setColor(Preferences.colorGuides.value);
      if (Preferences.viewMoleculeBounds.value) {
         for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) viewer.getDocument().getMolecules()) {
            final Rectangle2D bounds = molecule.getBounds();
            // Grows each molecule box by 5 units on every side. A box at (10,10) sized 20x20
            // becomes (5,5) sized 30x30.
            bounds.setRect(bounds.getMinX() - 5, bounds.getMinY() - 5, bounds.getWidth() + 10, bounds.getHeight() + 10);
            g2.draw(bounds);
         }
      }
      if (Preferences.viewMoleculePerpendicularGuides.value) {
         for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) viewer.getDocument().getMolecules()) {
            final Rectangle2D bounds = molecule.getBounds();
            final Point2f center = molecule.getCenter(false);
            // Vertical and horizontal lines through the molecule centre, reaching 1.5 times the
            // box height or width on each side.
            g2.draw(new Line2D.Float(center.x, center.y - 1.5f * (float) bounds.getHeight(), center.x, center.y + 1.5f * (float) bounds.getHeight()));
            g2.draw(new Line2D.Float(center.x - 1.5f * (float) bounds.getWidth(), center.y, center.x + 1.5f * (float) bounds.getWidth(), center.y));
         }
      }
      if (Preferences.viewBondGuidelines.value) {
         for (int i = 0; i < viewer.getDocument().getBonds().size(); i++) {
            final DrawableBond bond = (DrawableBond) viewer.getDocument().getBonds().get(i);
            final float x1 = bond.getBeginAtom().getCoordinates().x;
            final float x2 = bond.getEndAtom().getCoordinates().x;
            final float y1 = bond.getBeginAtom().getCoordinates().y;
            final float y2 = bond.getEndAtom().getCoordinates().y;
            final float differenceX = x2 - x1;
            final float differenceY = y2 - y1;
            // Extends the bond line by twice the bond vector beyond each atom. Atoms at (0,0) and
            // (10,0) give a guide from (-20,0) to (30,0).
            g2.draw(new Line2D.Float(x1 - differenceX * 2.0f, y1 - differenceY * 2.0f, x2 + differenceX * 2.0f, y2 + differenceY * 2.0f));
         }
         // Also draws the extended line from the primary item to the hovered atom. This relies on
         // primary being an Atom3 whenever highlighted is set.
         if (viewer.getDocument().getEditState().highlighted != null) {
            final float x1 = ((Atom3) viewer.getDocument().getEditState().primary).getCoordinates().x;
            final float y1 = ((Atom3) viewer.getDocument().getEditState().primary).getCoordinates().y;
            final float x2 = viewer.getDocument().getEditState().highlighted.getCoordinates().x;
            final float y2 = viewer.getDocument().getEditState().highlighted.getCoordinates().y;
            final float differenceX = x2 - x1;
            final float differenceY = y2 - y1;
            g2.draw(new Line2D.Float(x1 - differenceX * 2.0f, y1 - differenceY * 2.0f, x2 + differenceX * 2.0f, y2 + differenceY * 2.0f));
         }
      }
      if (Preferences.viewPerpendicularAtomGuidelines.value) {
         for (int i = 0; i < viewer.getDocument().getAtoms().size(); i++) {
            final Atom3 atom = (Atom3) viewer.getDocument().getAtoms().get(i);
            // A 120-unit cross centred on each atom, 60 units each way.
            g2.draw(new Line2D.Float(atom.getCoordinates().x - 60.0f, atom.getCoordinates().y, atom.getCoordinates().x + 60.0f, atom.getCoordinates().y));
            g2.draw(new Line2D.Float(atom.getCoordinates().x, atom.getCoordinates().y - 60.0f, atom.getCoordinates().x, atom.getCoordinates().y + 60.0f));
         }
         if (viewer.getDocument().getEditState().highlighted != null) {
            g2.draw(new Line2D.Float(viewer.getDocument().getEditState().highlighted.getCoordinates().x - 60.0f, viewer.getDocument().getEditState().highlighted.getCoordinates().y, viewer.getDocument().getEditState().highlighted.getCoordinates().x + 60.0f, viewer.getDocument().getEditState().highlighted.getCoordinates().y));
            g2.draw(new Line2D.Float(viewer.getDocument().getEditState().highlighted.getCoordinates().x, viewer.getDocument().getEditState().highlighted.getCoordinates().y - 60.0f, viewer.getDocument().getEditState().highlighted.getCoordinates().x, viewer.getDocument().getEditState().highlighted.getCoordinates().y + 60.0f));
         }
      }
      if (Preferences.viewCircularAtomGuidelines.value) {
         for (int i = 0; i < viewer.getDocument().getAtoms().size(); i++) {
            final Atom3 atom = (Atom3) viewer.getDocument().getAtoms().get(i);
            // Circle of radius bondsLength around each atom, showing where a new bond of default
            // length would end.
            g2.draw(new Ellipse2D.Float(atom.getCoordinates().x - Preferences.bondsLength.value, atom.getCoordinates().y - Preferences.bondsLength.value, Preferences.bondsLength.value * 2.0f, Preferences.bondsLength.value * 2.0f));
         }
         if (viewer.getDocument().getEditState().highlighted != null) {
            g2.draw(new Ellipse2D.Float(viewer.getDocument().getEditState().highlighted.getCoordinates().x - Preferences.bondsLength.value, viewer.getDocument().getEditState().highlighted.getCoordinates().y - Preferences.bondsLength.value, Preferences.bondsLength.value * 2.0f, Preferences.bondsLength.value * 2.0f));
         }
      }
   }

   /**
    * Writes text near the mouse in screen-sized units, using the transform paint leaves after
    * undoing the zoom. It shows angle, radius and join-angle statistics for the primary atom, the
    * ring tool's label, and rotate, scale or move figures while the select tool is pressed.
    * Nothing is drawn when the canvas has no component or the mouse is outside it.
    */
   private void drawMouseReadout(final Graphics2D g2) {
      g2.setColor(Color.BLACK);
      g2.setFont(Preferences.font11);
      final JComponent c = viewer.getWindows().getCanvas().getComponent();
      if (c != null) {
         final Point mp = c.getMousePosition();
         if (mp != null) {
            if (c instanceof CanvasPanel) {
               final CanvasPanel cp = (CanvasPanel) c;
               // Moves the panel-local mouse point by one panel width per column and one panel
               // height per row, so the position refers to the whole tiled canvas rather than the
               // single panel.
               for (int i = 0; i < cp.getColumn(); i++) {
                  mp.x += cp.getWidth();
               }
               for (int i = 0; i < cp.getRow(); i++) {
                  mp.y += cp.getHeight();
               }
            }
            if (Preferences.documentShowUnfixedBondStatistics.value) {
               if (viewer.getDocument().getEditState().primary != null && viewer.getDocument().getEditState().primary instanceof Atom3) {
                  final Atom3 thisInstance = (Atom3) viewer.getDocument().getEditState().primary;
                  final InputHandler p = viewer.getTools().getActiveTool();
                  final EditState ds = viewer.getDocument().getEditState();
                  Point2f center = null;
                  // -1 marks "no radius to show"; the check further down compares against this
                  // exact value.
                  float radius = -1;
                  final ArrayList<Point2f> anchorPoints = new ArrayList<Point2f>();
                  // Bond and element tools: with Alt held, the hovered item becomes the centre for
                  // the angle readout and the only anchor for the join angle. With Shift held, the
                  // readout shows the distance from the primary atom to the hovered item.
                  if ((p instanceof BondDrawMode || p instanceof ElementTool) && viewer.getDocument().getEditState().highlighted != null) {
                     if (InputHandler.isAltPressed()) {
                        center = viewer.getDocument().getEditState().highlighted.getPosition2D();
                        anchorPoints.add(center);
                     }
                     if (InputHandler.isShiftPressed()) {
                        radius = thisInstance.getPosition2D().distance(viewer.getDocument().getEditState().highlighted.getPosition2D());
                     }
                  } else if (p instanceof AngleTool && ds.matrix != null) {
                     if (InputHandler.isAltPressed()) {
                        center = new Point2f();
                        // Picks a point from the middle of the ring matrix as the centre. For an
                        // odd length it averages rows index and index+1; for example, a length of
                        // 5 averages rows 2 and 3. For an even length it uses row index directly.
                        final int index = ds.matrix.length / 2;
                        if (ds.matrix.length % 2 == 1) {
                           center.set((ds.matrix[index][0] + ds.matrix[index + 1][0]) / 2f, (ds.matrix[index][1] + ds.matrix[index + 1][1]) / 2f);
                        } else {
                           center.set(ds.matrix[index][0], ds.matrix[index][1]);
                        }
                        // Anchors for the join angle are matrix row 1 and the last row.
                        anchorPoints.add(new Point2f(ds.matrix[1][0], ds.matrix[1][1]));
                        anchorPoints.add(new Point2f(ds.matrix[ds.matrix.length - 1][0], ds.matrix[ds.matrix.length - 1][1]));
                     }
                     if (InputHandler.isShiftPressed() && ((AngleTool) p).getRingStyle() != RingType.ARBITRARY && ((AngleTool) p).getRingStyle() != RingType.ARBITRARY_CROWN) {
                        // Radius is the distance between matrix rows 0 and 1. It is only shown for
                        // ring styles other than the two arbitrary kinds.
                        radius = (float) Math.hypot(ds.matrix[1][0] - ds.matrix[0][0], ds.matrix[1][1] - ds.matrix[0][1]);
                     }
                  }
                  int currentIndex = 0;
                  if (center != null) {
                     // Each readout line is placed 14 units below the previous one, starting 25
                     // below the mouse. currentIndex counts the lines already written.
                     g2.drawString(TextMeasure.DecimalFormatter.valueFormat.format(GeometryUtil.angleFrom(thisInstance.getPosition2D(), center, 0, true)) + Symbols.DEGREE_SIGN, mp.x, mp.y + 25 + currentIndex * 14);
                     currentIndex++;
                  }
                  if (radius != -1) {
                     g2.drawString(TextMeasure.DecimalFormatter.valueFormat.format(radius) + "px", mp.x, mp.y + 25 + currentIndex * 14);
                     currentIndex++;
                  }
                  // For every bond on the primary atom and every anchor, measures the angle from
                  // the bond direction to the anchor direction after normalizeAngle. The smallest
                  // value is shown in degrees. This needs at least one anchor and one bond, or
                  // minAngle would stay infinite.
                  if (!anchorPoints.isEmpty() && !thisInstance.getBonds().isEmpty()) {
                     double minAngle = Double.POSITIVE_INFINITY;
                     final Point2f start = thisInstance.getPosition2D();
                     for (final Bond2 bond2 : (HashSet<Bond2>) thisInstance.getBonds()) {
                        final Point2f end = bond2.getOtherAtom(thisInstance).getPosition2D();
                        final double baseAngle = GeometryUtil.angleFrom(start, end, 0, false);
                        for (final Point2f destination : anchorPoints) {
                           final double currentAngle = GeometryUtil.angleFrom(start, destination, 0, false);
                           final double ca = GeometryUtil.normalizeAngle(currentAngle - baseAngle, false, true);
                           minAngle = Math.min(ca, minAngle);
                        }
                     }
                     g2.drawString("min join angle: " + TextMeasure.DecimalFormatter.valueFormat.format(Math.toDegrees(minAngle)) + Symbols.DEGREE_SIGN, mp.x, mp.y + 25 + currentIndex * 14);
                  }
               }
            }
            // The ring builder's label is drawn whenever that tool is active, independent of the
            // statistics preferences.
            if (viewer.getTools().getActiveTool() instanceof RingBuilderTool) {
               final String rvalue = ((RingBuilderTool) viewer.getTools().getActiveTool()).getLabel();
               if (rvalue != null) {
                  g2.drawString(rvalue, mp.x + 5, mp.y + 25);
               }
            }
            if (Preferences.documentShowTransformStatistics.value) {
               if (viewer.getTools().getActiveTool() instanceof SelectTool4) {
                  final SelectTool4 st = (SelectTool4) viewer.getTools().getActiveTool();
                  if (st.isPressed()) {
                     switch (st.getState()) {
                     case ToolState.ROTATE:
                        final Point2f c2 = viewer.getUndoManager().getPivot();
                        if (c2 != null) {
                           // Rotation readout: the angle from the pivot to the edit-state anchor,
                           // minus the edit state's scale field.
                           double rad = GeometryUtil.angleFrom(c2, viewer.getDocument().getEditState().anchor, 0, false) - viewer.getDocument().getEditState().scale;
                           // Wraps the angle into (-pi, pi] so the degree readout stays between
                           // -180 and 180. For example, 3.5 rad becomes 3.5 - 2pi, about -2.78 rad
                           // or -159 degrees.
                           while (rad <= -Math.PI) {
                              rad += Math.PI * 2;
                           }
                           while (rad > Math.PI) {
                              rad -= Math.PI * 2;
                           }
                           g2.drawString(TextMeasure.DecimalFormatter.valueFormat.format(Math.toDegrees(rad)) + Symbols.DEGREE_SIGN, mp.x, mp.y + 20);
                        }
                        break;
                     case ToolState.SCALE:
                        final Point2f p1 = viewer.getUndoManager().getScaledMin();
                        final Point2f p2 = viewer.getUndoManager().getScaledMax();
                        final Point2f p3 = viewer.getUndoManager().getOriginalMin();
                        final Point2f p4 = viewer.getUndoManager().getOriginalMax();
                        if (p1 != null && p2 != null && p3 != null && p4 != null) {
                           // y1 and y2 hold the scaled width and height; x1 and x2 hold the
                           // original width and height.
                           final double y1 = p2.x - p1.x;
                           final double y2 = p2.y - p1.y;
                           final double x1 = p4.x - p3.x;
                           final double x2 = p4.y - p3.y;
                           // Scale percentage is the new size over the original size, falling back
                           // to 1 (100%) when the original size is zero. A box 100 wide stretched
                           // to 150 reads W:150%.
                           double sw = x1 == 0 ? 1 : y1 / x1;
                           double sh = x2 == 0 ? 1 : y2 / x2;
                           g2.drawString("W:" + TextMeasure.DecimalFormatter.valueFormat.format(sw * 100) + "% H:" + TextMeasure.DecimalFormatter.valueFormat.format(sh * 100) + "%", mp.x, mp.y + 20);
                        }
                        break;
                     default:
                        // Move readout: the offset of the cursor from the tool's anchor, in page
                        // units, with Y negated so upward movement is positive.
                        if (st.getAnchor() != null) {
                           final Point2f cur = GeometryUtil.fromPoint(mp);
                           String rv = null;
                           // Hovering an arc's midpoint handle shows the arc's sweep angle instead
                           // of an offset.
                           if (viewer.getDocument().getEditState().secondary instanceof Arc && ((Arc) viewer.getDocument().getEditState().secondary).getHoverHandle() == HandleType.MIDPOINT) {
                              rv = TextMeasure.DecimalFormatter.angleFormat.format(Math.toDegrees(((Arc) viewer.getDocument().getEditState().secondary).getSweepAngle())) + Symbols.DEGREE_SIGN;
                           } else if (viewer.getDocument().getEditState().secondary instanceof Atom3 && ((Atom3) viewer.getDocument().getEditState().secondary).getBonds().size() == 1) {
                              // A hovered atom with exactly one bond, or a hovered text attribute,
                              // reports its own position rather than the mouse position.
                              cur.set(((Atom3) viewer.getDocument().getEditState().secondary).getPosition2D());
                           } else if (viewer.getDocument().getEditState().secondary instanceof TextAttribute) {
                              cur.set(((TextAttribute) viewer.getDocument().getEditState().secondary).getPosition2D());
                           } else {
                              // Only the raw mouse point is in device pixels, so only it is
                              // divided by the zoom to reach page units.
                              cur.x /= Preferences.scale.value;
                              cur.y /= Preferences.scale.value;
                           }
                           if (rv == null) {
                              rv = CaseLetter.DELTA.getSymbol() + "X:" + TextMeasure.DecimalFormatter.distanceFormat.format(cur.x - st.getAnchor().x) + "px " + CaseLetter.DELTA.getSymbol() + "Y:" + TextMeasure.DecimalFormatter.distanceFormat.format(-(cur.y - st.getAnchor().y)) + "px";
                           }
                           g2.drawString(rv, mp.x, mp.y + 20);
                        }
                        break;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Lists active validation rules and an off-page notice in the top-left of the visible area.
    * Each rule row shows its priority in a coloured box followed by its name. The whole block is
    * skipped when warnings are turned off or hidden.
    */
   private void drawOffPageIndicators(final Graphics2D g2) {
      if (Preferences.documentDisplayWarnings.value && !Preferences.hideWarnings.value) {
         final AffineTransform store = g2.getTransform();
         boolean didTranslate = false;
         for (final ValidationRule rule : (ArrayList<ValidationRule>) viewer.getStereoManager().getStore().getActiveCheckers()) {
            // The translate to the visible corner is done lazily, once, on the first row, so the
            // transform only changes when there is something to draw.
            if (!didTranslate) {
               final Rectangle r = viewer.getWindows().getCanvas().getVisibleRect();
               g2.translate(r.getMinX() + 5, r.getMinY() + 15);
               g2.setFont(Preferences.font11);
               didTranslate = true;
            }
            // draw priority number color box
            g2.setColor(Preferences.colorError.value);
            final String s = Integer.toString(rule.getPriority());
            final TextMeasurer tm = new TextMeasurer();
            tm.setFont(g2.getFont());
            tm.drawString(s, 0, 0);
            final Rectangle2D b = tm.getBounds();
            // Rounded box around the measured priority text, padded by 3 on every side with corner
            // arcs of 5.
            g2.fillRoundRect((int) Math.round(b.getMinX()) - 3, (int) Math.round(b.getMinY()) - 3, (int) Math.round(b.getWidth()) + 6, (int) Math.round(b.getHeight()) + 6, 5, 5);
            g2.setColor(Color.WHITE);
            g2.drawString(s, 0, 0);
            g2.setColor(Color.BLACK);
            g2.drawString(rule.getName(), (float) b.getMaxX() + 6, 0);
            // Shifts the origin down 18 units so the next rule appears on its own row.
            g2.translate(0, 18);
         }
         if (viewer.getWindows().getCanvas().hasActiveEdges()) {
            if (!didTranslate) {
               final Rectangle r = viewer.getWindows().getCanvas().getVisibleRect();
               g2.translate(r.getMinX() + 5, r.getMinY() + 15);
               g2.setFont(Preferences.font11);
               didTranslate = true;
            }
            g2.setColor(Preferences.colorError.value);
            final Stroke storeStroke = g2.getStroke();
            // A short, thick bar in the error colour marks the off-page notice. The previous
            // stroke is saved and put back afterwards.
            g2.setStroke(new BasicStroke(5.0f));
            g2.drawLine(0, 0, 10, 0);
            g2.setColor(Color.BLACK);
            g2.drawString("Objects Off-Page (Click Red Bar to Stack)", 15, 5);
            g2.setStroke(storeStroke);
         }
         // Restores the transform saved before the first translate, undoing all the row shifts at
         // once.
         if (didTranslate) {
            g2.setTransform(store);
         }
      }
   }

   /**
    * Trial-mode watermark: faint vertical lines every 5 page units across the page, then three
    * lines of text centred horizontally. Each text line's y position adds the heights of the lines
    * above it plus gaps of 45, 60 and 75.
    */
   private static void drawTrialWatermark(final Graphics2D g2) {
      g2.setColor(Color.LIGHT_GRAY);
      g2.setStroke(new BasicStroke(0.1f));
      for (int x = 0; x < Preferences.pageWidth.value; x += 5) {
         g2.drawLine(x, 0, x, Preferences.pageHeight.value);
      }
      g2.setFont(new Font(Preferences.systemFont.value, Font.PLAIN, 45));
      final Dimension wd1 = TextMeasure.TextMetrics.measure(g2, "Sketchpad Trial", g2.getFont());
      g2.drawString("Sketchpad Trial", (Preferences.pageWidth.value - (float) wd1.getWidth()) / 2, 45 + (float) wd1.getHeight());
      g2.setFont(new Font(Preferences.systemFont.value, Font.ITALIC, 24));
      final Dimension wd2 = TextMeasure.TextMetrics.measure(g2, "www.sketchpad.example", g2.getFont());
      g2.drawString("www.sketchpad.example", (Preferences.pageWidth.value - (float) wd2.getWidth()) / 2, 60 + (float) (wd1.getHeight() + wd2.getHeight()));
      g2.setFont(new Font(Preferences.systemFont.value, Font.PLAIN, 16));
      final Dimension wd3 = TextMeasure.TextMetrics.measure(g2, "This message and background texture are removed upon activation.", g2.getFont());
      g2.drawString("This message and background texture are removed upon activation.", (Preferences.pageWidth.value - (float) wd3.getWidth()) / 2, 75 + (float) (wd1.getHeight() + wd2.getHeight() + wd3.getHeight()));
   }

   /**
    * Paints the whole canvas. The panel, if given, is a tile whose origin point is subtracted so
    * each tile shows its own part of the page. The transform is changed in steps (zoom, then tile
    * offset, then un-zoom for screen text) and the final translate brings it back to what it was
    * on entry.
    */
   public final void paint(final Graphics graphics, final CanvasPanel panel) {
      // Rebuilds the document before drawing when either flag is set, then clears both flags so
      // the rebuild happens once per change.
      if (viewer.getDocument().getEditState().needsRefresh || viewer.getDocument().getEditState().dirty) {
         viewer.refreshDocument();
         viewer.getDocument().getEditState().needsRefresh = false;
         viewer.getDocument().getEditState().dirty = false;
      }

      final Graphics2D g2 = (Graphics2D) graphics;
      GraphicsUtil.setQualityHints(g2);
      // The background is filled before scaling, so it covers the canvas in device pixels.
      if (Preferences.colorBackground.value != null) {
         g2.setColor(Preferences.colorBackground.value);
         g2.fillRect(0, 0, viewer.getWindows().getCanvas().getWidth(), viewer.getWindows().getCanvas().getHeight());
      }
      g2.scale(Preferences.scale.value, Preferences.scale.value);
      Graphics2D graphicsObject = g2;
      // Crosshairs: short ticks every GRIDSPACING units along the page's centre lines, full grid
      // lines offset by half a spacing, then the two centre lines in black. Positions equal to the
      // centre are skipped in the first four loops, so only the black centre lines are drawn
      // there.
      if (Preferences.viewCrosshairs.value) {
         graphicsObject.setStroke(new BasicStroke(1.0f / (float) Preferences.scale.value));
         graphicsObject.setColor(Preferences.colorGuides.value);
         for (int i = 0; i <= Preferences.pageWidth.value; i += CanvasPainter.GRIDSPACING) {
            if (i != Preferences.pageWidth.value / 2) {
               graphicsObject.drawLine(i, Preferences.pageHeight.value / 2 - 5, i, Preferences.pageHeight.value / 2 + 5);
            }
         }
         for (int i = 0; i <= Preferences.pageHeight.value; i += CanvasPainter.GRIDSPACING) {
            if (i != Preferences.pageHeight.value / 2) {
               graphicsObject.drawLine(Preferences.pageWidth.value / 2 - 5, i, Preferences.pageWidth.value / 2 + 5, i);
            }
         }
         for (int i = CanvasPainter.GRIDSPACING / 2; i <= Preferences.pageWidth.value; i += CanvasPainter.GRIDSPACING) {
            if (i != Preferences.pageWidth.value / 2) {
               graphicsObject.drawLine(i, 0, i, Preferences.pageHeight.value);
            }
         }
         for (int i = CanvasPainter.GRIDSPACING / 2; i <= Preferences.pageHeight.value; i += CanvasPainter.GRIDSPACING) {
            if (i != Preferences.pageHeight.value / 2) {
               graphicsObject.drawLine(0, i, Preferences.pageWidth.value, i);
            }
         }
         graphicsObject.setColor(Color.BLACK);
         graphicsObject.drawLine(Preferences.pageWidth.value / 2, 0, Preferences.pageWidth.value / 2, Preferences.pageHeight.value);
         graphicsObject.drawLine(0, Preferences.pageHeight.value / 2, Preferences.pageWidth.value, Preferences.pageHeight.value / 2);
      }
      graphicsObject.setStroke(new BasicStroke(0.5f / (float) Preferences.scale.value, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f, new float[] { 3.0f / (float) Preferences.scale.value }, 0.0f));
      graphicsObject.setColor(Preferences.colorGuides.value);
      // Background guideline spacing in points: 72 per inch, 36 for half, 18 for quarter, and
      // 28.3465 (72/2.54) per centimetre. Half takes priority over quarter, and quarter over cm;
      // inch spacing applies only when the others are off.
      if (Preferences.viewBackgroundGuidelinesInch.value || Preferences.viewBackgroundGuidelinesHalf.value || Preferences.viewBackgroundGuidelinesQuarter.value || Preferences.viewBackgroundGuidelinesCm.value) {
         float inc = 72.0f;
         if (Preferences.viewBackgroundGuidelinesHalf.value) {
            inc = 36.0f;
         } else if (Preferences.viewBackgroundGuidelinesQuarter.value) {
            inc = 18.0f;
         } else if (Preferences.viewBackgroundGuidelinesCm.value) {
            inc = 28.3465f;
         }
         for (float i = 0; i <= Preferences.pageWidth.value; i += inc) {
            // The position accumulates as a float and is rounded per line, so centimetre lines do
            // not drift. The third line falls at 56.693, which rounds to 57.
            final int x = Math.round(i);
            graphicsObject.drawLine(x, 0, x, Preferences.pageHeight.value);
         }
         for (float i = 0; i <= Preferences.pageHeight.value; i += inc) {
            final int x = Math.round(i);
            graphicsObject.drawLine(0, x, Preferences.pageWidth.value, x);
         }
      }
      if (Preferences.viewMarginGuidelines.value) {
         graphicsObject.drawRect(Preferences.marginLeft.value, Preferences.marginTop.value, Preferences.pageWidth.value - Preferences.marginLeft.value - Preferences.marginRight.value, Preferences.pageHeight.value - Preferences.marginTop.value - Preferences.marginBottom.value);
      }
      Point p = null;
      // Tile offset is applied after the page guides, so guides are drawn in un-offset page space
      // while everything below is shifted.
      if (panel != null) {
         p = panel.getPoint();
         g2.translate(-p.x, -p.y);
      }
      final Stroke store = g2.getStroke();
      if (!SaveTarget.isFullVersion()) {
         drawTrialWatermark(g2);
      }
      drawHighlights(g2);

      // Drawables that are selected or have a hovered handle go here so they are painted after the
      // others in the same layer and end up on top.
      final ArrayList<DrawableObject> delayedFilled = new ArrayList<>(); // selected or hovered drawables, painted last in their layer

      // paint drawables through the wrapper when stroke control is 1
      if (Preferences.strokeControl.value == 1) {
         // The wrapper wraps the same object as g2, so it inherits the zoom and tile offset
         // already applied.
         graphicsObject = new GraphicsWrapper((Graphics2D) graphics);
      }
      // object layering
      for (int x = 0; x < viewer.getDocument().getDrawables().size(); x++) {
         final DrawableObject o = (DrawableObject) viewer.getDocument().getDrawables().get(x);
         // First layer: drawables behind the atoms, with deferred ones painted at the end of this
         // layer.
         if (!o.isInFrontOfAtoms()) {
            if (!o.isSelected() && (!(o instanceof EditableShape) || ((EditableShape) o).getHoverHandle() == null)) {
               o.paintAll(graphicsObject);
            } else {
               delayedFilled.add(o);
            }
         }
      }

      for (final DrawableObject o : delayedFilled) {
         o.paintAll(graphicsObject);
      }
      // Cleared so the list can be reused for the layer in front of the atoms.
      delayedFilled.clear();

      // molecules are drawn between unfilled and filled drawables
      for (final DrawableMolecule m : (ArrayList<DrawableMolecule>) viewer.getDocument().getMolecules()) {
         m.paintAll(graphicsObject);
      }
      // filled drawables
      for (int x = 0; x < viewer.getDocument().getDrawables().size(); x++) {
         final DrawableObject o = (DrawableObject) viewer.getDocument().getDrawables().get(x);
         // Third layer: drawables in front of the atoms, again with selected or hovered ones
         // painted last.
         if (o.isInFrontOfAtoms()) {
            if (!o.isSelected() && (!(o instanceof EditableShape) || ((EditableShape) o).getHoverHandle() == null)) {
               o.paintAll(graphicsObject);
            } else {
               delayedFilled.add(o);
            }
         }
      }
      for (final DrawableObject o : delayedFilled) {
         o.paintAll(graphicsObject);
      }

      if (viewer.getWindows().getCanvas().getComponent() != null) {
         // The scratch preview is painted only when nothing is highlighted and its x position is
         // greater than -100.
         if (viewer.getDocument().getEditState().highlighted == null && viewer.getDocument().getEditState().getScratch().getPosition().x > -100) {
            viewer.getDocument().getEditState().getScratch().draw(graphicsObject);
         }
      }

      // The tool overlay and undo-manager painting use the unwrapped graphics, so the
      // stroke-control wrapper affects drawables only.
      if (graphicsObject instanceof GraphicsWrapper) {
         graphicsObject = ((GraphicsWrapper) graphicsObject).getWrapped();
      }
      GraphicsUtil.setQualityHints(graphicsObject);

      final float[] dash = new float[] { 2f };
      // Dashed 1-unit stroke in the preview colour as the default for the active tool's overlay.
      graphicsObject.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, dash, 0));
      graphicsObject.setColor(Preferences.colorPreview.value);
      viewer.getTools().getActiveTool().paintOverlay(graphicsObject);
      if (viewer.getUndoManager() != null) {
         viewer.getUndoManager().paint(graphicsObject);
      }

      // Undoes the zoom while keeping the tile offset, so the warnings and mouse readout are drawn
      // at screen size.
      graphicsObject.scale(1 / Preferences.scale.value, 1 / Preferences.scale.value);
      drawOffPageIndicators(graphicsObject);
      drawMouseReadout(graphicsObject);
      graphicsObject.setStroke(store);
      if (p != null) {
         // Completes the restore. Zoom s, offset -p, un-zoom 1/s, then offset p*s maps each point
         // back to itself, leaving the transform as it was on entry.
         graphicsObject.translate(p.x * Preferences.scale.value, p.y * Preferences.scale.value);
      }
   }

   /**
    * Distance in page units between crosshair ticks; grid lines are offset by half of it, 18.
    */
   private static final int GRIDSPACING = 36;
}

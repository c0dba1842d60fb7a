/*
 * Applies the Scale dialog when its Scale button fires. In dimension mode it turns the width and
 * height entries into two factors and scales the selected atoms and objects. In bond-length mode
 * it measures each molecule's shortest, mean or longest bond and scales that molecule uniformly so
 * the measured length meets the target, gathering the edits into one undoable step. Invalid input,
 * or declining the tiny-scale prompt, returns early and leaves the dialog open.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

final class ScaleApplyListener2
implements ActionListener {
   private final JRadioButton dimensionButton;
   private final LengthField widthField;
   private final LengthField heightField;
   private final Dimension size;
   private final JComboBox unitBox;
   private final LengthField bondField;
   private final JCheckBox separateCheck;
   private final JComboBox bondUnitBox;
   private final JRadioButton shortestButton;
   private final JRadioButton threeDButton;
   private final JRadioButton meanButton;
   private final ModalDialog dialog;
   private final ScaleAction scaleAction;

   ScaleApplyListener2(ScaleAction scaleAction, JRadioButton jRadioButton, LengthField lengthField, LengthField lengthField1, Dimension dimension, JComboBox jComboBox, LengthField lengthField2, JCheckBox jCheckBox, JComboBox jComboBox1, JRadioButton jRadioButton2, JRadioButton jRadioButton3, JRadioButton jRadioButton4, ModalDialog modalDialog) {
      this.scaleAction = scaleAction;
      this.dimensionButton = jRadioButton;
      this.widthField = lengthField;
      this.heightField = lengthField1;
      this.size = dimension;
      this.unitBox = jComboBox;
      this.bondField = lengthField2;
      this.separateCheck = jCheckBox;
      this.bondUnitBox = jComboBox1;
      this.shortestButton = jRadioButton2;
      this.threeDButton = jRadioButton3;
      this.meanButton = jRadioButton4;
      this.dialog = modalDialog;
   }

   @Override
   public final void actionPerformed(ActionEvent actionEvent) {
      if (this.dimensionButton.isSelected()) {
         float f;
         float f2;
         // Checks run in order (too large, empty, then zero), and each one shows a warning and
         // keeps the dialog open.
         if (this.widthField.getValue() > 300000.0 || this.heightField.getValue() > 300000.0) {
            new MessageDialog(MessageType.WARNING, new InvalidInputDialog("The maximum value for width or height is 300,000 pixels."), this.scaleAction.mainWindow.getWindows().getMainFrame(), null).initialize();
            return;
         }
         if (this.widthField.getText().length() == 0 || this.heightField.getText().length() == 0) {
            new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please provide both a width and height."), this.scaleAction.mainWindow.getWindows().getMainFrame(), null).initialize();
            return;
         }
         // A zero entry is rejected only for a nonzero side, so a flat selection may keep 0 on its
         // flat side.
         if (this.widthField.getValue() == 0.0 && this.size.getWidth() != 0.0 || this.heightField.getValue() == 0.0 && this.size.getHeight() != 0.0) {
            new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please enter nonzero values."), this.scaleAction.mainWindow.getWindows().getMainFrame(), null).initialize();
            return;
         }
         if ((Unit)this.unitBox.getSelectedItem() == NonSI.PERCENT) {
            // Percent maps straight to a factor: 150 gives 1.5.
            f2 = (float)this.widthField.getValue() / 100.0f;
            f = (float)this.heightField.getValue() / 100.0f;
         } else {
            // Otherwise the entry is converted to pixels and divided by the original side; for
            // example, 300 pixels on a 200-pixel width gives 1.5.
            UnitConverter unitConverter = ((Unit)this.unitBox.getSelectedItem()).getConverterTo(NonSI.PIXEL);
            f2 = (float)(unitConverter.convert(this.widthField.getValue()) / this.size.getWidth());
            f = (float)(unitConverter.convert(this.heightField.getValue()) / this.size.getHeight());
         }
         // A zero side gets factor 1, overriding whatever the division by zero produced.
         if (this.size.getWidth() == 0.0) {
            f2 = 1.0f;
         }
         if (this.size.getHeight() == 0.0) {
            f = 1.0f;
         }
         // Confirmation is asked only when both factors are under 0.05. For example, 8 and 4
         // pixels on a 200 by 100 selection give 0.04 each.
         if (Math.abs(f2) < 0.05 && Math.abs(f) < 0.05) {
            MessageDialog messageDialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Scaling Parameters", "Shrinking objects to tiny scales may cause problems, such as atom overlap. Continue?"), this.scaleAction.mainWindow.getWindows().getMainFrame(), null);
            messageDialog.initialize();
            if (messageDialog.getResult() != DialogResult.YES) {
               return;
            }
         }
         this.scaleAction.mainWindow.getTools().scale(f2, f, this.scaleAction.mainWindow.getUndoManager().getSelectedAtoms(), this.scaleAction.mainWindow.getUndoManager().getSelectedObjects(), true);
      } else {
         float f;
         float f3;
         // The bond length goes through the same order of checks: over 1000, empty, then zero.
         if (this.bondField.getValue() > 1000.0) {
            new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please provide a bond length less than 1,000 pixels."), this.scaleAction.mainWindow.getWindows().getMainFrame(), null).initialize();
            return;
         }
         if (this.bondField.getText().length() == 0) {
            new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please provide a bond length to scale to."), this.scaleAction.mainWindow.getWindows().getMainFrame(), null).initialize();
            return;
         }
         if (this.bondField.getValue() == 0.0) {
            new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please enter a nonzero value."), this.scaleAction.mainWindow.getWindows().getMainFrame(), null).initialize();
            return;
         }
         // By default the whole selection is treated as one molecule made of the selected atoms
         // and bonds; with the separate box ticked, the selected molecules replace it.
         ArrayList<DrawableMolecule> arrayList = new ArrayList<>(1); arrayList.add(new DrawableMolecule(this.scaleAction.mainWindow.getUndoManager().getSelectedAtoms(), this.scaleAction.mainWindow.getUndoManager().getSelectedBonds()));
         if (this.separateCheck.isSelected()) {
            arrayList = this.scaleAction.mainWindow.getUndoManager().getSelectedMolecules();
         }
         // The target is converted from the bond combo's unit to pixels once, before the loop.
         UnitConverter unitConverter = ((Unit)this.bondUnitBox.getSelectedItem()).getConverterTo(NonSI.PIXEL);
         ArrayList<ScaleEdit> arrayList2 = new ArrayList<>();
         for (DrawableMolecule molecule : arrayList) {
            float f4;
            DrawableMolecule molecule2 = molecule;
            // Molecules without bonds have no length to match and are skipped.
            if (molecule2.getBonds().size() <= 0) continue;
            if (this.shortestButton.isSelected()) {
               f4 = Float.POSITIVE_INFINITY;
               for (DrawableBond drawableBond : (ArrayList<DrawableBond>)molecule2.getBonds()) {
                  // Starting at positive infinity lets the first bond set the minimum; each bond's
                  // 3D or 2D length is used according to the dimension buttons.
                  f4 = Math.min(f4, this.threeDButton.isSelected() ? drawableBond.getLength3D() : drawableBond.getLength2D());
               }
            } else if (this.meanButton.isSelected()) {
               // Mean is the sum of lengths divided by the bond count; for example, 20 and 40 give
               // 30.
               f4 = 0.0f;
               for (DrawableBond drawableBond : (ArrayList<DrawableBond>)molecule2.getBonds()) {
                  f4 += this.threeDButton.isSelected() ? drawableBond.getLength3D() : drawableBond.getLength2D();
               }
               f4 /= (float)molecule2.getBonds().size();
            } else {
               // When neither shortest nor mean is selected, the longest bond is used.
               f4 = Float.NEGATIVE_INFINITY;
               for (DrawableBond drawableBond : (ArrayList<DrawableBond>)molecule2.getBonds()) {
                  f4 = Math.max(f4, this.threeDButton.isSelected() ? drawableBond.getLength3D() : drawableBond.getLength2D());
               }
            }
            // A molecule is skipped when its measured length is zero or already within 0.0002 of
            // the entered value.
            if (f4 == 0.0f || Math.abs(f4 - this.bondField.getValue()) <= 0.0002) continue;
            // The same factor applies to both axes: a 45-pixel target over a 30-pixel mean gives
            // 1.5.
            f3 = f = (float)(unitConverter.convert(this.bondField.getValue()) / (double)f4);
            ScaleEdit actionThreeD = this.scaleAction.mainWindow.getTools().scaleMolecule(f3, f3, molecule2);
            // A null edit from scaleMolecule adds nothing to the undo step.
            if (actionThreeD == null) continue;
            arrayList2.add(actionThreeD);
         }
         if (!arrayList2.isEmpty()) {
            // All the edits become one undoable step, named for example "Scaled 1 molecule" or
            // "Scaled 3 molecules".
            CompoundAction compoundAction = new CompoundAction(this.scaleAction.mainWindow, "Scaled " + arrayList2.size() + " molecule" + (arrayList2.size() > 1 ? "s" : ""), arrayList2);
            this.scaleAction.mainWindow.getUndoRedoController().pushState(compoundAction, true);
         }
         // The document is marked changed and refreshed even when no molecule was scaled.
         this.scaleAction.mainWindow.markChanged();
         this.scaleAction.mainWindow.onUpdate();
      }
      this.dialog.dispose();
   }
}

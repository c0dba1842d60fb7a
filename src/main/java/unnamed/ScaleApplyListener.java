/*
 * Handles the Scale button of the scale-bond dialog. It reads the target length and its unit,
 * works out which atoms move and in which direction, and wraps one or two TranslateActions in a
 * CompoundAction. It then applies that action, pushes it onto the undo stack, refreshes the window
 * and closes the dialog. The move option is 0 for the begin atom, 1 for the end atom and 2 for
 * both.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.measure.converter.UnitConverter;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

final class ScaleApplyListener implements ActionListener
{
   private DrawableBond bond;
   private JComboBox unitBox;
   private LengthField lengthField;
   private IntegerSetting moveOption;
   private JCheckBox moveFragments;
   private ModalDialog dialog;
   private ScaleBondAction owner;

   ScaleApplyListener(final ScaleBondAction editor, final DrawableBond aBond, final JComboBox unit,
      final LengthField field, final IntegerSetting fragmentOption,
      final JCheckBox fragments, final ModalDialog modalDialog)
   {
      owner = editor;
      bond = aBond;
      unitBox = unit;
      lengthField = field;
      moveOption = fragmentOption;
      moveFragments = fragments;
      dialog = modalDialog;
   }

   @Override
   public final void actionPerformed(final ActionEvent evt)
   {
      // get the new scaled length in pixels
      double length = bond.getGeometry().length;
      // A percentage scales the current pixel length: 30 px at 150 gives 45 px. Any other unit is
      // converted to pixels directly.
      if (unitBox.getSelectedItem() == NonSI.PERCENT)
         length *= (lengthField.getValue() / 100);
      else
      {
         final UnitConverter converter = ((Unit)unitBox.getSelectedItem()).getConverterTo(NonSI.PIXEL);
         length = converter.convert(lengthField.getValue());
      }
      // next we want to select all atoms to pass to translate
      final ArrayList<DrawableAtom> atoms = new ArrayList<>(), splitAtoms = new ArrayList<>();
      // Case 2 falls through into case 1 on purpose. The end atom goes into atoms and the begin
      // atom into splitAtoms, so the two ends can later move in opposite directions.
      switch (moveOption.value)
      {
         case 0:
            atoms.add(bond.getBeginAtom());
            break;
         case 2:
            splitAtoms.add(bond.getBeginAtom());
         case 1:
            atoms.add(bond.getEndAtom());
            break;
      }
      if (bond.getRings().isEmpty() && moveFragments.isSelected())
      {
         // walk the fragment attached to the moved atom, without crossing the scaled bond
         final LinkedQueue queue = new LinkedQueue();
         // The first entry of atoms is the atom being moved: the begin atom for option 0 and the
         // end atom otherwise. The walk starts there and reaches everything connected to it.
         final Atom3 start = (Atom3)atoms.get(0), end =
            bond.getOtherAtom(start);
         queue.offer(start);
         while (!queue.isEmpty())
         {
            final Atom3 atom = (Atom3)queue.remove();
            for (Bond2 child : (Iterable<Bond2>) atom.getBonds())
            {
               final Atom3 nAtom = child.getOtherAtom(atom);
               // Skipping the bond's other atom keeps the walk from crossing back over the scaled
               // bond. The contains check stops atoms from being visited twice.
               if (nAtom != end && !atoms.contains(nAtom))
               {
                  atoms.add((DrawableAtom) nAtom);
                  queue.offer(nAtom);
               }
            }
         }
         if (moveOption.value == 2)
         {
            // For a split move the opposite side becomes every atom of the molecule that the walk
            // did not reach, so both fragments move apart.
            splitAtoms.clear();
            splitAtoms.addAll(bond.getBeginAtom().getMolecule().getAtoms());
            splitAtoms.removeAll(atoms);
         }
      }
      // compute the translation and build the compound action
      final float scaleRatio = (float)(length / bond.getGeometry().length) - 1.0f;
      float tX = bond.getGeometry().dx * scaleRatio;
      float tY = bond.getGeometry().dy * scaleRatio;
      if (moveOption.value == 0)
      {
         tX = -tX;
         tY = -tY;
      }
      else if (moveOption.value == 2)
      {
         tX *= 0.5f;
         tY *= 0.5f;
      }
      final CompoundAction action = new CompoundAction(owner.mainWindow,
         "Scaled bond " + TextMeasure.decimal.format((length / bond.getGeometry().length) * 100) + "%");
      final TranslateAction actionOne = new TranslateAction(owner.mainWindow, atoms, ActionKind.MOVE);
      actionOne.addOffset(tX, tY);
      action.getActions().add(actionOne);
      if (moveOption.value == 2)
      {
         final TranslateAction translate2 = new TranslateAction(owner.mainWindow, splitAtoms, ActionKind.MOVE);
         translate2.addOffset(-tX, -tY);
         action.getActions().add(translate2);
      }
      action.apply();
      owner.mainWindow.markChanged();
      owner.mainWindow.getUndoRedoController().pushState(action, true);
      owner.mainWindow.onUpdate();
      dialog.dispose();
   }
}

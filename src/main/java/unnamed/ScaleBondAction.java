/*
 * A menu action that opens a modal dialog for setting one bond's length. perform picks the bond,
 * and showScaleDialog lays out unit, current length, target length, atoms-to-move and fragment
 * controls. UnitSelectListener rewrites the fields when the unit changes. ScaleApplyListener
 * performs the scaling when Scale is pressed. The two listeners share the currentUnit list.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class ScaleBondAction extends MenuAction
{
   public ScaleBondAction(final EditorApp doc)
   {
      super(doc, "Scale Bond...");
   }

   @Override
   public final void perform()
   {
      // the highlighted bond wins over a single selected bond
      if (mainWindow.getDocument().getEditState().secondary instanceof DrawableBond)
         showScaleDialog((DrawableBond) mainWindow.getDocument().getEditState().secondary);
      else if (mainWindow.getUndoManager().hasSelection() &&
         mainWindow.getUndoManager().getSelectedBonds().size() == 1)
         showScaleDialog((DrawableBond) mainWindow.getUndoManager().getSelectedBonds().get(0));
   }

   @Override
   public final void customizeItem(final JMenuItem item)
   {
      // we do not use any custom graphics here
   }

   @Override
   public final void customizeItem(final JMenuItem item, final int index)
   {
   }

   @Override
   public final String getIconName()
   {
      return (null);
   }

   @Override
   public final KeyStroke getDefaultKeyStroke()
   {
      return (null);
   }

   private void showScaleDialog(final DrawableBond bond)
   {
      final ModalDialog scaleDialog = new ModalDialog(mainWindow.getWindows().getMainFrame(), "Scale Bond");
      final JPanel panel = scaleDialog.getMainPanel();
      final JPanel content = new JPanel(new GridBagLayout());
      final GridConstraints constraints = new GridConstraints();
      // create the combo box with the units offered for the new length
      final ArrayList<Unit> unitList = new ArrayList<>(5);
      unitList.add(SI.CENTI(SI.METER));
      unitList.add(NonSI.INCH);
      unitList.add(SI.MILLI(SI.METER));
      unitList.add(NonSI.PERCENT);
      unitList.add(NonSI.PIXEL);
      // Pixel is selected first, so the initial length values shown are in pixels.
      final JComboBox unitBox = new JComboBox(unitList.toArray());
      unitBox.setSelectedItem(NonSI.PIXEL);
      // This list holds the unit the length field is currently expressed in, and it is emptied
      // when percent is chosen. UnitSelectListener reads and rewrites it on every unit change, so
      // it must start with the same unit as the combo box.
      final ArrayList<Unit> currentUnit = new ArrayList<>(1);
      currentUnit.add(NonSI.PIXEL);
      constraints.resetPosition();
      // The current pixel length fills both the label and the target field, so pressing Scale
      // straight away keeps the length as it is.
      final String valueText = TextMeasure.decimal.format(bond.getGeometry().length);
      constraints.anchor = GridBagConstraints.LINE_END;
      content.add(new JLabel("Units:"), constraints);
      GridConstraints cell = constraints.nextCell();
      cell.anchor = GridBagConstraints.LINE_START;
      content.add(unitBox, cell);
      cell = constraints.nextRow();
      cell.anchor = GridBagConstraints.LINE_END;
      content.add(new JLabel("Current Length:"), cell);
      final JLabel resultLabel = new JLabel(valueText);
      cell = constraints.nextCell();
      cell.anchor = GridBagConstraints.LINE_START;
      content.add(resultLabel, cell);
      cell = constraints.nextRow();
      cell.anchor = GridBagConstraints.LINE_END;
      content.add(new JLabel("Scale to:"), cell);
      final LengthField scaleField = new LengthField();
      scaleField.setText(valueText);
      cell = constraints.nextCell();
      cell.anchor = GridBagConstraints.LINE_START;
      content.add(scaleField, cell);
      // Bonds outside rings default to moving atom 2 (value 1). Ring bonds default to moving both
      // atoms (value 2). The segment values 0, 1 and 2 are the options ScaleApplyListener switches
      // on.
      final IntegerSetting atoms = new IntegerSetting(bond.getRings().isEmpty() ? 1 : 2, "", "");
      cell = constraints.nextRow();
      cell.anchor = GridBagConstraints.LINE_END;
      content.add(new JLabel("Atoms to Move:"), cell);
      final SegmentedButtonGroup group = new SegmentedButtonGroup(atoms, new int[]
         {0, 1, 2}, new String[] {"Atom 1 (" + bond.getBeginAtom().getSymbol() + ")", "Atom 2 (" +
         bond.getEndAtom().getSymbol() + ")", "Both"});
      cell = constraints.nextRow();
      cell.gridwidth = GridBagConstraints.REMAINDER;
      content.add(group, cell);
      cell = constraints.nextRow();
      cell.anchor = GridBagConstraints.LINE_END;
      content.add(new JLabel("Move Attached Fragments:"), cell);
      final JCheckBox moveFragments = new JCheckBox();
      // Ring bonds cannot move attached fragments, so the checkbox stays disabled and unchecked
      // for them.
      if (!bond.getRings().isEmpty())
      {
         moveFragments.setEnabled(false);
      }
      cell = constraints.nextCell();
      cell.anchor = GridBagConstraints.LINE_START;
      content.add(moveFragments, cell);
      cell = constraints.nextRow();
      cell.gridwidth = GridBagConstraints.REMAINDER;
      content.add(new JLabel("<html><small>Do not select <strong>Move Attached Fragments</strong> and only" +
         "<br>the atoms connected by the bond are moved. This option<br>is not available for bonds in " +
         "rings.</small></html>"), cell);
      // The unit listener receives the same field and label the dialog shows, so it can convert
      // their text in place.
      unitBox.addActionListener(new UnitSelectListener(this, currentUnit, unitBox,
         bond, scaleField, resultLabel));
      final JButton scale = new JButton("Scale");
      // The dialog is handed to the listener so it can dispose it after scaling.
      scale.addActionListener(new ScaleApplyListener(this, bond, unitBox,
         scaleField, atoms, moveFragments, scaleDialog));
      // Pressing Enter in the dialog triggers Scale.
      scaleDialog.getRootPane().setDefaultButton(scale);
      panel.add(content, BorderLayout.NORTH);
      // The close button is placed before Scale in the button row at the bottom.
      panel.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(scaleDialog, null), scale},
         null), BorderLayout.SOUTH);
      scaleDialog.setVisible(true);
   }
}

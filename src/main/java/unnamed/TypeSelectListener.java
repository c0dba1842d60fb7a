/*
 * Rebuilds the generator's dialog when a component type is chosen in the type selector. It lays
 * out a tree whose first node holds the chosen type's primary and then secondary items, followed
 * by one node per child type. It replaces the tree panel contents and the owner's treeView and
 * specTree, and it fills the style button panel with the controls that type needs. When a viewer
 * exists, a selection that no longer fits the type is dropped. The hyperlink and sketcher
 * listeners created here reach the generator through the package-visible dialog and owner fields.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

final class TypeSelectListener implements ActionListener {

	private JPanel treePanel;
	final ModalDialog dialog;
	final WebComponentGenerator owner;

	TypeSelectListener(WebComponentGenerator owner, JPanel panel, ModalDialog dialog) {
		this.owner = owner;
		treePanel = panel;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Object obj;
		// Separators cannot stay selected: choosing one steps back to the entry above, so a
		// separator at index 4 yields index 3. A separator must therefore never be the first
		// entry.
		if (SeparatorComboBox.isSeparator(obj = owner.typeSelector.getSelectedItem())) {
			owner.typeSelector.setSelectedIndex(owner.typeSelector.getSelectedIndex() - 1);
			obj = owner.typeSelector.getSelectedItem();
		}
		final ComponentType type = (ComponentType) obj;
		// The capacity covers one root node plus one node per child type.
		final Vector objs = new Vector(type.getChildren().length + 1);
		Vector holder = new RootNodeVector(this, type);
		holder.addAll(Arrays.asList(type.getPrimaryItems()));
		holder.addAll(Arrays.asList(type.getSecondaryItems()));
		objs.add(holder);
		for (final ComponentType child : type.getChildren()) {
			holder = new ChildNodeVector(this, child);
			holder.addAll(Arrays.asList(child.getPrimaryItems()));
			holder.addAll(Arrays.asList(child.getSecondaryItems()));
			objs.add(holder);
		}
		owner.treeView = new MoleculeTree(objs);
		// Rows are expanded from the last one upward. Expanding a row inserts rows only below it,
		// so the indices still to be visited never shift.
		for (int i = owner.treeView.getRowCount() - 1; i >= 0; i--) {
			owner.treeView.expandRow(i);
		}
		owner.specTree = new SpecTree(owner.treeView, null);
		final ScrollPane spane = new ScrollPane(owner.treeView);
		treePanel.removeAll();
		treePanel.add(spane, BorderLayout.CENTER);
		owner.styleButtonPanel.removeAll();
		// Types without a case here get an empty style panel.
		switch (type) {
			case ROTATOR:
				owner.styleButtonPanel.add(new JLabel("3D Rotation:"));
				owner.styleButtonPanel.add(new CheckBoxPanel(owner.rotate3D, ""));
				break;
			case TRANSFORMER:
				owner.styleButtonPanel.add(new JLabel("3D Rotation:"));
				owner.styleButtonPanel.add(new CheckBoxPanel(owner.transform3D, ""));
				break;
			case HYPERLINK:
				owner.styleButtonPanel.add(new JLabel("Link URL:"));
				final JTextField urlField = new JTextField(12);
				urlField.addKeyListener(new HyperlinkKeyListener(this, urlField));
				owner.styleButtonPanel.add(urlField);
				owner.styleButtonPanel.add(new JLabel("Hover Color:"));
				owner.styleButtonPanel.add(new ColorChooserPanel(owner.hyperColor));
				break;
			case SKETCHER:
				final JButton sketcher = new JButton("Set Sketcher Options");
				sketcher.addActionListener(new SketcherOptionsListener(this));
				owner.styleButtonPanel.add(sketcher);
				break;
		}
		if (owner.viewer != null) {
			// Clears the selection when the new type needs no object, or when the held object's
			// exact class differs from the one the type needs. CanvasBuildListener casts
			// selectedObject on that basis.
			if (type.getObjectClass() == null || owner.selectedObject != null && owner.selectedObject.getClass() != type.getObjectClass()) {
				owner.selectedObject = null;
				owner.dataLabel.setText("<html><body><span style=\"color:#c10000;\">NONE</span></body></html>");
			}
		}
		SwingUtil.setOpaqueRecursive(owner.styleButtonPanel);
		// Revalidating the dialog lays out the replaced tree and style panels.
		dialog.validate();
	}
}

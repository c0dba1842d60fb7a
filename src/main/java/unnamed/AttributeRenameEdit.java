/*
 * Records a text attribute's label when constructed and its later label when refreshName is
 * called, so apply can write the later label and restore can put the first one back. describe
 * builds an HTML message with both names in bold. A null attribute turns both writes into no-ops.
 */
package unnamed;

public final class AttributeRenameEdit extends Perspective {

	private final TextAttribute attribute;

	private final String originalName;

	private String currentName;

	public AttributeRenameEdit(EditorApp editor, TextAttribute atribute) {
		super(editor);
		this.attribute = atribute;
		originalName = atribute == null ? null : atribute.getLabel();
	}

	public final boolean isNameChanged() {
		return currentName.equals(originalName);
	}

	public final void refreshName() {
		if (attribute != null) {
			currentName = attribute.getLabel();
		}
	}

	@Override
	public final void apply() {
		if (attribute != null) {
			attribute.setLabel(currentName);
		}
	}

	@Override
	public final String describe() {
		return "Changed attribute name from <b>" + originalName + "</b> to <b>" + currentName + "</b>";
	}

	@Override
	public final void restore() {
		if (attribute != null) {
			attribute.setLabel(originalName);
		}
	}
}

package unnamed;

import java.util.ArrayList;

/**
 * Takes a group apart: its drawn objects go back among the document's and the group leaves it;
 * restore puts them together again. Built for grouping, it does the reverse.
 */
public final class UngroupEdit extends Perspective {

	private final GroupShape group;
	private final boolean grouping;

	public UngroupEdit(final EditorApp app, final GroupShape group) {
		this(app, group, false);
	}

	public UngroupEdit(final EditorApp app, final GroupShape group, final boolean grouping) {
		super(app);
		this.group = group;
		this.grouping = grouping;
	}

	@Override
	public final void apply() {
		join(this.grouping);
	}

	@Override
	public final void restore() {
		join(!this.grouping);
	}

	private void join(final boolean together) {
		final ArrayList drawables = app.getDocument().getDrawables();
		if (together) {
			drawables.removeAll(this.group.getMembers());
			drawables.add(this.group);
		} else {
			drawables.remove(this.group);
			drawables.addAll(this.group.getMembers());
		}
	}

	@Override
	public final String describe() {
		return (this.grouping ? "Grouped " : "Ungrouped ") + summarize(null, null, this.group.getMembers(), this.group.getParts(), null);
	}
}

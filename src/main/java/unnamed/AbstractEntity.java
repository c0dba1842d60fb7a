package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Base class for renderable entities with visibility and selection state and a list of settings.
 */
public abstract class AbstractEntity extends OtherFeature implements Renderable {

	protected boolean inSelection;
	protected boolean focused;
	protected final ArrayList components = new ArrayList();
	protected final ColorSetting baseLayer;
	protected final FloatSetting overlayLayer;
	
	/**
	 * Copies of the two default stroke settings are kept per entity. They are listed base first,
	 * then overlay, in the items returned by getItems().
	 */
	public AbstractEntity() {
		baseLayer = SettingsRegistry.renderShapesStrokesColor.duplicate();
		overlayLayer = SettingsRegistry.renderShapesStrokeWidth.duplicate();
		components.add(baseLayer);
		components.add(overlayLayer);
	}

	/**
	 * other must be a ChemEntity, or the cast throws ClassCastException. Its index and properties
	 * are set from this entity before the default merge runs.
	 */
	@Override
	public final void copySettingsTo(Renderable other) {
		((ChemEntity)other).setIndex(index);
		((ChemEntity)other).getProperties().putAll(properties);
		Renderable.super.copySettingsTo(other);
	}

	@Override
	public final boolean isInSelection() {
		return inSelection;
	}
	public final void setInSelection(boolean val) {
		inSelection = val;
	}
	@Override
	public final boolean isFocused() {
		return focused;
	}
	@Override
	public final void setFocused(boolean focused) {
		this.focused = focused;
	}
	@Override
	public final ArrayList getItems() {
		return components;
	}
	@Override
	public final Point3f getPosition() {
		// A new origin point on every call.
		return new Point3f();
	}
	public abstract AbstractEntity copyEntity();
	
	/**
	 * Whether this entity accepts the given node changes; always true by default.
	 */
	public boolean canAccept(AbstractEntity abstractShape, ArrayList addNodes, ArrayList deleteNodes) {
		return true;
	}
	public abstract boolean isDirty();
	public abstract ArrayList getSubItems();
	public abstract void createUI(PreferencesPanel preferencesPanel, Project appInstance);
	public abstract ExportType getPanel();

	@Override
	public ChemEntity copy() {
		// Returns whatever copyEntity() returns, not necessarily a new instance.
		return copyEntity();
	}
}

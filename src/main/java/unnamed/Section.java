package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A cross-section of a flat ribbon at one residue: a row of points across the ribbon's width,
 * and, once smoothed, one sampled curve ("ring") from each point of the previous section to the
 * matching point of this one.
 */
public final class Section {
	private final String name;
	private final Point3f center = new Point3f();
	/** A point off the center that gives the ribbon's width direction, such as the carbonyl tip. */
	private final Point3f direction = new Point3f();
	private Point3f[] across;
	private final ArrayList rings = new ArrayList();
	private boolean capped;

	public Section(String name) {
		this.name = name;
	}

	/**
	 * Lays resolution points across the ribbon, centered here and perpendicular to the way to the
	 * next section. The width is the ribbon width, times the secondary-feature multiplier for a
	 * secondary feature (helix or sheet).
	 */
	public final void interpolateTo(Point3f next, int resolution, boolean secondary) {
		Vector3f along = new Vector3f(next);
		along.sub(center);
		Vector3f side = new Vector3f(direction);
		side.sub(center);
		float alongLength = along.lengthSquared();
		if (alongLength != 0) {
			side.scaleAdd(-side.dot(along) / alongLength, along, side);
		}
		if (side.length() != 0) {
			side.normalize();
		}
		float width = SettingsRegistry.renderRibbonsWidth.value
				* (secondary ? SettingsRegistry.renderRibbonsSecondaryFeaturesWidthMultiplier.value : 1);
		across = new Point3f[resolution];
		for (int j = 0; j < resolution; j++) {
			across[j] = new Point3f();
			across[j].scaleAdd((j / (float) (resolution - 1) - 0.5f) * width, side, center);
		}
	}

	/** Samples each ring from the previous section to this one, shaped by the sections around. */
	public final void smooth(Section before2, Section before1, Section next1, int resolution) {
		rings.clear();
		for (int j = 0; j < across.length; j++) {
			rings.add(Interpolation.interpolate(before2.across[j], before1.across[j], across[j], next1.across[j], resolution));
		}
	}

	public final Point3f getCenter() {
		return center;
	}

	public final Point3f getDirection() {
		return direction;
	}

	public final ArrayList getRings() {
		return rings;
	}

	public final String getName() {
		return name;
	}

	public final boolean isCapped() {
		return capped;
	}

	public final void setCapped(boolean capped) {
		this.capped = capped;
	}
}

/*
 * Holds one base's primary and secondary colour entries, both starting as ColourEntry.none()
 * instead of null and replaced through the setters.
 */
package unnamed;

public final class NucleobaseColours {

	public final ColourEntry getSecondary() {
		return secondary;
	}

	public final void setSecondary(ColourEntry secondary) {
		this.secondary = secondary;
	}

	public final ColourEntry getPrimary() {
		return primary;
	}

	public final void setPrimary(ColourEntry primary) {
		this.primary = primary;
	}

	private ColourEntry primary, secondary;
	
	public NucleobaseColours() {
		primary = ColourEntry.none();
		secondary = ColourEntry.none();
	}
}

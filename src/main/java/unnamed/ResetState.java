package unnamed;

/**
 * Mesh quality presets of the 3D view. A preset's value is the atoms' and bonds' sphere and
 * cylinder resolution; tube and ribbon rings get half as many sides. NORMAL gives the defaults.
 */
public enum ResetState {
	WORSE(10), NORMAL(30);

	public final int value;

	ResetState(int value) {
		this.value = value;
	}

	public final void apply() {
		int ring = Math.max(4, value / 2);
		SettingsRegistry.meshAtomsResolution.value = value;
		SettingsRegistry.meshBondsResolution.value = value;
		SettingsRegistry.meshCylinderplankCylinderHorizontalResolution.value = value;
		SettingsRegistry.meshTubesHorizontalResolution.value = ring;
		SettingsRegistry.meshCylinderplankHorizontalResolution.value = ring;
	}
}

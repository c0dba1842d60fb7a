/*
 * Builds the Spectrum menu in three separated groups. MainMenuBar3 enables add, peak and range
 * when a spectrum is selected and calibrate when atoms are selected, and it lists peak, range and
 * add in a spectrum's context menu.
 */
package unnamed;

public final class SpectrumMenu extends AppMenu {

	protected final SpectrumAddAction spectrumAddItem;
	protected final SpectrumPeakAction spectrumPeakItem;
	protected final SpectrumRangeAction spectrumRangeItem;
	protected final SpectrumCalibrateAction spectrumCalibrateItem;

	protected SpectrumMenu(final EditorApp app) {
		super(app, "Spectrum");
		this.addAction(this.spectrumAddItem = new SpectrumAddAction(app));
		this.addSeparator();
		this.addAction(this.spectrumPeakItem = new SpectrumPeakAction(app));
		this.addAction(this.spectrumRangeItem = new SpectrumRangeAction(app));
		this.addSeparator();
		this.addAction(
				this.spectrumCalibrateItem = new SpectrumCalibrateAction(app));
	}
}

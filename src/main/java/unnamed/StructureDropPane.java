/*
 * Panel in the search widget that paints a white card and, on it, either a centred "Drop
 * Structures Here" prompt when the widget has no query molecules, or those molecules scaled by
 * queryScale around the panel centre; while a search is busy it overlays the stop image.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

final class StructureDropPane extends DraggablePanel {
	private SearchWidget self;

	StructureDropPane(SearchWidget widget, AbstractDialog dialog, boolean ignoredFirst, boolean ignoredSecond) {
		super(dialog, false, true);
		this.self = widget;
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2;
		GraphicsUtil.setQualityHints(g2 = (Graphics2D)g);
		g2.setColor(Color.WHITE);
		// The card leaves 8 px on each side and 8 px at the bottom.
		g2.fillRect(8, 0, this.getWidth() - 16, this.getHeight() - 8);
		Dimension textSize;
		if(this.self.queryMolecules.isEmpty()) {
			g2.setFont(Preferences.font13);
			g2.setColor(Color.DARK_GRAY);
			textSize = TextMeasure.TextMetrics.measure(g2, "Drop Structures Here", g2.getFont());
			// Text is centred: x = width/2 - textWidth/2, baseline y = height/2 + textHeight/2.
			g2.drawString("Drop Structures Here", this.getWidth() / 2 - textSize.width / 2, this.getHeight() / 2 + textSize.height / 2);
		} else {
			g2.translate(this.getWidth() / 2, this.getHeight() / 2);
			g2.scale(this.self.queryScale, this.self.queryScale);

			for (DrawableMolecule molecule : (ArrayList<DrawableMolecule>) this.self.queryMolecules) {
				molecule.draw(g2);
			}

			// Scale and translation are undone in reverse order so the busy overlay starts from
			// untransformed coordinates.
			g2.scale(1.0D / this.self.queryScale, 1.0D / this.self.queryScale);
			g2.translate(-this.getWidth() / 2, -this.getHeight() / 2);
		}

		if(SearchWidget.busy) {
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			// The stop image is centred 4 px above the panel centre.
			g2.translate(this.getWidth() / 2, this.getHeight() / 2 - 4);
			g2.scale(this.self.stopScale, this.self.stopScale);
			g2.drawImage(this.self.stopImage, -this.self.stopImage.getWidth() / 2, -this.self.stopImage.getHeight() / 2, this);
			g2.scale(1.0D / this.self.stopScale, 1.0D / this.self.stopScale);
			g2.translate(-this.getWidth() / 2, -this.getHeight() / 2 + 4);
		}

	}
}

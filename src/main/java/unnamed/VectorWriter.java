/*
 * Base for vector formats; it adds a text-as-shapes setting that the dialog shows for PDF, SVG and
 * EPS.
 */
package unnamed;

public abstract class VectorWriter extends OutputWriter {

	protected final BooleanSetting textAsShapes;

	public VectorWriter(ImageFormat format) {
		super(format);

		textAsShapes = Preferences.imageVectorTextAsShapes.duplicate();

		settings.add(textAsShapes);
	}
}

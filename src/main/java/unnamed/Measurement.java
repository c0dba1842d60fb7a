/*
 * Base class for drawn measurements. Subclasses compute line geometry and a label in recalculate
 * and hand them to updateLines, which creates or refreshes the ShapeMeshFactory and stores a
 * snapshot of the values from fillValues. Each render compares that snapshot with fresh values and
 * the decimal setting with its cached copy. Any change triggers recalculate and a re-upload before
 * drawing. Each instance holds its own copy of the global decimals setting, shown as a 0–10
 * slider.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.vecmath.Point3f;

public abstract class Measurement extends SurfaceBase {
	private IntegerSetting decimalSetting;
	
	private final ArrayList values;
	
	/**
	 * Starts at -1, which differs from every slider value 0–10, so the first render with lines
	 * recalculates.
	 */
	private int cachedDecimals;
	
	private ShapeMeshFactory lines;
	private Point3f labelPosition;
	private String labelText;
	
	/**
	 * Set when render recalculated, so the mesh is uploaded even if the factory already reports
	 * itself up to date.
	 */
	private boolean dirty;
	
	public Measurement() {
		decimalSetting = SettingsRegistry.renderMeasurementsDecimals.duplicate();
		components.add(decimalSetting);
		values = new ArrayList<>();
		cachedDecimals = -1;
	}
	
	protected abstract void recalculate();
	
	protected abstract void fillValues(ArrayList values);
	
	/**
	 * Creates the mesh in line mode on the first call and replaces its geometry afterwards.
	 * Subclasses call this at the end of recalculate, because the tracked-value snapshot is taken
	 * here.
	 */
	protected final void updateLines(ArrayList lineVertices, ArrayList lineColors, ArrayList lineIndices, Point3f labelPosition, String labelText) {
		if (lines == null) {
			lines = new ShapeMeshFactory(lineVertices, lineColors, lineIndices);
			lines.setLineMode(true);
		} else {
			lines.setGeometry(lineVertices, lineColors, lineIndices);
		}
		
		this.labelPosition = labelPosition;
		this.labelText = labelText;
		
		// The snapshot is compared element by element on each render; any difference above 1e-10
		// counts as movement.
		values.clear();
		fillValues(values);
	}
	
	@Override
	public final void render(GL2 gl, LightingShader phong, ColorPicker colourPicker, MatrixStack mvMatrix, Matrix normalMatrix) {
		// Recalculate immediately when the decimal setting or any of the tracked coordinates changed.
		
		if (lines != null) {
			boolean recalc = false;
			
			if (cachedDecimals != decimalSetting.value) {
				recalc = true;
				cachedDecimals = decimalSetting.value;
			}
			
			final var currentValues = new ArrayList<>(values.size());
			fillValues(currentValues);
			
			if (!recalc) {
				for (int i = 0; i < values.size(); i++) {
					var v1 = (float) values.get(i);
					var v2 = (float) currentValues.get(i);
					
					if (Math.abs(v1 - v2) > 0.0000000001) {
						recalc = true;
						break;
					}
				}
			}
			
			if (recalc) {
				recalculate();
				dirty = true;
			}
			
			if (!lines.isUpToDate() || dirty) {
				lines.upload(gl);
				dirty = false;
			}
			
			// The base layer value becomes the diffuse colour and the overlay layer value the line
			// width.
			phong.setDiffuseColor(gl, baseLayer.value);
			
			gl.glLineWidth(overlayLayer.value);
			lines.bindAttributes(gl, phong);
			phong.setModelViewMatrix(gl, mvMatrix.getMatrix());
			
			lines.draw(gl);
			lines.unbindAttributes(gl, phong);
		}
	}
	
	@Override
	public final void draw(GL2 gl, ShaderProgram solidColor, ColorPicker colorPicker, MatrixStack mvMatrix) {
		if (lines != null && (isSelected() || inSelection)) {
			if (!lines.isUpToDate())
				lines.upload(gl);
			
			// The line is drawn three times wider while the solid-colour shader is enabled. It is
			// skipped unless the measurement is selected or in the selection.
			gl.glLineWidth(overlayLayer.value * (solidColor.isEnabled() ? 3 : 1));
			lines.bindAttributes(gl, solidColor);
			solidColor.setModelViewMatrix(gl, mvMatrix.getMatrix());
			
			lines.draw(gl);
			lines.unbindAttributes(gl, solidColor);
		}
	}
	
	@Override
	public final void drawOutline(GL2 gl, ShaderProgram solidColor, ColorPicker colorPicker, MatrixStack mvMatrix) {
		if (lines != null) {
			if (!lines.isUpToDate())
				lines.upload(gl);
			
			// The outline is always three times the normal width and is drawn whether or not the
			// measurement is selected.
			gl.glLineWidth(overlayLayer.value * 3.0f);
			lines.bindAttributes(gl, solidColor);
			solidColor.setModelViewMatrix(gl, mvMatrix.getMatrix());
			
			lines.draw(gl);
			lines.unbindAttributes(gl, solidColor);
		}
	}
	
	
	@Override
	public String getDescription() {
		return "Measurement";
	}
	
	public final Point3f getLabelPosition() {
		return labelPosition;
	}
	
	public final String getLabelText() {
		return labelText;
	}
	
	@Override
	public final boolean isDirty() {
		// Always reports false, whatever the state of the lines.
		return false;
	}
	
	protected final DecimalFormat getDecimalFormat() {
		// Values 0–10 pick the matching formatter; any other value falls back to the two-decimal
		// one.
		switch (decimalSetting.value) {
			case 0:
				return TextMeasure.DecimalFormatter.decimals0;
				
			case 1:
				return TextMeasure.DecimalFormatter.decimals1;
				
			case 2:
				return TextMeasure.DecimalFormatter.decimals2;
				
			case 3:
				return TextMeasure.DecimalFormatter.decimals3;
				
			case 4:
				return TextMeasure.DecimalFormatter.decimals4;
				
			case 5:
				return TextMeasure.DecimalFormatter.decimals5;
				
			case 6:
				return TextMeasure.DecimalFormatter.decimals6;
				
			case 7:
				return TextMeasure.DecimalFormatter.decimals7;
				
			case 8:
				return TextMeasure.DecimalFormatter.decimals8;
				
			case 9:
				return TextMeasure.DecimalFormatter.decimals9;
				
			case 10:
				return TextMeasure.DecimalFormatter.decimals10;
				
			default:
				return TextMeasure.DecimalFormatter.decimals2;
		}
	}
	
	@Override
	public final ArrayList getSubItems() {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}
	
	@Override
	public final void createUI(PreferencesPanel preferences, Project workspace) {
		SliderField decimalsField;
		// The slider is bound to this instance's own copy of the setting, with range 0 to 10 and
		// step 1.
		preferences.addLabeledComponent("Decimals", decimalsField = new SliderField(workspace, decimalSetting, 0, 10, 1, "Less", "More", 1, null, false, false));
		decimalsField.setHidden(true);
		decimalsField.setLabel("decimals");
	}
}

package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a renderable scene objects capable of being selected.
 *
 */
public interface Renderable {
	/**
	 * Perform rendering of this object.
	 *
	 */
	public void render(GL2 gl, LightingShader lightingShader, ColorPicker pipeline,
			MatrixStack matrixStack, Matrix matrix);
	
	/**
	 * Draws the object with the given shader program.
	 *
	 */
	public void draw(GL2 gl, ShaderProgram shaderProgram, ColorPicker pipeline,
			MatrixStack matrixStack);
	
	/**
	 * Draws the object's outline.
	 *
	 */
	public void drawOutline(GL2 gl, ShaderProgram shaderProgram, ColorPicker pipeline, MatrixStack matrixStack);
	
	/**
	 * Is this object in the selection set?
	 *
	 * @return in selection
	 */
	public boolean isInSelection();
	
	/**
	 * Is this the object under the pointer, the selection's active object?
	 *
	 * @return focused
	 */
	public boolean isFocused();
	
	/**
	 * Notify this object that it has become, or stopped being, the active object.
	 *
	 */
	public void setFocused(boolean focused);
	
	/**
	 * Get a list of settings.
	 *
	 * @return list of settings
	 */
	public ArrayList getItems();
	
	/**
	 * Get the display label.
	 *
	 * @return string containing label name
	 */
	public String getDescription();
	
	/**
	 * Copies this object's setting values into the settings of the given object
	 * that have the same class and name.
	 *
	 */
	default void copySettingsTo(Renderable other) {
		// Every setting of this object is compared with every setting of other.
		Iterator i = getItems().iterator();
		
		while (i.hasNext()) {
			Setting setting = (Setting) i.next();
			Iterator iter = other.getItems().iterator();
			
			while (iter.hasNext()) {
				Setting item = (Setting) iter.next();
				
				// Values flow from this object into other. Each setting in other that matches on
				// class and name is overwritten, and the rest stay unchanged.
				if (item.getClass() == setting.getClass() && item.getName().equals(setting.getName())) {
					item.copyValueFrom(setting);
				}
			}
		}
	}
}

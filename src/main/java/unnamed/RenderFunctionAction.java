package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Debug action that renders a function entered by the user as a surface.
 */
public final class RenderFunctionAction extends MenuAction {

	public RenderFunctionAction(Project app) {
		super(app, "Render Function");
	}

	@Override
	public final void perform() {
		// ask the user for the function
		final MessageType reason = MessageType.QUESTION_STRING_INPUT;
		final DialogMessage message = new DialogMessage("Render Function", "What function would you like to render?");
		sessionHost.getViewHost();
		MessageDialog dialog = new MessageDialog(reason, message, null, null);
		dialog.initialize();
		// The draw list is cleared only after a function is entered, so earlier functions stay
		// when nothing is entered.
		String input = dialog.getInputText();
		if (input == null || input.trim().isEmpty()) {
			return;
		}

		// clear all existing functions from the draw list
		sessionHost.getObjects().getSurfaces().clear();

		// make a function from the string
		ExpressionContext context = new ExpressionContext(input);
		Function f2 = new Function(context);
		SurfaceRepresentation shown = new SurfaceRepresentation(f2, true);
		sessionHost.getObjects().getSurfaces().add(shown);
		sessionHost.getViewHost().fitCameraToScene();
		sessionHost.refresh();
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) {
		
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int i) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}

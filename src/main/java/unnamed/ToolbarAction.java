package unnamed;

/**
 * A button of the sequence editor's toolbar. Its action runs on the sequence editor's controller,
 * which is handed to the button as its document.
 */
public abstract class ToolbarAction extends ToolbarButton {

	protected final MainController document;

	public ToolbarAction() {
		this(MainController.getInstance());
	}

	public ToolbarAction(AppLifecycle mediator) {
		super(mediator);
		this.document = MainController.getInstance();
		updateIcon();
	}
}

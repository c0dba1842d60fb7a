package unnamed;

// Holds the editor's tools

public final class ToolRegistry extends ToolDispatcher
{
	private SelectionTool selector;
	private DeleteTool deleter;
	private VertexLabelTool labeler;
	private EdgeDrawTool dragger;

	/** The 3D view's four tools; the project puts the selector in use once it holds this registry. */
	public ToolRegistry(AppLifecycle context) {
		super(context);
		this.selector = new SelectionTool();
		this.deleter = new DeleteTool();
		this.labeler = new VertexLabelTool();
		this.dragger = new EdgeDrawTool();
	}

	/**
	 * Accessors only: each returns its stored tool field; none creates or replaces a tool.
	 */
	public final SelectionTool getSelector() {
		return this.selector;
	}

	public final EdgeDrawTool getDragger() {
		return this.dragger;
	}

	public final VertexLabelTool getLabeler() {
		return this.labeler;
	}

	public final DeleteTool getDeleter() {
		return this.deleter;
	}
}

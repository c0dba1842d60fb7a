package unnamed;

// Holds the editor's tools

public final class ToolRegistry extends ToolDispatcher
{
	private SelectTool2 selector;
	private SelectTool picker;
	private VertexLabelTool mover;
	private EdgeDrawTool dragger;

	/** The 3D view's four tools; the project puts the selector in use once it holds this registry. */
	public ToolRegistry(AppLifecycle context) {
		super(context);
		this.selector = new SelectTool2();
		this.picker = new SelectTool();
		this.mover = new VertexLabelTool();
		this.dragger = new EdgeDrawTool();
	}

	/**
	 * Accessors only: each returns its stored tool field; none creates or replaces a tool.
	 */
	public final SelectTool2 getSelector() {
		return this.selector;
	}

	public final EdgeDrawTool getDragger() {
		return this.dragger;
	}

	public final VertexLabelTool getMover() {
		return this.mover;
	}

	public final SelectTool getPicker() {
		return this.picker;
	}
}

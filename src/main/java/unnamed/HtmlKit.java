package unnamed;

import javax.swing.text.html.HTMLEditorKit;

/**
 * The editor kit of the program's HTML views.
 */
public final class HtmlKit extends HTMLEditorKit {
}

/*
 * Listener for HTML editor panes that acts only on activated links. Links that target frames are
 * handed to the pane's HTMLDocument, which loads them into the frame in place; any other link is
 * opened externally through BrowserLauncher.
 */
package unnamed;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public final class HyperlinkHandler implements HyperlinkListener {
  
  //~ Methods ------------------------------------------------------------------------------------
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			JEditorPane editorPane = (JEditorPane)e.getSource();
			if (e instanceof HTMLFrameHyperlinkEvent) {
				HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
				HTMLDocument htmlDocument = (HTMLDocument)editorPane.getDocument();
				htmlDocument.processHTMLFrameHyperlinkEvent(evt);
			}
			else {
				try {
					BrowserLauncher.openUrl(e.getURL().toString());
				}
				catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}
}

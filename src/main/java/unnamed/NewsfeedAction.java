/*
 * Menu action that downloads an RSS feed, turns up to ten of its items into an HTML page, and
 * shows that page in a sized message dialog. Parsing runs with validation and external entities
 * switched off. An unknown host produces a connection-failure error dialog, while other parse or
 * I/O failures are only printed. Each item contributes its title, category, publication date,
 * Dublin Core creator, description and a link.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public final class NewsfeedAction extends MenuAction {

    public NewsfeedAction(final AppLifecycle mainWindow) {
        super(mainWindow, "Examplico Newsfeed");
    }

    @Override
    public final void perform() {
        try {
            // false turns DTD validation off for this builder.
            final SAXBuilder builder = new SAXBuilder(false);
            // Keep the parser from resolving external entities in the downloaded feed.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Parameter entities are switched off along with general ones, so neither kind is
            // fetched from outside the feed document.
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = null;
            try {
                doc = builder.build(new URL(StructureEditor.getFeedUrl()));
            } catch (final UnknownHostException ue) {
                final ConnectionFailureDialog cfd = new ConnectionFailureDialog(0);
                cfd.buildDetails("Attempting to access the Examplico newsfeed.");
                final MessageDialog md = new MessageDialog(MessageType.ERROR, cfd, getHost().getContext().getFrame(), null);
                md.initialize();
                return;
            }
            final Element channel = doc.getRootElement().getChild("channel");
            final StringBuilder results = new StringBuilder("<h1>" + channel.getChildText("title") + "</h1>");
            // The creator element lives in the Dublin Core namespace, so getChildText needs this
            // Namespace to find it; a lookup by plain name would return null.
            final Namespace dc = Namespace.getNamespace("dc", "http://purl.org/dc/elements/1.1/");
            // count is both the 1-based number printed before each title and the loop limit. After
            // the tenth item it reaches 11 and the loop stops even if more items remain.
            int count = 1;
            @SuppressWarnings("unchecked")
            final List<Element> items = channel.getChildren("item");
            for (final Iterator<Element> iterator = items.iterator(); iterator.hasNext() && count <= 10;) {
                final Element item = iterator.next();
                final String title = item.getChildText("title");
                final String link = item.getChildText("link");
                final String date = item.getChildText("pubDate");
                final String creator = item.getChildText("creator", dc);
                final String category = item.getChildText("category");
                final String description = item.getChildText("description");
                // The last six characters of pubDate are cut off, so a string ending in " +0000"
                // loses that suffix. A null date, or one shorter than six characters, is shown
                // unchanged. Missing children come back from getChildText as null and appear as
                // the text "null".
                results.append("<p><h2>" + count + ". " + title + " <small>(" + category +
                        ")</small></h2><i>" + (date != null && date.length() >= 6 ? date.substring(0, date.length() - 6) : date) + "</i><br><b>" + creator + "</b><br>" + description +
                        "<br><a href=\"" + link + "\">Read More</a></p>");
                ++count;
            }
            SwingUtil.showMessageDialogSized("Examplico Newsfeed", results.toString(), getHost().getContext().getFrame(), true,
                    new Dimension(500, 300));
        } catch (final JDOMException e1) {
            e1.printStackTrace();
        } catch (final IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public final void customizeItem(final JMenuItem first) {
    }

    @Override
    public final void customizeItem(final JMenuItem item, final int index) {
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

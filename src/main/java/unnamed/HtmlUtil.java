/*
 * Builds HTML strings and read-only HTML panels for Swing. Every document wrapper opens its body
 * through bodyStyleTag, which takes the font family from Settings.systemFont and raises the pixel
 * size by one on some platforms. createHtmlPanel places such HTML in a JEditorPane inside a
 * ScrollPane and adds that to the caller's panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class HtmlUtil
{
    /**
     * The update flag makes both the editor and the scroll pane focusable, while a null border or
     * dimension is simply not applied. The scroll pane is added to outerPanel before the
     * TextUpdater is started, and it is returned to the caller.
     */
    public static ScrollPane createHtmlPanel(final JPanel outerPanel,
            final String html, final Dimension dimension, final Border border,
            final boolean update)
    {
        final JEditorPane editor = new JEditorPane();
        editor.setFocusable(update);
        editor.setEditorKit(new HtmlKit());
        editor.setText(html);
        editor.setEditable(false);
        editor.addHyperlinkListener(new LinkOpener());

        // wrap the editor in a scroll pane
        final ScrollPane scrollPane = new ScrollPane(editor);

        if (border != null)
            scrollPane.setBorder(border);
        scrollPane.setFocusable(update);

        if (dimension != null)
            scrollPane.setPreferredSize(dimension);

        // Putting the caret at the start keeps the view at the top of the text rather than where
        // setText left it.
        editor.setCaretPosition(0);

        final TextUpdater textUpdater = new TextUpdater(editor);

        // add scroll pane
        outerPanel.add(scrollPane);
        textUpdater.start();

        return scrollPane;
    }

    // put the text contained in 'text' into full html format, styled with
    // the bundled style sheet
    public static String toHtmlDocument(final String text)
    {
        final StringBuilder html = new StringBuilder();
        try
        {
            html.append("<html>");
            html.append("<head><style type=\"text/css\">");
            // The style sheet is read from the class path. If reading it throws, the stack trace
            // is printed and the fallback below returns the same page without the head and style.
            final String css = FileUtil.readAll(HtmlUtil.class
                    .getResourceAsStream("/materials/html/css.txt"));
            html.append(css);
            html.append("</style></head>");
            html.append(bodyStyleTag(10));
            html.append(text);
            html.append("</body></html>");
            return html.toString();
        }
        catch (final FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }

        return "<html>" + bodyStyleTag(10) + text
                + "</body></html>";
    }

    public static String wrapHtml(final String text, final int size)
    {
        return "<html>" + bodyStyleTag(size) + text + "</body></html>";
    }

    /**
     * Returns only the opening font tag, with the colour in the hex form CssColor gives; the
     * caller must close it.
     */
    public static String fontColorTag(final Color color)
    {
        final StringBuilder tag = new StringBuilder("<font color=\"");
        final CssColor c = new CssColor(color);
        tag.append(c.toHex());
        tag.append("\" >");
        return tag.toString();
    }

    public static String hyperlinkText(final String text)
    {
        return hyperlink(text, text);
    }

    public static String hyperlink(final String url, final String text)
    {
        final StringBuilder hyperlink = new StringBuilder("<a href=\"");
        hyperlink.append(url);
        hyperlink.append("\">");
        hyperlink.append(text);
        hyperlink.append("</a>");
        return hyperlink.toString();
    }

    public static String wrapDefault()
    {
        return bodyStyleTag(Settings.systemFontSize.value);
    }

    /**
     * Example: fontSize 10 on Linux yields a body style with font-size:11px and the system font
     * name as the family. Elsewhere the size stays 10 unless the macOS flag is set and the system
     * font is Helvetica Neue.
     */
    public static String bodyStyleTag(final int fontSize)
    {
        int size = fontSize;
        if (Environment.isLinux
                || (Environment.isMacOs10_1 && Settings.systemFont.value
                        .equals("Helvetica Neue")))
            size++;

        final StringBuilder body = new StringBuilder("<body style=\"");
        body.append("font-size:").append(size).append("px;");
        body.append("font-family:'").append(Settings.systemFont.value)
                .append("'");
        body.append("\">");
        return body.toString();
    }

    private HtmlUtil()
    {

    }
}

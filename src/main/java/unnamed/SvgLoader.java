/*
 * Turns SVG-style XML resources into a ShapeGroup of styled Java2D shapes and paints them into an
 * image. render calls load, which reads the resource, passes its text through a decryption step,
 * parses it, sets the group bounds from the root viewBox and hands the element tree to
 * parseChildren. parseChildren walks every element recursively, builds a Shape for each supported
 * element, wraps it in a ShapeStyle built from its presentation attributes and appends it to the
 * single group passed down. Nesting is therefore flattened. render then scales and centres that
 * group to fit the requested size.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

public final class SvgLoader {
    /**
     * Produces a width by height ARGB image with the drawing scaled uniformly to fit and centred;
     * the aspect ratio is kept, so one axis may have margins.
     */
    public final BufferedImage render(String resourceName, int width, int height) {
        final BufferedImage image;
        final Graphics2D g;
        GraphicsUtil.setSimpleHints(g = (Graphics2D) (image = ImageFactory.createArgbImage(width, height)).getGraphics());

        ShapeGroup root = load(resourceName);
        // The scale is the smaller of the two axis ratios. For example, a 100x50 image and a
        // 200x200 viewBox give min(0.5, 0.25) = 0.25, so the drawing becomes 50x50. The int width
        // is divided by a double, so there is no integer truncation.
        float sf = (float) Math.min(width / root.getBounds().getWidth(), height / root.getBounds().getHeight());
        g.scale(sf, sf);
        // Applied after the scale, so these offsets are in viewBox units; they move the viewBox
        // centre onto the image centre and cancel its origin. With the example above and origin
        // 0,0: x = 100/0.25/2 - 100 = 100 units (25 pixels) and y = 50/0.25/2 - 100 = 0, so the
        // 50x50 drawing spans pixels 25 to 75 across.
        g.translate(width / sf / 2.0f - root.getBounds().getWidth() / 2.0f - root.getBounds().getX(), height / sf / 2.0f - root.getBounds().getHeight() / 2.0f - root.getBounds().getY());
        root.paint(g);
        g.dispose();

        return image;
    }

    /**
     * Always returns a group. A missing resource gives an empty one, and an IOException or
     * DataConversionException is printed and the partly filled group is returned. Unchecked
     * errors, such as a failed number parse or an exhausted tokenizer, are not caught here.
     */
    public final ShapeGroup load(String resourcePath) {
        ShapeGroup root = new ShapeGroup();

        // try-with-resources closes the stream on every exit, including the early return for a
        // missing resource.
        try (InputStream stream = FileUtil.getResourceStream(resourcePath)) {
            if (stream == null) return root; // a missing picture is a blank placeholder
            String xml = FileUtil.readAll(stream);
            // The XML parser receives the decrypted text, so parsing depends on this step running
            // first.
            xml = Cryptor.getTertiaryCryptor().decrypt(xml);
            Element mainNode = XmlParser.parse(xml);
            // viewBox must hold four whitespace-separated numbers, min-x, min-y, width and height;
            // they become the group bounds that render scales against.
            String viewBox = mainNode.getAttributeValue("viewBox");
            StringTokenizer tokenizer = new StringTokenizer(viewBox);
            root.getBounds().setFrame(
                    Double.parseDouble(tokenizer.nextToken()),
                    Double.parseDouble(tokenizer.nextToken()),
                    Double.parseDouble(tokenizer.nextToken()),
                    Double.parseDouble(tokenizer.nextToken()));

            // Only the root's children are parsed; the root element itself adds no shape.
            parseChildren(mainNode, root);
        }
        catch (IOException e2) {
            e2.printStackTrace();
        } catch (DataConversionException e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Handles children in document order. After an element's own shape, if any, is added, its
     * children are parsed into the same group. A g element's contents therefore sit beside its
     * siblings, and its own attributes are never applied, since styling runs only when a shape was
     * built. Unrecognised element names also build no shape, but their children are still visited.
     */
    private void parseChildren(Element mainNode, ShapeGroup shape) throws DataConversionException {
        for (Object child : mainNode.getChildren()) {
            Element e = (Element) child;
            Shape newShape = null;
            if (e.getName().equals("g")) {
                // groups have no shape of their own; their children are parsed below
            }
            else if (e.getName().equals("rect")) {
                // x and y default to 0 when the attributes are absent; width and height must be
                // present.
                float x = 0.0f;
                float y = 0.0f;

                Attribute xAttr = e.getAttribute("x");
                if (xAttr != null) {
                    x = xAttr.getFloatValue();
                }

                Attribute yAttr = e.getAttribute("y");
                if (yAttr != null) {
                    y = yAttr.getFloatValue();
                }

                float width = Float.parseFloat(e.getAttributeValue("width"));
                float height = Float.parseFloat(e.getAttributeValue("height"));

                // The presence of rx selects a rounded rectangle; rx and ry are passed as the arc
                // width and height of RoundRectangle2D.
                if (e.getAttribute("rx") != null) {
                    float rx = Float.parseFloat(e.getAttributeValue("rx"));
                    float ry = Float.parseFloat(e.getAttributeValue("ry"));
                    newShape = new RoundRectangle2D.Float(x, y, width, height, rx, ry);
                }
                else {
                    newShape = new Rectangle2D.Float(x, y, width, height);
                }
            }
            else if (e.getName().equals("circle")) {
                float cx = Float.parseFloat(e.getAttributeValue("cx"));
                float cy = Float.parseFloat(e.getAttributeValue("cy"));
                float r = Float.parseFloat(e.getAttributeValue("r"));
                // A circle becomes an ellipse framed by its bounding box: centre (5,5) with r = 2
                // gives the frame (3,3,4,4).
                newShape = new Ellipse2D.Float(cx - r, cy - r, r * 2.0f, r * 2.0f);
            }
            else if (e.getName().equals("ellipse")) {
                float cx = Float.parseFloat(e.getAttributeValue("cx"));
                float cy = Float.parseFloat(e.getAttributeValue("cy"));
                float rx = Float.parseFloat(e.getAttributeValue("rx"));
                float ry = Float.parseFloat(e.getAttributeValue("ry"));
                // Same conversion as the circle, but with separate horizontal and vertical radii.
                newShape = new Ellipse2D.Float(cx - rx, cy - ry, rx * 2.0f, ry * 2.0f);
            }
            else if (e.getName().equals("line")) {
                float x1 = Float.parseFloat(e.getAttributeValue("x1"));
                float y1 = Float.parseFloat(e.getAttributeValue("y1"));
                float x2 = Float.parseFloat(e.getAttributeValue("x2"));
                float y2 = Float.parseFloat(e.getAttributeValue("y2"));
                newShape = new Line2D.Float(x1, y1, x2, y2);
            }
            else if (e.getName().equals("polyline") || e.getName().equals("polygon")) {
                // points is split on whitespace into "x,y" pairs, and each pair is split on its
                // comma. For example, "0,0 10,0 10,10" gives moveTo(0,0), lineTo(10,0) and
                // lineTo(10,10).
                StringTokenizer tokenizer = new StringTokenizer(e.getAttributeValue("points"));

                // Records whether the moveTo for the first pair has been emitted; every later pair
                // becomes a lineTo.
                boolean first = false;

                GeneralPath shape2 = new GeneralPath();
                while (tokenizer.hasMoreTokens()) {
                    String point = tokenizer.nextToken();
                    StringTokenizer tokenizer2 = new StringTokenizer(point, ",");
                    if (!first) {
                        first = true;
                        shape2.moveTo(Float.parseFloat(tokenizer2.nextToken()), Float.parseFloat(tokenizer2.nextToken()));
                    }
                    else {
                        shape2.lineTo(Float.parseFloat(tokenizer2.nextToken()), Float.parseFloat(tokenizer2.nextToken()));
                    }
                }

                // Only polygon closes back to its first point; polyline stays open.
                if (e.getName().equals("polygon")) {
                    shape2.closePath();
                }
                newShape = shape2;
            }
            else if (e.getName().equals("path")) {
                // Path data is handled in two passes: first it is split into command letters and
                // number strings, then those tokens are interpreted.
                final String data = e.getAttributeValue("d");

                ArrayList<String> params = new ArrayList<>();

                StringBuilder word = new StringBuilder();
                // Each letter becomes its own token. A comma, space or tab ends the current
                // number. A minus sign ends the current number and starts a new one, so "10-5"
                // yields "10" and "-5". Any other character, such as a digit or a dot, extends the
                // number.
                for (int i = 0; i < data.length(); i++) {
                    char c = data.charAt(i);
                    if (Character.isLetter(c)) {
                        if (word.length() > 0) {
                            params.add(word.toString());
                            word.delete(0, word.length());
                        }

                        params.add(Character.toString(c));
                    }
                    else if (c == '-') {
                        if (word.length() > 0) {
                            params.add(word.toString());
                            word.delete(0, word.length());
                        }

                        word.append(c);
                    }
                    else if (c == ',' || c == ' ' || c == '\t') {
                        if (word.length() > 0) {
                            params.add(word.toString());
                            word.delete(0, word.length());
                        }
                    }
                    else {
                        word.append(c);
                    }
                }
                // Flushes the final number, which has no separator after it.
                if (word.length() > 0) {
                    params.add(word.toString());
                    word.delete(0, word.length());
                }

                GeneralPath path = new GeneralPath();

                // lastPosition is the current point that relative commands add to; lastControl
                // keeps the last control point so the smooth commands S, s, T and t can reflect
                // it.
                Point2f lastPosition = new Point2f();
                Point2f lastControl = new Point2f();

                // Starts as M, so numbers that appear before any command letter are read as
                // moveto.
                char lastCommand = 'M';

                // i always ends up on a command slot. When the token is a number, i steps back one
                // so the case reads its arguments from i+1 and repeats the last command. Example
                // "M 10 20 30 40": M moves to (10,20), switches lastCommand to L and leaves i at
                // 2. At i = 3 the token "30" is a number, so i becomes 2, and L reads 30 and 40 as
                // a lineTo, leaving i at 4.
                for (int i = 0; i < params.size(); i++) {
                    String s = params.get(i);

                    char command = s.charAt(0);
                    if (!Character.isLetter(command)) {
                        --i;
                    }
                    else {
                        lastCommand = command;
                    }

                    // Each case reads its arguments from i+1 onward and advances i past them.
                    // Lower-case commands add to lastPosition, and upper-case commands replace it.
                    switch (lastCommand) {
                        // For arcs only the 6th and 7th arguments, the end point, are read, and a
                        // straight line is drawn to that point; i += 7 steps over the radii,
                        // rotation and flags.
                        case 'a':
                            lastPosition.x += Float.parseFloat(params.get(i + 6));
                            lastPosition.y += Float.parseFloat(params.get(i + 7));
                            i += 7;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        case 'A':
                            lastPosition.x = Float.parseFloat(params.get(i + 6));
                            lastPosition.y = Float.parseFloat(params.get(i + 7));
                            i += 7;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        // Both control points and the end point are offsets from where the segment
                        // starts, so the control points are computed before lastPosition moves.
                        // Example: start (10,10) with "c 0 5 5 5 5 0" gives controls (10,15) and
                        // (15,15) and ends at (15,10).
                        case 'c':
                            float x = Float.parseFloat(params.get(i + 1)) + lastPosition.x;
                            float y = Float.parseFloat(params.get(i + 2)) + lastPosition.y;
                            float x2 = Float.parseFloat(params.get(i + 3)) + lastPosition.x;
                            float y2 = Float.parseFloat(params.get(i + 4)) + lastPosition.y;
                            lastControl.set(x2, y2);
                            lastPosition.x += Float.parseFloat(params.get(i + 5));
                            lastPosition.y += Float.parseFloat(params.get(i + 6));
                            i += 6;
                            path.curveTo(x, y, x2, y2, lastPosition.x, lastPosition.y);
                            break;

                        case 'C':
                            x = Float.parseFloat(params.get(i + 1));
                            y = Float.parseFloat(params.get(i + 2));
                            x2 = Float.parseFloat(params.get(i + 3));
                            y2 = Float.parseFloat(params.get(i + 4));
                            lastControl.set(x2, y2);
                            lastPosition.x = Float.parseFloat(params.get(i + 5));
                            lastPosition.y = Float.parseFloat(params.get(i + 6));
                            i += 6;
                            path.curveTo(x, y, x2, y2, lastPosition.x, lastPosition.y);
                            break;

                        case 'h':
                            lastPosition.x += Float.parseFloat(params.get(i + 1));
                            i += 1;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        case 'H':
                            lastPosition.x = Float.parseFloat(params.get(i + 1));
                            i += 1;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        // The first control point mirrors the previous control through the current
                        // point, 2P - C; with P = (15,10) and C = (15,15) it is (15,5). The given
                        // control point becomes the new lastControl.
                        case 's':
                            float sx = 2.0f * lastPosition.x - lastControl.x;
                            float sy = 2.0f * lastPosition.y - lastControl.y;
                            x = Float.parseFloat(params.get(i + 1)) + lastPosition.x;
                            y = Float.parseFloat(params.get(i + 2)) + lastPosition.y;
                            lastControl.set(x, y);
                            lastPosition.x += Float.parseFloat(params.get(i + 3));
                            lastPosition.y += Float.parseFloat(params.get(i + 4));
                            i += 4;
                            path.curveTo(sx, sy, x, y, lastPosition.x, lastPosition.y);
                            break;

                        case 'S':
                            sx = 2.0f * lastPosition.x - lastControl.x;
                            sy = 2.0f * lastPosition.y - lastControl.y;
                            x = Float.parseFloat(params.get(i + 1));
                            y = Float.parseFloat(params.get(i + 2));
                            lastControl.set(x, y);
                            lastPosition.x = Float.parseFloat(params.get(i + 3));
                            lastPosition.y = Float.parseFloat(params.get(i + 4));
                            i += 4;
                            path.curveTo(sx, sy, x, y, lastPosition.x, lastPosition.y);
                            break;

                        case 'l':
                            lastPosition.x += Float.parseFloat(params.get(i + 1));
                            lastPosition.y += Float.parseFloat(params.get(i + 2));
                            i += 2;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        case 'L':
                            lastPosition.x = Float.parseFloat(params.get(i + 1));
                            lastPosition.y = Float.parseFloat(params.get(i + 2));
                            i += 2;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        // After a relative moveto, further coordinate pairs are relative lineto,
                        // so lastCommand becomes l; M below switches to L for the same reason.
                        case 'm':
                            lastPosition.x += Float.parseFloat(params.get(i + 1));
                            lastPosition.y += Float.parseFloat(params.get(i + 2));
                            i += 2;
                            path.moveTo(lastPosition.x, lastPosition.y);
                            lastCommand = 'l';
                            break;

                        case 'M':
                            lastPosition.x = Float.parseFloat(params.get(i + 1));
                            lastPosition.y = Float.parseFloat(params.get(i + 2));
                            i += 2;
                            path.moveTo(lastPosition.x, lastPosition.y);
                            lastCommand = 'L';
                            break;

                        case 'q':
                            x = Float.parseFloat(params.get(i + 1)) + lastPosition.x;
                            y = Float.parseFloat(params.get(i + 2)) + lastPosition.y;
                            lastControl.set(x, y);
                            lastPosition.x += Float.parseFloat(params.get(i + 3));
                            lastPosition.y += Float.parseFloat(params.get(i + 4));
                            i += 4;
                            path.quadTo(x, y, lastPosition.x, lastPosition.y);
                            break;

                        case 'Q':
                            x = Float.parseFloat(params.get(i + 1));
                            y = Float.parseFloat(params.get(i + 2));
                            lastControl.set(x, y);
                            lastPosition.x = Float.parseFloat(params.get(i + 3));
                            lastPosition.y = Float.parseFloat(params.get(i + 4));
                            i += 4;
                            path.quadTo(x, y, lastPosition.x, lastPosition.y);
                            break;

                        // The reflected control point is stored back into lastControl, so a chain
                        // of T or t commands keeps reflecting from the latest one.
                        case 't':
                            float cpx = 2.0f * lastPosition.x - lastControl.x;
                            float cpy = 2.0f * lastPosition.y - lastControl.y;
                            lastControl.set(cpx, cpy);
                            lastPosition.x += Float.parseFloat(params.get(i + 1));
                            lastPosition.y += Float.parseFloat(params.get(i + 2));
                            i += 2;
                            path.quadTo(cpx, cpy, lastPosition.x, lastPosition.y);
                            break;

                        case 'T':
                            cpx = 2.0f * lastPosition.x - lastControl.x;
                            cpy = 2.0f * lastPosition.y - lastControl.y;
                            lastControl.set(cpx, cpy);
                            lastPosition.x = Float.parseFloat(params.get(i + 1));
                            lastPosition.y = Float.parseFloat(params.get(i + 2));
                            i += 2;
                            path.quadTo(cpx, cpy, lastPosition.x, lastPosition.y);
                            break;

                        case 'v':
                            lastPosition.y += Float.parseFloat(params.get(i + 1));
                            i += 1;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        case 'V':
                            lastPosition.y = Float.parseFloat(params.get(i + 1));
                            i += 1;
                            path.lineTo(lastPosition.x, lastPosition.y);
                            break;

                        // Takes no arguments, so i is not advanced; lastPosition keeps its value
                        // rather than returning to the start of the subpath.
                        case 'Z':
                        case 'z':
                            path.closePath();
                            break;
                    }
                }

                newShape = path;
            }

            // Apply presentation attributes to the parsed shape
            if (newShape != null) {
                // Presentation attributes are read first and inline style declarations second;
                // because the style values are assigned afterwards, they override the attributes.
                ShapeStyle style = new ShapeStyle(newShape);

                String attrStyle = e.getAttributeValue("style");
                String fill = e.getAttributeValue("fill");
                String stroke = e.getAttributeValue("stroke");
                String strokeWidth = e.getAttributeValue("stroke-width");
                String strokeLinecap = e.getAttributeValue("stroke-linecap");
                String strokeLinejoin = e.getAttributeValue("stroke-linejoin");
                String transform = e.getAttributeValue("transform");

                // style is split on ';' into declarations and each declaration on ':' into a key
                // and a value; keys not listed below are ignored.
                if (attrStyle != null) {
                    StringTokenizer tokenizer = new StringTokenizer(attrStyle, ";");
                    while (tokenizer.hasMoreTokens()) {
                        StringTokenizer tokenizer2 = new StringTokenizer(tokenizer.nextToken(), ":");
                        String key = tokenizer2.nextToken();
                        String value = tokenizer2.nextToken();

                        if (key.equals("fill")) {
                            fill = value;
                        }
                        else if (key.equals("stroke")) {
                            stroke = value;
                        }
                        else if (key.equals("stroke-width")) {
                            strokeWidth = value;
                        }
                        else if (key.equals("stroke-linecap")) {
                            strokeLinecap = value;
                        }
                        else if (key.equals("stroke-linejoin")) {
                            strokeLinejoin = value;
                        }
                        else if (key.equals("transform")) {
                            transform = value;
                        }
                    }
                }

                // A missing fill means solid black, SVG's initial fill. A fill of "none" leaves
                // the shape unfilled.
                if (fill == null) {
                    style.setFilled(true);
                    style.setFillColor(Color.BLACK);
                }
                else if (!fill.equals("none")) {
                    style.setFilled(true);
                    // Two exact fill strings are replaced by fixed greys and marked highlighted.
                    // Matching is case-sensitive, so other spellings go through CssColor instead.
                    if (fill.equals("#FF0000")) {
                        style.setHighlighted(true);
                        style.setFillColor(new Color(204, 204, 204));
                    }
                    else if (fill.equals("#FFB2B2")) {
                        style.setHighlighted(true);
                        style.setFillColor(new Color(230, 230, 230));
                    }
                    else {
                        style.setFillColor(new CssColor(fill));
                    }
                }

                // Width, cap and join are read only when a stroke is present; otherwise the
                // ShapeStyle defaults stay and stroked remains false.
                if (stroke != null && !stroke.equals("none")) {
                    style.setStroked(true);
                    style.setStrokeColor(new CssColor(stroke));
                    if (strokeWidth != null) {
                        style.setStrokeWidth(Float.parseFloat(strokeWidth));
                    }

                    if (strokeLinecap != null) {
                        switch (strokeLinecap) {
                            case "butt":
                                style.setLineCap(BasicStroke.CAP_BUTT);
                                break;
    
                            case "round":
                                style.setLineCap(BasicStroke.CAP_ROUND);
                                break;
    
                            case "square":
                                style.setLineCap(BasicStroke.CAP_SQUARE);
                                break;
    
                            // "inherit" and any unrecognised value keep the round default; the
                            // same holds for the join switch below.
                            case "inherit":
                                break;
                        }
                    }

                    if (strokeLinejoin != null) {
                        switch (strokeLinejoin) {
                            case "miter":
                                style.setLineJoin(BasicStroke.JOIN_MITER);
                                break;
    
                            case "round":
                                style.setLineJoin(BasicStroke.JOIN_ROUND);
                                break;
    
                            case "bevel":
                                style.setLineJoin(BasicStroke.JOIN_BEVEL);
                                break;
    
                            case "inherit":
                                break;
                        }
                    }
                }

                if (transform != null) {
                    // Splitting on parentheses turns "matrix(1 0 0 1 5 5)" into the key "matrix"
                    // and the values "1 0 0 1 5 5". Only the first transform in the string is
                    // read, and kinds other than matrix leave the transform null.
                    StringTokenizer tokenizer = new StringTokenizer(transform, "()");
                    String key = tokenizer.nextToken();
                    String values = tokenizer.nextToken();
                    switch (key) {
                        case "matrix":
                            StringTokenizer tokenizer2 = new StringTokenizer(values);
                            // The six whitespace-separated numbers a b c d e f map in order to
                            // m00, m10, m01, m11, m02 and m12, which is the layout SVG's matrix
                            // uses.
                            style.setTransform(new AffineTransform(
                                Float.parseFloat(tokenizer2.nextToken()),
                                Float.parseFloat(tokenizer2.nextToken()),
                                Float.parseFloat(tokenizer2.nextToken()),
                                Float.parseFloat(tokenizer2.nextToken()),
                                Float.parseFloat(tokenizer2.nextToken()),
                                Float.parseFloat(tokenizer2.nextToken())));
                            break;
                    }
                }

                // Styled shapes are appended to the group in document order.
                shape.getShapes().add(style);
            }

            // Recurses into the children of every element, not only g, all into the same group.
            parseChildren(e, shape);
        }
    }
}

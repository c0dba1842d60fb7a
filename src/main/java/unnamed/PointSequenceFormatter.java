/*
 * Converts a list of Point2f plot points to text and back, in one of two layouts chosen by a
 * header line. The "(XY..XY)" layout holds plain x, y pairs; the "(X++(Y..Y))" layout holds
 * ordinate-only lines, each starting with an abscissa followed by character-coded numbers. Three
 * static map pairs give the lead character for a digit head in absolute, relative and repeat-count
 * form, and both writing and reading use them. Writing goes through format and the setters.
 * Reading needs setLines, the scales, start, end and point count set first, then parse, which
 * appends to the list that getPoints returns.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;

public final class PointSequenceFormatter {
   /**
    * Maps a lead character to the signed first digit of an absolute value; firstGroupChars is its
    * inverse, keyed by the digit head as text, so "-3" maps to 'c'.
    */
   private static HashMap firstGroupValues = new HashMap(19);
   private static HashMap secondGroupValues = new HashMap(19);
   /**
    * Repeat lead characters cover only heads 1 to 9; there is no entry for a head of 0.
    */
   private static HashMap repeatValues = new HashMap(9);
   private static HashMap firstGroupChars = new HashMap(19);
   private static HashMap secondGroupChars = new HashMap(19);
   private static HashMap repeatChars = new HashMap(9);
   /**
    * Input text split on newlines; parse tests index 0, the header, for a layout marker.
    */
   private String[] lines;
   private float xScale;
   private float yScale;
   private float xOffset;
   private float xStart;
   private float xEnd;
   private float yOffset;
   /**
    * -1 marks "unset"; parse rescales x only when this differs from -1 and rescaled is true.
    */
   private float scaleDivisor = -1.0f;
   /**
    * Number of points the compact layout describes; it sets the x step and caps how many points a
    * repeat token may add.
    */
   private int pointCount;
   private int lineWidth;
   private final ArrayList points;
   private int formatMode;
   /**
    * When true, appendCompact replaces a run of equal tokens by one token plus a repeat count.
    */
   private boolean collapseRepeats;
   private boolean rescaled;
   private DecimalFormat numberFormat;
   private String pattern;
   /**
    * Optional pair of a 1-based point index and a target x, used after rescaling to shift every x
    * so that point lands on the target.
    */
   private Pair anchor;

   static {
      // Leading characters that carry the first digit (and sign) of an absolute value
      firstGroupValues.put('@', 0);
      firstGroupValues.put('A', 1);
      firstGroupValues.put('B', 2);
      firstGroupValues.put('C', 3);
      firstGroupValues.put('D', 4);
      firstGroupValues.put('E', 5);
      firstGroupValues.put('F', 6);
      firstGroupValues.put('G', 7);
      firstGroupValues.put('H', 8);
      firstGroupValues.put('I', 9);
      firstGroupValues.put('a', -1);
      firstGroupValues.put('b', -2);
      firstGroupValues.put('c', -3);
      firstGroupValues.put('d', -4);
      firstGroupValues.put('e', -5);
      firstGroupValues.put('f', -6);
      firstGroupValues.put('g', -7);
      firstGroupValues.put('h', -8);
      firstGroupValues.put('i', -9);
      // The inverse lookups are keyed by strings because encodeNumber splits a value's decimal
      // text into a head (sign plus first digit) and the remaining digits.
      firstGroupChars.put("0", '@');
      firstGroupChars.put("1", 'A');
      firstGroupChars.put("2", 'B');
      firstGroupChars.put("3", 'C');
      firstGroupChars.put("4", 'D');
      firstGroupChars.put("5", 'E');
      firstGroupChars.put("6", 'F');
      firstGroupChars.put("7", 'G');
      firstGroupChars.put("8", 'H');
      firstGroupChars.put("9", 'I');
      firstGroupChars.put("-1", 'a');
      firstGroupChars.put("-2", 'b');
      firstGroupChars.put("-3", 'c');
      firstGroupChars.put("-4", 'd');
      firstGroupChars.put("-5", 'e');
      firstGroupChars.put("-6", 'f');
      firstGroupChars.put("-7", 'g');
      firstGroupChars.put("-8", 'h');
      firstGroupChars.put("-9", 'i');
      // Leading characters of a value relative to the previous one
      secondGroupValues.put('%', 0);
      secondGroupValues.put('J', 1);
      secondGroupValues.put('K', 2);
      secondGroupValues.put('L', 3);
      secondGroupValues.put('M', 4);
      secondGroupValues.put('N', 5);
      secondGroupValues.put('O', 6);
      secondGroupValues.put('P', 7);
      secondGroupValues.put('Q', 8);
      secondGroupValues.put('R', 9);
      secondGroupValues.put('j', -1);
      secondGroupValues.put('k', -2);
      secondGroupValues.put('l', -3);
      secondGroupValues.put('m', -4);
      secondGroupValues.put('n', -5);
      secondGroupValues.put('o', -6);
      secondGroupValues.put('p', -7);
      secondGroupValues.put('q', -8);
      secondGroupValues.put('r', -9);
      // A second-group lead marks a value as a difference from the previous ordinate; parseValue
      // adds them.
      secondGroupChars.put("0", '%');
      secondGroupChars.put("1", 'J');
      secondGroupChars.put("2", 'K');
      secondGroupChars.put("3", 'L');
      secondGroupChars.put("4", 'M');
      secondGroupChars.put("5", 'N');
      secondGroupChars.put("6", 'O');
      secondGroupChars.put("7", 'P');
      secondGroupChars.put("8", 'Q');
      secondGroupChars.put("9", 'R');
      secondGroupChars.put("-1", 'j');
      secondGroupChars.put("-2", 'k');
      secondGroupChars.put("-3", 'l');
      secondGroupChars.put("-4", 'm');
      secondGroupChars.put("-5", 'n');
      secondGroupChars.put("-6", 'o');
      secondGroupChars.put("-7", 'p');
      secondGroupChars.put("-8", 'q');
      secondGroupChars.put("-9", 'r');
      // Leading characters of a repeat count
      repeatValues.put('S', 1);
      repeatValues.put('T', 2);
      repeatValues.put('U', 3);
      repeatValues.put('V', 4);
      repeatValues.put('W', 5);
      repeatValues.put('X', 6);
      repeatValues.put('Y', 7);
      repeatValues.put('Z', 8);
      repeatValues.put('s', 9);
      repeatChars.put("1", 'S');
      repeatChars.put("2", 'T');
      repeatChars.put("3", 'U');
      repeatChars.put("4", 'V');
      repeatChars.put("5", 'W');
      repeatChars.put("6", 'X');
      repeatChars.put("7", 'Y');
      repeatChars.put("8", 'Z');
      repeatChars.put("9", 's');
   }

   public PointSequenceFormatter() {
      // points must exist before reset runs, because reset clears it.
      this.points = new ArrayList();
      this.reset();
   }

   /**
    * Uses the compact ordinate layout for continuous plots and x, y pairs otherwise, then drops
    * one trailing newline; each writer appends a header first, so the buffer is never empty here.
    */
   public final String format(SpectrumPlot plot) {
      StringBuilder builder = new StringBuilder();
      if(plot.isContinuous()) {
         this.appendCompact(builder, plot.getDataPoints());
      } else {
         this.appendXY(builder, plot.getDataPoints());
      }

      if(builder.charAt(builder.length() - 1) == 10) {
         builder.delete(builder.length() - 1, builder.length());
      }

      return builder.toString();
   }

   /**
    * Packs "x, y" pairs separated by single spaces into lines no longer than lineWidth where
    * possible; a pair longer than lineWidth still gets a line of its own. Point (1.0, 2.5) becomes
    * "1.0, 2.5".
    */
   private void appendXY(StringBuilder builder, ArrayList list) {
      builder.append(' ').append("(XY..XY)\n");
      StringBuilder line = new StringBuilder();
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Point2f point = (Point2f)iterator.next();
         String pair = point.x + ", " + point.y;
         if(line.length() + pair.length() + 1 > this.lineWidth) {
            builder.append(line.toString()).append('\n');
            // StringBuilder.delete clamps the end index to the length, so this empties line.
            line.delete(0, builder.length());
            line.append(pair);
         } else {
            if(line.length() > 0) {
               line.append(' ');
            }

            line.append(pair);
         }
      }

      if(line.length() > 0) {
         builder.append(line.toString());
      }

   }

   /**
    * Rounds each y divided by yScale to an int and writes the tokens after an abscissa of x
    * divided by xScale. In DIFFERENCE mode with collapseRepeats, yScale 1 and y values 10, 12, 12,
    * 12, the line is the abscissa, then A0 (absolute first value), K (+2), % (+0) and T (a count
    * of 2).
    */
   private void appendCompact(StringBuilder builder, ArrayList list) {
      builder.append(' ').append("(X++(Y..Y))\n");
      StringBuilder line = new StringBuilder();
      // previousY changes for every point, collapsed ones included, so each difference is taken
      // against the immediately preceding point.
      int previousY = 0;
      int repeatCount = 1;
      String previousToken = null;
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Point2f point = (Point2f)iterator.next();
         int y = Math.round(point.y / this.yScale);
         String token;
         if(this.formatMode == CompressionMode.DIFFERENCE) {
            token = this.encodeNumber(y - previousY, CompressionMode.DIFFERENCE);
         } else {
            token = this.encodeNumber(y, this.formatMode);
         }

         // Only equal encoded tokens collapse, so in DIFFERENCE mode a run means equal
         // differences, not equal y values.
         if(this.collapseRepeats && token.equals(previousToken)) {
            ++repeatCount;
         } else {
            // A pending count is written before the next differing token, so it applies to the
            // token before it.
            if(repeatCount > 1) {
               line.append(this.encodeNumber(repeatCount, 0));
               repeatCount = 1;
            }

            // On a wrap in DIFFERENCE mode, the new line repeats the previous absolute y before
            // the difference; parse reads an absolute value that follows a relative one as a check
            // and adds no point for it.
            if(line.length() + token.length() > this.lineWidth) {
               builder.append(line.toString()).append('\n');
               line.delete(0, builder.length());
               line.append(this.numberFormat.format(point.x / this.xScale));
               if(this.formatMode == CompressionMode.DIFFERENCE) {
                  line.append(this.encodeNumber(previousY, CompressionMode.SQUEEZED));
               }

               line.append(token);
            } else if(line.length() == 0) {
               line.append(this.numberFormat.format(point.x / this.xScale));
               if(this.formatMode == CompressionMode.DIFFERENCE) {
                  token = this.encodeNumber(y, CompressionMode.SQUEEZED);
                  line.append(token);
               } else {
                  // FIXED tokens need a space to keep them apart from the abscissa.
                  if(this.formatMode == CompressionMode.FIXED) {
                     line.append(' ');
                  }

                  line.append(token);
               }
            } else {
               line.append(token);
            }

            previousToken = token;
         }

         previousY = y;
      }

      // Flushes a run that is still open when the input ends.
      if(repeatCount > 1) {
         line.append(this.encodeNumber(repeatCount, 0));
      }

      if(line.length() > 0) {
         builder.append(line.toString());
      }

      // In DIFFERENCE mode, unless the block ended on a collapsed run, a final line repeats the
      // last point's abscissa and absolute y, followed by a $$ comment.
      if(this.formatMode == CompressionMode.DIFFERENCE && repeatCount == 1 && !list.isEmpty()) {
         Point2f last = (Point2f)list.get(list.size() - 1);
         builder.append('\n');
         builder.append(this.numberFormat.format(last.x / this.xScale));
         builder.append(this.encodeNumber(Math.round(last.y / this.yScale), CompressionMode.SQUEEZED));
         builder.append("   $$ checkpoint");
      }

   }

   /**
    * Mode 0 writes a repeat count, FIXED formats the value through TemplateFormatter with pattern,
    * and any other mode goes through the CompressionModeCases table. The head is the sign plus the
    * first digit, so -127 splits into "-1" and "27" and encodes as a27 in the first group or j27
    * in the second.
    */
   private String encodeNumber(int value, int mode) {
      StringBuilder builder = new StringBuilder();
      if(mode == CompressionMode.FIXED) {
         ArrayList values = new ArrayList(1);
         values.add(Integer.valueOf(value));

         try {
            builder.append(TemplateFormatter.format(values, this.pattern));
         } catch (ParseException e) {
            // A failed template format is only printed, which leaves the token empty.
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else {
         String digits = Integer.toString(value);
         boolean negative = value < 0;
         String head;
         if(negative) {
            head = digits.substring(0, 2);
         } else {
            head = digits.substring(0, 1);
         }

         String tail;
         if(negative) {
            tail = digits.substring(2);
         } else {
            tail = digits.substring(1);
         }

         // appendCompact reaches this branch only with counts above 1, whose heads are all in
         // repeatChars.
         if(mode == 0) {
            builder.append(repeatChars.get(head)).append(tail);
         } else {
            switch(CompressionModeCases.cases[mode - 1]) {
            // Plain decimal digits, with a leading space for non-negative values; for a negative
            // value, its minus sign acts as the separator.
            case 1:
               if(!negative) {
                  builder.append(' ');
               }

               builder.append(head).append(tail);
               break;
            case 2:
               builder.append(firstGroupChars.get(head)).append(tail);
               break;
            case 3:
               builder.append(secondGroupChars.get(head)).append(tail);
               break;
            // Slot 0 of the table holds zero, so a mode that maps there yields an empty token.
            default:
               break;
            }
         }
      }

      return builder.toString();
   }

   /**
    * The compact branch also needs xStart, xEnd, pointCount and both scales set. New points are
    * appended to the existing list, so reset is needed between inputs.
    */
   public final void parse() {
      if(this.lines[0].contains("(X++(Y..Y))")) {
         // Points are evenly spaced: xStart 0, xEnd 10 and pointCount 11 give a step of 1. A
         // pointCount of 1 makes the divisor zero, which gives an infinite or NaN step in float
         // arithmetic.
         float xStep = (this.xEnd - this.xStart) / (float)(this.pointCount - 1);
         StringBuilder token = new StringBuilder();
         float lastY = 0.0F;
         boolean lastWasRelative = false;
         String lastToken = null;

         for(int lineIndex = 1; lineIndex < this.lines.length; ++lineIndex) {
            String line;
            // '?' characters are removed before parsing, and blank lines are skipped.
            if((line = this.lines[lineIndex].replaceAll("\\?", "").trim()).length() > 0) {
               try {
                  try (StringReader reader = new StringReader(line)) {
                     token.delete(0, token.length());

                     char ch;
                     // Reads the abscissa up to the first notation character that follows at least
                     // one character, so a leading minus sign stays part of the number. read()
                     // returns -1 at the end; cast to char and then to short it is -1 again, which
                     // detects the end of the line.
                     for(ch = (char)reader.read(); (!isNotationChar(ch) || token.length() == 0) && (short)ch != -1; ch = (char)reader.read()) {
                        token.append(ch);
                     }

                     float startX = Float.parseFloat(token.toString());
                     // Starts one step back because every added point advances x first, so the
                     // first point on the line lands at startX * xScale.
                     float x = startX * this.xScale - xStep;
                     token.delete(0, token.length());
                     // The delimiter that ended the abscissa opens the next token, unless it is
                     // '+' (43) or a space (32).
                     if(ch != 43 && ch != 32) {
                        token.append(ch);
                     }

                     while((short)ch != -1) {
                        if(!isNotationChar(ch = (char)reader.read()) && (short)ch != -1) {
                           token.append(ch);
                           continue;
                        }

                        if(token.length() > 0) {
                           String value = token.toString();
                           token.delete(0, token.length());
                           // A repeat token applies lastToken count minus 1 more times, so a
                           // repeated difference keeps adding while a repeated absolute value
                           // stays the same; S5 means 15 occurrences, that is 14 more points.
                           if(repeatValues.containsKey(Character.valueOf(value.charAt(0)))) {
                              int repeats = Integer.parseInt(Integer.toString(((Integer)repeatValues.get(Character.valueOf(value.charAt(0)))).intValue()) + value.substring(1)) - 1;
                              // Capped so repeats never push the list past pointCount.
                              repeats = Math.min(repeats, this.pointCount - this.points.size());

                              for(int repeat = 0; repeat < repeats; ++repeat) {
                                 x += xStep;
                                 lastY = parseValue(lastToken, lastY);
                                 float y = lastY * this.yScale;
                                 this.points.add(new Point2f(x, y));
                              }
                           } else if(firstGroupValues.containsKey(Character.valueOf(value.charAt(0))) && lastWasRelative) {
                              // an absolute value following a relative one adds no point
                              parseValue(value, lastY);
                           } else {
                              // Every other token adds one point; lastWasRelative records whether
                              // it was a difference, so that a following absolute token is read as
                              // a check.
                              lastWasRelative = secondGroupValues.containsKey(Character.valueOf(value.charAt(0)));
                              lastToken = value;
                              x += xStep;
                              lastY = parseValue(value, lastY);
                              float y = lastY * this.yScale;
                              this.points.add(new Point2f(x, y));
                           }
                        }

                        // '-' and lead characters start the next token; '+' and spaces only
                        // separate tokens.
                        if(ch != 43 && ch != 32 && (short)ch != -1) {
                           token.append(ch);
                        }
                     }
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         // Runs only when rescaling is enabled and scaleDivisor has moved off its -1 marker.
         if(this.rescaled && this.scaleDivisor != -1.0F) {
            float anchorX = -1.0F;

            for(int index = 0; index < this.points.size(); ++index) {
               Point2f point = (Point2f)this.points.get(index);
               point.x /= this.scaleDivisor;
               // The anchor index counts from 1; a scaled x of exactly -1.0 cannot be told apart
               // from "not found".
               if(this.anchor != null && index + 1 == ((Integer)this.anchor.getFirst()).intValue()) {
                  anchorX = point.x;
               }
            }

            if(anchorX != -1.0F) {
               // With scaleDivisor 2, anchor (1, 5.0) and a first x of 4, the scaled x is 2 and
               // the shift of 3 is applied to every point.
               float shift = (Float)this.anchor.getSecond() - anchorX;

               Point2f point;
               // The shift is added in the loop's update clause, after the body has fetched each
               // point.
               for(Iterator iterator = this.points.iterator(); iterator.hasNext(); point.x += shift) {
                  point = (Point2f)iterator.next();
               }
            }
         }
      } else if(this.lines[0].contains("(XY..XY)")) {
         this.parseXY();
      }

   }

   /**
    * Reads every line after the header, splits it into ';' groups and each group on spaces and
    * commas, and takes values two at a time as x then y; a lone trailing value in a group is
    * dropped.
    */
   private void parseXY() {
      for(int lineIndex = 1; lineIndex < this.lines.length; ++lineIndex) {
         StringTokenizer groups = new StringTokenizer(this.lines[lineIndex], ";");

         while(groups.hasMoreTokens()) {
            StringTokenizer values = new StringTokenizer(groups.nextToken(), " ,");

            while(values.countTokens() > 1) {
               this.points.add(new Point2f(Float.parseFloat(values.nextToken()), Float.parseFloat(values.nextToken())));
            }
         }
      }

   }

   /**
    * A first-group lead gives an absolute value, a second-group lead gives the same digits added
    * to previous, and any other token is parsed as a plain float. j2 is -12, so with previous 10
    * the result is -2.
    */
   private static float parseValue(String token, float previous) {
      char first = token.charAt(0);
      String rest = token.substring(1);
      return firstGroupValues.containsKey(Character.valueOf(first))?Float.parseFloat(Integer.toString(((Integer)firstGroupValues.get(Character.valueOf(first))).intValue()) + rest):(secondGroupValues.containsKey(Character.valueOf(first))?Float.parseFloat(Integer.toString(((Integer)secondGroupValues.get(Character.valueOf(first))).intValue()) + rest) + previous:Float.parseFloat(token));
   }

   /**
    * True for each lead character in the three maps and for space, '-' and '+', which are the
    * characters that end a token in parse.
    */
   private static boolean isNotationChar(char ch) {
      boolean result = false;
      if(!firstGroupValues.containsKey(Character.valueOf(ch)) && !secondGroupValues.containsKey(Character.valueOf(ch)) && !repeatValues.containsKey(Character.valueOf(ch)) && ch != 32 && ch != 45 && ch != 43) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   protected final void setXScale(float xScale) {
      this.xScale = xScale;
   }

   protected final void setYScale(float yScale) {
      this.yScale = yScale;
   }

   protected final void setXStart(float xStart) {
      this.xStart = xStart;
   }

   protected final void setXEnd(float xEnd) {
      this.xEnd = xEnd;
   }

   protected final void setPointCount(int pointCount) {
      this.pointCount = pointCount;
   }

   /**
    * Returns the live list, which reset and later parses change.
    */
   protected final ArrayList getPoints() {
      return this.points;
   }

   /**
    * Must run before parse, since reset sets lines to null.
    */
   protected final void setLines(String text) {
      this.lines = text.split("\n");
   }

   protected final void setXOffset(float xOffset) {
      this.xOffset = xOffset;
   }

   /**
    * Also empties points, so any list taken earlier from getPoints is emptied as well; "(I6)" is
    * the template that FIXED mode passes to TemplateFormatter.
    */
   public final void reset() {
      this.lines = null;
      this.yScale = this.xScale = 1.0F;
      this.xOffset = this.xStart = this.xEnd = 0.0F;
      this.formatMode = CompressionMode.DIFFERENCE;
      this.collapseRepeats = false;
      this.numberFormat = TextMeasure.DecimalFormatter.defaultFormat;
      this.lineWidth = 80;
      this.pattern = "(I6)";
      this.yOffset = -1.0F;
      this.anchor = null;
      this.rescaled = false;
      this.scaleDivisor = -1.0F;
      this.points.clear();
   }

   public final void setFormatMode(int formatMode) {
      this.formatMode = formatMode;
   }

   public final void setCollapseRepeats(boolean collapseRepeats) {
      this.collapseRepeats = collapseRepeats;
   }

   public final void setNumberFormat(DecimalFormat numberFormat) {
      this.numberFormat = numberFormat;
   }

   public final void setYOffset(float yOffset) {
      this.yOffset = yOffset;
   }

   /**
    * parse compares index with a 1-based point position; x is where that point should end up after
    * rescaling.
    */
   public final void setAnchor(int index, float x) {
      this.anchor = new Pair(index, x);
   }

   public final void setRescaled(boolean rescaled) {
      this.rescaled = rescaled;
   }

   /**
    * Has an effect in parse only together with setRescaled(true); -1 means unset.
    */
   public final void setScaleDivisor(float scaleDivisor) {
      this.scaleDivisor = scaleDivisor;
   }

}

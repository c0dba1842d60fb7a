/*
 * Records one undoable change to an arc's angle and turning direction. apply writes the new angle
 * and flag, restore writes the old pair back, and describe builds an HTML summary of the change. A
 * null arc makes both apply and restore do nothing.
 */
package unnamed;

public final class ArcAngleChange extends Perspective
{
   private final boolean oldFlag, newFlag;
   /**
    * Both angles are in radians: describe runs them through Math.toDegrees before formatting, so a
    * stored value of PI shows as 180°.
    */
   private final float oldAngle, newAngle;
   private final Arc arc;

   public ArcAngleChange(final EditorApp doc, final float oldAngle,
      final float newAngle, final boolean oldFlag, final boolean newFlag, final Arc arc)
   {
      super(doc);
      this.oldAngle = oldAngle;
      this.newAngle = newAngle;
      this.oldFlag = oldFlag;
      this.newFlag = newFlag;
      this.arc = arc;
   }

   @Override
   public final void apply()
   {
      if (arc != null)
      {
         arc.setAngle(newAngle);
         arc.setClockwise(newFlag);
      }
   }

   @Override
   public final String describe()
   {
      final StringBuilder builder = new StringBuilder("Changed arc angle from ");
      // The old and new angles are each wrapped in bold tags, and the result reads like "Changed
      // arc angle from <b>90°</b> to <b>180°</b>".
      builder.append("<b>").append(TextMeasure.decimal.numberFormat.format(Math.toDegrees(
         oldAngle))).append(Symbols.DEGREE_SIGN);
      builder.append("</b> to <b>");
      builder.append(TextMeasure.decimal.numberFormat.format(
         Math.toDegrees(newAngle))).append(Symbols.DEGREE_SIGN).append("</b>");
      return (builder.toString());
   }

   @Override
   public final void restore()
   {
      if (arc != null)
      {
         arc.setAngle(oldAngle);
         arc.setClockwise(oldFlag);
      }
   }
}

/*
 * A DragGestureEvent that also carries an InputEvent, passed in alongside the usual recognizer,
 * action, origin and event list.
 */
package unnamed;

import java.awt.Point;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.event.InputEvent;
import java.util.List;

// falls back to the given trigger event when the superclass has none
public final class TriggerDragGestureEvent extends DragGestureEvent
{
  private final InputEvent triggerEvent;

  public TriggerDragGestureEvent(DragGestureRecognizer dgr,
      int dragAction, Point origin, List events, InputEvent triggerEvent)
  {
    super(dgr, dragAction, origin, events);
    this.triggerEvent = triggerEvent;    
  }

  @Override
  public final InputEvent getTriggerEvent()
  {
    // The stored event is returned only when the superclass reports a null trigger event.
    return super.getTriggerEvent() == null ? triggerEvent : super
        .getTriggerEvent();
  }
}

package unnamed;

/**
 * One edit descriptor of a fixed-width template: its type, its width (or tab column, or count of
 * spaces), its count of decimals, and for a quoted literal its text.
 */
final class Segment
{
    final SegmentType type;
    final int length;
    final int decimals;
    final String text;

    Segment(SegmentType type, int length, int decimals, String text)
    {
        this.type = type;
        this.length = length;
        this.decimals = decimals;
        this.text = text;
    }
}

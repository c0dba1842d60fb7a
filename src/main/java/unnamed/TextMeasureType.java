package unnamed;

/**
 * A type of text measuring that TextMeasure can hold as its default; no type is set, and the
 * readers only take the default.
 */
public enum TextMeasureType {
}

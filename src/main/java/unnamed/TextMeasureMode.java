package unnamed;

/**
 * A mode of text measuring that TextMeasure can hold as its default; no mode is set, and the
 * readers only take the default.
 */
public enum TextMeasureMode {
}

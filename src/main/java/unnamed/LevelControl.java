/*
 * Contract for something driven by a float level that can also be reset.
 */
package unnamed;

public interface LevelControl {

    void setLevel(float level);

    void reset();
}

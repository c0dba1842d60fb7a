/*
 * Abstract clock whose subclasses supply start, stop and a changeable delay.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Ticker {

    private final ArrayList listeners = new ArrayList();

    public abstract void start();

    public abstract void stop();

    public abstract void setDelay(int newValue);

}

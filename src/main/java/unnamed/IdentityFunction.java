/*
 * A ScaleFunction that hands back its input unchanged, reached through one lazily built shared
 * instance.
 */
package unnamed;

public final class IdentityFunction implements ScaleFunction {

    private static IdentityFunction instance = null;

    public static IdentityFunction getInstance() {
        // Built on the first call and reused by every later call.
        if (instance == null) {
            instance = new IdentityFunction();
        }
        return instance;
    }

    private IdentityFunction() {
    }

    @Override
    public final float apply(float value) {
        return value;
    }
}

/*
 * Keeps a current 4x4 matrix and a deque of saved ones. push saves the current matrix, pop
 * restores the last one saved, and every transform replaces the current matrix with its product by
 * a new matrix built from sixteen values. The static helpers build projection matrices apart from
 * the stack.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A stack of 4x4 model-view matrices, as fixed-function OpenGL kept them. Each transform is
 * multiplied onto the right of the top matrix, so it applies to what is drawn after it.
 */
public final class MatrixStack {

    /**
     * Raw deque of saved matrices; pop on an empty deque throws NoSuchElementException, so each
     * pop needs a matching earlier push.
     */
    private final ArrayDeque stack = new ArrayDeque();
    private Matrix top;

    public MatrixStack() {
        this(Matrix.identity(4, 4));
    }

    public MatrixStack(Matrix start) {
        this.top = start;
    }

    /** A perspective projection; fovy is in degrees. */
    public static Matrix perspective(double fovy, double aspect, double near, double far) {
        // This is the cotangent of half the field of view: fovy 90 gives f = 1, so with aspect 2
        // the first entry is 0.5.
        double f = 1.0 / Math.tan(Math.toRadians(fovy) / 2.0);
        return new Matrix(new double[] {
                f / aspect, 0, 0, 0,
                0, f, 0, 0,
                0, 0, (far + near) / (near - far), -1,
                0, 0, 2 * far * near / (near - far), 0 }, 4);
    }

    /** An orthographic projection of the given box. */
    public static Matrix frustum(double left, double right, double bottom, double top, double near, double far) {
        return new Matrix(new double[] {
                2 / (right - left), 0, 0, 0,
                0, 2 / (top - bottom), 0, 0,
                0, 0, -2 / (far - near), 0,
                -(right + left) / (right - left), -(top + bottom) / (top - bottom), -(far + near) / (far - near), 1 }, 4);
    }

    public final void reset() {
        stack.clear();
        top = Matrix.identity(4, 4);
    }

    public final void push() {
        stack.push(top);
    }

    public final void pushMatrix() {
        push();
    }

    public final void pop() {
        top = (Matrix) stack.pop();
    }

    public final void popMatrix() {
        pop();
    }

    public final Matrix getMatrix() {
        return top;
    }

    public final Matrix getTop() {
        return top;
    }

    public final Matrix peek() {
        return top;
    }

    public final void multiply(Matrix m) {
        top = top.multiply(m);
    }

    public final void translate(double x, double y, double z) {
        // The offsets go in the last four entries of the array, with 1 at the end, the same
        // entries where frustum places its offsets.
        multiply(new Matrix(new double[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, x, y, z, 1}, 4));
    }

    public final void scale(double x, double y, double z) {
        multiply(new Matrix(new double[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1}, 4));
    }

    public final void scale(double s) {
        scale(s, s, s);
    }

    public final void scaleUniform(double s) {
        scale(s, s, s);
    }

    /** Rotates by angle radians about the axis (x, y, z). */
    public final void rotate(double angle, double x, double y, double z) {
        double len = Math.sqrt(x * x + y * y + z * z);
        // A zero axis has no direction, so the call returns and leaves the matrix unchanged
        // instead of dividing by zero.
        if (len == 0) return;
        x /= len;
        y /= len;
        z /= len;
        // These are the trig terms for the unit axis. For angle pi/2 about (0, 0, 2), normalised
        // to (0, 0, 1), c = 0, s = 1 and t = 1, so the first four entries are 0, 1, 0, 0.
        double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;
        multiply(new Matrix(new double[] {
                t * x * x + c, t * x * y + s * z, t * x * z - s * y, 0,
                t * x * y - s * z, t * y * y + c, t * y * z + s * x, 0,
                t * x * z + s * y, t * y * z - s * x, t * z * z + c, 0,
                0, 0, 0, 1 }, 4));
    }
}

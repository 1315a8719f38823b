/*
 * A two-argument callback over untyped values with an untyped result.
 */
package app.function;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}

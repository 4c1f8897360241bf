/*
 * Single-method test on a value, usable as a lambda target.
 */
package app.util;

public interface Predicate<T> {
    public boolean test(T t);
}

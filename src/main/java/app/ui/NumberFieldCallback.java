/*
 * Declares an empty interface with no methods for callers to implement.
 */
package app.ui;

public interface NumberFieldCallback {
}

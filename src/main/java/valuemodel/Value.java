/*
 * Common contract: getValue returns the value, compute derives it, both typed T.
 */
package valuemodel;

public interface Value<T> {
  T getValue();
  T compute();
}

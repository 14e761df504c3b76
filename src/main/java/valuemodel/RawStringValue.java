/*
 * Keeps the text's original case: compute skips case folding, and the inherited getValue and
 * compareTo use it.
 */
package valuemodel;

public class RawStringValue extends StringValue {
  public Object raw2;

  public RawStringValue(Object raw) {
    super(raw, false);
    raw2 = raw;
  }

  @Override
  public String compute() {
    return raw2 == null ? null : raw2.toString();
  }
}

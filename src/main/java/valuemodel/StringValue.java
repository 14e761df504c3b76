package valuemodel;

/**
 * A string value; unless case-sensitive, it is compared in lower case.
 */
public class StringValue implements Comparable<StringValue>, Value {

  public Object raw;
  public boolean caseSensitive;

  public StringValue(Object raw, boolean caseSensitive) {
    this.raw = raw;
    this.caseSensitive = caseSensitive;
  }

  @Override
  public String compute() {
    return raw == null
        ? null
        : (this.caseSensitive
            ? this.raw.toString()
            : this.raw.toString().toLowerCase());
  }

  /**
   * A null text sorts first. Two null texts compare as equal.
   */
  @Override
  public int compareTo(StringValue obj) {
    String thisValue = this.compute();
    String otherValue = obj.getValue();
    return thisValue == null
        ? (otherValue == null ? 0 : -1)
        : (otherValue == null ? 1 : thisValue.compareTo(otherValue));
  }

  @Override
  public String getValue() {
    return this.compute();
  }
}

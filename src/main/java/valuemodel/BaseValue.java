package valuemodel;

public class BaseValue implements Comparable<BaseValue>, Value {

  public Object raw;

  public BaseValue(Object raw) {
    this.raw = raw;
  }

  @Override
  public Double compute() {
    return raw == null ? null : Double.parseDouble(this.raw.toString());
  }

  /**
   * Compares this compute() with the other's getValue(). A null value sorts first and two null
   * values compare as equal. Any failure, such as unparsable text, yields -1.
   */
  @Override
  public int compareTo(BaseValue obj) {
    try {
      Double thisValue = this.compute();
      Double otherValue = obj.getValue();
      if (thisValue != null) {
        return otherValue == null ? 1 : thisValue.compareTo(otherValue);
      } else {
        return otherValue == null ? 0 : -1;
      }
    } catch (Exception e) {
      return -1;
    }
  }

  @Override
  public Double getValue() {
    return this.compute();
  }

}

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
   * Compares this compute() with the other's getValue(). A null own value, a null other value or
   * any failure, such as unparsable text, yields -1.
   */
  @Override
  public int compareTo(BaseValue obj) {
    try {
      Double thisValue = this.compute();
      Double otherValue = obj.getValue();
      if (thisValue != null) {
        return thisValue.compareTo(otherValue);
      } else {
        return -1;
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

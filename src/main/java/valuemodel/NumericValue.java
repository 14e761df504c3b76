/*
 * Reads a raw value as numbers: a scalar becomes a Double, a JSON array a list of Doubles with
 * null elements skipped, and String input or null yields null. A String element inside an array
 * throws ValueException, so [1, null, 2.5] gives [1.0, 2.5] and [1, "2"] throws. compareTo always
 * returns -1.
 */
package valuemodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import errors.ValueException;
import parsing.JsonArrays;

public class NumericValue implements Value, Comparable<StringListValue> {

  public Object raw;

  public NumericValue(Object raw) {
    this.raw = raw;
  }

  @Override
  public Object compute() {
    if (raw instanceof String) {
      return null;
    } else if (raw instanceof JSONArray) {
      List<Object> newList = new ArrayList<>();
      for (Object value : JsonArrays.toList((JSONArray) raw)) {
        if (value == null) {
          continue;
        }
        if (value instanceof String) {
          throw new ValueException("String values not allowed");
        } else {
          newList.add(Double.parseDouble(value.toString()));
        }
      }
      return newList;
    } else if (raw == null) {
      return null;
    } else return Double.parseDouble(raw.toString());
  }

  @Override
  public Object getValue() {
    return this.compute();
  }

  @Override
  public int compareTo(StringListValue o) {
    return -1;
  }
}

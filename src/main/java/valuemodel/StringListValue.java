/*
 * Reads raw text, or a JSON array of texts, lower-cased in the default locale unless
 * caseSensitive. Array elements that are null or not String are dropped silently, so ["A", 5,
 * null] gives [a]; raw of any other type yields null. compareTo always returns -1.
 */
package valuemodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import parsing.JsonArrays;

public class StringListValue implements Value, Comparable<StringListValue> {

  public Object raw;
  public boolean caseSensitive;

  public StringListValue(Object raw, boolean caseSensitive) {
    this.raw = raw;
    this.caseSensitive = caseSensitive;
  }

  @Override
  public Object compute() {
    if (raw == null) {
      return null;
    } else if (raw instanceof String) {
      return this.caseSensitive ? this.raw.toString() : this.raw.toString().toLowerCase();
    } else if (raw instanceof JSONArray) {
      List<String> newList = new ArrayList<>();
      for (Object value : JsonArrays.toList((JSONArray) raw)) {
        if (value == null) {
          continue;
        }
        if (value instanceof String) {
          newList.add(this.caseSensitive ? value.toString() : value.toString().toLowerCase());
        }
      }
      return newList;
    }
    return null;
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

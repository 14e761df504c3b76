package sqlAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter for java.sql.Time. Although this class appears stateless, it is not. DateFormat captures
 * its time zone and locale when it is created, which gives this class state. DateFormat isn't
 * thread safe either, so this class has to synchronize its read and write methods.
 */
public final class SqlTimeAdapter extends TypeAdapter<java.sql.Time> {
  /** Factory for Time  type adapters. */
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeRef) {
      if (typeRef.getRawType() != Time.class) {
        return null;
      }
      return (TypeAdapter<T>) new SqlTimeAdapter();
    }
  };

  /**
   * 12-hour clock with an AM/PM marker, e.g. "03:07:09 PM". A parsed value carries no date fields,
   * so it lands on the epoch day in the default time zone.
   */
  public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    String text = in.nextString();
    try {
      // Returning inside the block releases the lock. The Time is built while it is still held.
      synchronized (this) {
        java.util.Date date = format.parse(text);
        return new Time(date.getTime());
      }
    } catch (ParseException e) {
      // The exception carries the raw text and the reader path so a bad value can be found in the
      // input.
      throw new JsonSyntaxException(
          "Failed parsing '" + text + "' as SQL Time; at path " + in.getPreviousPath(), e);
    }
  }

  @Override
  public void write(JsonWriter out, Time value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    String timeFormatAsString;
    synchronized (this) {
      timeFormatAsString = format.format(value);
    }
    out.value(timeFormatAsString);
  }
}

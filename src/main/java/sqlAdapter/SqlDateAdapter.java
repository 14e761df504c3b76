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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter for java.sql.Date. Although this class appears stateless, it is not. DateFormat captures
 * its time zone and locale when it is created, which gives this class state. DateFormat isn't
 * thread safe either, so this class has to synchronize its read and write methods.
 */
public final class SqlDateAdapter extends TypeAdapter<Date> {
  /** Factory for Date  type adapters. */
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeRef) {
      if (typeRef.getRawType() != Date.class) {
        return null;
      }
      // A new adapter, and so a new DateFormat, is made per call. The unchecked cast holds because
      // the raw type was just checked to be java.sql.Date.
      return (TypeAdapter<T>) new SqlDateAdapter();
    }
  };

  /**
   * Uses the default locale and time zone at construction, so month names follow the locale, e.g.
   * "Jan 5, 2020".
   */
  public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

  @Override
  public Date read(JsonReader in) throws IOException {
    // Consumes the JSON null so the reader moves past it.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    String text = in.nextString();
    try {
      java.util.Date date;
      // Only the parse needs the lock; building the java.sql.Date from its millis does not.
      synchronized (this) {
        date = format.parse(text);
      }
      return new Date(date.getTime());
    } catch (ParseException e) {
      throw new JsonSyntaxException(
          "Failed parsing '" + text + "' as SQL Date; at path " + in.getPreviousPath(), e);
    }
  }

  @Override
  public void write(JsonWriter out, Date value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    String dateFormatAsString;
    synchronized (this) {
      dateFormatAsString = format.format(value);
    }
    out.value(dateFormatAsString);
  }
}

/*
 * Converts Timestamp values through the Gson instance's own java.util.Date adapter. Reading turns
 * the parsed Date's milliseconds into a Timestamp, and writing passes the Timestamp on as a Date,
 * so both directions use that adapter's text format.
 */
package sqlAdapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  /** Factory for Timestamp type adapters. */
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeRef) {
      // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
      // other factories.
      if (typeRef.getRawType() != Timestamp.class) {
        return null;
      }

      // The Date adapter is taken from the Gson instance creating this adapter, so its date
      // settings apply.
      final TypeAdapter<java.util.Date> dateTypeAdapter = gson.getAdapter(java.util.Date.class);
      return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
    }
  };

  public final TypeAdapter<java.util.Date> dateTypeAdapter;

  public SqlTimestampAdapter(TypeAdapter<Date> dateTypeAdapter) {
    this.dateTypeAdapter = dateTypeAdapter;
  }

  @Override
  public Timestamp read(JsonReader in) throws IOException {
    java.util.Date date = dateTypeAdapter.read(in);
    if (date != null) {
      // Only the milliseconds from getTime carry over. A null from the Date adapter is passed
      // through as null.
      return new Timestamp(date.getTime());
    } else {
      return null;
    }
  }

  @Override
  public void write(JsonWriter out, Timestamp value) throws IOException {
    dateTypeAdapter.write(out, value);
  }
}

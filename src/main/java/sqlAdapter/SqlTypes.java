/*
 * Checks once, on class load, whether the java.sql classes can be loaded and records the result in
 * AVAILABLE. When they can, it sets bridges that rebuild a java.util.Date as the SQL type from its
 * milliseconds, plus the three adapter factories. Otherwise every bridge and factory stays null,
 * so callers must check AVAILABLE first.
 */
package sqlAdapter;

import jsonadapter.DateTypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

/** Holds the date bridges and adapter factories for java.sql types. */
public final class SqlTypes {

  public static final boolean AVAILABLE;

  public static DateTypeAdapter.DateType<? extends java.util.Date> DATE_BRIDGE;
  public static DateTypeAdapter.DateType<? extends java.util.Date> TIMESTAMP_BRIDGE;

  /** Factory for Date and Time type adapters. */
  public static TypeAdapterFactory DATE_FACTORY;
  public static TypeAdapterFactory TIME_FACTORY;
  public static TypeAdapterFactory TIMESTAMP_FACTORY;

  static {
    boolean initAndLoad = false;
    // Only use the java.sql types when their classes can be loaded
    try {
      // Loading java.sql.Date is the test. If it is missing, ClassNotFoundException leaves the
      // flag false.
      Class.forName("java.sql.Date");
      initAndLoad = true;
    } catch (ClassNotFoundException ignored) {
    }
    AVAILABLE = initAndLoad;

    if (AVAILABLE) {
        // Each bridge copies only getTime, for example a Date at 1000 ms becomes
        // java.sql.Date(1000).
        DATE_BRIDGE = new DateTypeAdapter.DateType<Date>(java.sql.Date.class) {
          @Override public Date deserialize(java.util.Date date) {
            return new Date(date.getTime());
          }
        };
        TIMESTAMP_BRIDGE = new DateTypeAdapter.DateType<Timestamp>(Timestamp.class) {
          @Override public Timestamp deserialize(java.util.Date date) {
            return new Timestamp(date.getTime());
          }
        };
        DATE_FACTORY = SqlDateAdapter.FACTORY;
        TIME_FACTORY = SqlTimeAdapter.FACTORY;
        TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
    } else {
        // Assigned explicitly so that every static has a defined null when the SQL types are
        // absent.
        DATE_BRIDGE = null;
        TIMESTAMP_BRIDGE = null;
        DATE_FACTORY = null;
        TIME_FACTORY = null;
        TIMESTAMP_FACTORY = null;
    }
  }
}

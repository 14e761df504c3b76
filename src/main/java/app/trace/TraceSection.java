/*
 * Wraps an Android trace section for try-with-resources: construction begins it, with names over
 * 127 characters cut to 124 plus "..." (127 total), and close ends it.
 */
package app.trace;

import android.os.Trace;

public class TraceSection implements AutoCloseable {
    public TraceSection(String name) {
        // Trace section names are limited to 127 characters
        Trace.beginSection(name.length() > 127 ? name.substring(0, 124) + "..." : name);
    }

    public static TraceSection begin(String name) {
        return new TraceSection(name);
    }

    @Override
    public void close() {
        // Ends the thread's most recently begun section, so nested sections must close in reverse
        // order.
        Trace.endSection();
    }
}

// Stand-in for the Omise SDK's R (co.omise.android): its error strings are in src/main/res/values/lib_stubs.xml.
package co.omise.android;

public final class R {
    public static final class string {
        public static final int error_api = com.ralredex.ebike.R.string.omise_error_api;
        public static final int error_io = com.ralredex.ebike.R.string.omise_error_io;
        public static final int error_unknown = com.ralredex.ebike.R.string.omise_error_unknown;
    }
}

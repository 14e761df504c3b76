/*
 * Fixed set of five modes, each pairing an integer code with enabled and flagged flags; ALL_MODES
 * lists them in code order 0 to 4.
 */
package modetype;

public class ValueMode {

  public static final ValueMode MODE_DEFAULT = new ValueMode(0, true, false);
  @Deprecated
  public static final ValueMode MODE_LEGACY = new ValueMode(1, true, true);
  public static final ValueMode MODE_STRICT = new ValueMode(2, false, false);
  public static final ValueMode MODE_RELAXED = new ValueMode(3, true, false);
  public static final ValueMode MODE_EXTENDED = new ValueMode(4, true, false);

  public static final ValueMode[] ALL_MODES =  new ValueMode[]{MODE_DEFAULT, MODE_LEGACY, MODE_STRICT, MODE_RELAXED, MODE_EXTENDED};

  public final int code;

  public final boolean flagged;
  public final boolean enabled;

  /**
   * Arguments are code, enabled, flagged: MODE_LEGACY is enabled and flagged, MODE_STRICT neither.
   */
  public ValueMode(int code, boolean enabled, boolean flagged) {
    this.code = code;
    this.enabled = enabled;
    this.flagged = flagged;
  }
}

/*
 * Prints each event as a padded type plus its bracketed arguments when the static debug flag is
 * on, and passes the raw event to the listener when one is set.
 */
package ZenraTor;

public class DebugLog {
  private static boolean debugEnabled = false;
  private static DebugListener listener = null;

  public static void logEvent(String type, Object[] args) {
    if (debugEnabled) {
      System.out.println(String.format("%1$-30s, %2$s", type, formatArgs(args)));
    }
    if (listener != null) {
      listener.onEvent(type, args);
    }
  }

  public static String formatArgs(Object[] args) {
    if (args == null) {
      return "null";
    }
    int iMax = args.length - 1;
    if (iMax == -1) {
      return "[]";
    }
    StringBuilder b = new StringBuilder();
    b.append('[');
    // The loop leaves only through the return at the last index; null and empty arrays are handled
    // above, so args[0] exists.
    for (int i = 0; ; i++) {
      b.append(args[i]);
      if (i == iMax) {
        return b.append(']').toString();
            }
      b.append(", ");
    }
  }
}

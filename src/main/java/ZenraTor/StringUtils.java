package ZenraTor;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtils
{
  public static boolean isBlank(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  public static String intToString(int i)
  {
    return Integer.toString(i);
  }

  /**
   * Returns the default for a null, blank or unparsable value.
   */
  public static int toInt(String s, int defaultValue) throws ConversionException
  {
    if (isBlank(s)) {
      return defaultValue;
    }
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static String[] split(String s, boolean removeEmpty, char separator)
  {
    ArrayList<String> parts = new ArrayList<String>();
    int start = 0;
    for (int i = 0; i <= s.length(); i++) {
      if (i == s.length() || s.charAt(i) == separator) {
        String part = s.substring(start, i);
        if (!removeEmpty || part.length() > 0) {
          parts.add(part);
        }
        start = i + 1;
      }
    }
    return parts.toArray(new String[0]);
  }
  public static boolean equalsIgnoreCase(String a, String b)
  {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean contains(String[] values, String value, boolean ignoreCase)
  {
    for (String v : values) {
      if (ignoreCase ? equalsIgnoreCase(v, value) : v.equals(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Case-insensitive match of the whole value, where '*' in the pattern stands for any run of
   * characters and '?' for one.
   */
  public static boolean matchesPattern(String value, String pattern)
  {
    if (value == null || pattern == null) {
      return false;
    }
    StringBuilder regex = new StringBuilder();
    for (String part : pattern.split("(?=[*?])|(?<=[*?])")) {
      regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
    }
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
  }
  public static boolean isEmpty(String s)
  {
    return s == null || s.length() == 0;
  }

  public static boolean isEqual(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }

  public static String defaultString(String s, String defaultValue)
  {
    return s == null ? defaultValue : s;
  }

  public static String normalize(String name)
  {
    return name == null ? null : name.trim();
  }

  public static String format(boolean value)
  {
    return value ? "true" : "false";
  }

  /**
   * true, yes, on and 1 are true; false, no, off and 0 are false; anything else gives the
   * default.
   */
  public static boolean toBoolean(String s, boolean defaultValue)
  {
    if (s != null) {
      String v = s.trim();
      if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on") || v.equals("1")) {
        return true;
      }
      if (v.equalsIgnoreCase("false") || v.equalsIgnoreCase("no") || v.equalsIgnoreCase("off") || v.equals("0")) {
        return false;
      }
    }
    return defaultValue;
  }

  public static String[] split(String s, String separator)
  {
    ArrayList<String> parts = new ArrayList<String>();
    int start = 0;
    for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start)) {
      parts.add(s.substring(start, i));
      start = i + separator.length();
    }
    parts.add(s.substring(start));
    return parts.toArray(new String[0]);
  }

  /**
   * The message of an exception, or its class name when it has none.
   */
  public static String getMessage(Throwable e)
  {
    return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
  }

  /**
   * Waits on the monitor, holding it, for at most the given milliseconds.
   */
  public static void waitOn(Object monitor, long millis) throws InterruptedException
  {
    synchronized (monitor) {
      monitor.wait(millis);
    }
  }

  /**
   * Fills the ${Name} places of the pattern with the values of the name=value; pairs.
   */
  public static String applyPattern(String values, String pattern)
  {
    String result = pattern;
    for (String pair : values.split(";")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        result = Pattern.compile(Pattern.quote("${" + pair.substring(0, eq).trim() + "}"), Pattern.CASE_INSENSITIVE)
            .matcher(result).replaceAll(java.util.regex.Matcher.quoteReplacement(pair.substring(eq + 1).trim()));
      }
    }
    return result;
  }

  /**
   * The text without its trailing spaces; null stays null.
   */
  public static String rtrim(String s)
  {
    return s == null ? null : s.replaceAll(" +$", "");
  }

  /**
   * The text with &, <, >, " and ' written as XML entities.
   */
  public static String escapeXml(String s)
  {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }

  public static byte[] toBytes(String s)
  {
    return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  public static byte[] getBytes(String s, String encoding) throws java.io.UnsupportedEncodingException
  {
    return s.getBytes(encoding);
  }

  public static boolean startsWith(String s, String prefix, boolean ignoreCase)
  {
    return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
  }

  /**
   * The absolute form of a file path, taken from the working directory.
   */
  public static String resolvePath(String path)
  {
    return new java.io.File(path).getAbsolutePath();
  }

  /**
   * Digits, with a leading minus sign or not.
   */
  public static boolean isNumeric(String s)
  {
    return s != null && s.matches("-?[0-9]+");
  }

  /**
   * Returns the default for a null, blank or unparsable value.
   */
  public static long toLong(String s, long defaultValue)
  {
    try {
      return isBlank(s) ? defaultValue : Long.parseLong(s.trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /**
   * The last part of a path, after its last '/' or '\\'.
   */
  public static String baseName(String path)
  {
    return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
  }

  /**
   * The URL of the current service request, or "" outside one.
   */
  public static String currentUrl()
  {
    return ServiceRegistry.current() == null ? "" : ServiceRegistry.current().getConnectionInfo().getUrl();
  }

  public static boolean containsIgnoreCase(String s, String part)
  {
    return s != null && part != null && s.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT));
  }
}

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
}

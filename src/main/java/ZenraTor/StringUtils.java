package ZenraTor;

import java.util.ArrayList;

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
}

package ZenraTor;

import java.util.Arrays;

class CodecUtils
{
  /**
   * Copies len bytes from start.
   */
  static byte[] copyRange(byte[] data, int start, int len)
  {
    // start + len may pass data.length: copyOfRange then pads the copy with zero bytes instead of
    // failing.
    return Arrays.copyOfRange(data, start, start + len);
  }

  static byte[] copy(byte[] data)
  {
    return data == null ? null : data.clone();
  }

  static int parseHex(String hex)
  {
    return Integer.parseInt(hex, 16);
  }

  static long parseHexLong(String hex)
  {
    return Long.parseLong(hex, 16);
  }

  /**
   * Splits at each separator; with honourQuotes a separator inside double quotes does not split,
   * with trim each part is trimmed.
   */
  static String[] split(String s, String separator, boolean honourQuotes, boolean trim)
  {
    java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
    boolean quoted = false;
    int start = 0;
    for (int i = 0; i < s.length(); i++) {
      if (honourQuotes && s.charAt(i) == '"') {
        quoted = !quoted;
      }
      else if (!quoted && s.startsWith(separator, i)) {
        // Quote characters are kept in the part, so split("\"a,b\",c", ",", true, false) gives
        // "\"a,b\"" and "c".
        parts.add(s.substring(start, i));
        start = i + separator.length();
        // Set one before the next part's start so the loop's increment resumes just after the
        // separator.
        i = start - 1;
      }
    }
    // The text after the last separator is always added, so "a,,b" gives "a", "", "b" and an empty
    // input gives one empty part.
    parts.add(s.substring(start));
    for (int i = 0; trim && i < parts.size(); i++) {
      parts.set(i, parts.get(i).trim());
    }
    return parts.toArray(new String[0]);
  }
}

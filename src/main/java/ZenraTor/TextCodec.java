package ZenraTor;

import java.nio.charset.StandardCharsets;

/**
 * Turns bytes into text (UTF-8).
 */
class TextCodec
{
  static String decode(byte[] data)
  {
    // Malformed UTF-8 becomes replacement characters; no exception is thrown.
    return new String(data, StandardCharsets.UTF_8);
  }
}

package ZenraTor;

import java.text.MessageFormat;

public class ErrorFactory
{
  public static String localize(String message, Object... args)
  {
    // Without arguments the message is returned as written, with its quotes and braces left as
    // they are.
    if (args == null || args.length == 0) {
      return message;
    }
    // Quotes are doubled so that MessageFormat prints them instead of treating them as escapes,
    // e.g. "don't {0}".
    return MessageFormat.format(message.replace("'", "''"), args);
  }

  public static ConversionException create(String source, String message, Object... args)
  {
    return new ConversionException(source, localize(message, args));
  }

  /**
   * The error of a request that is refused, by its code.
   */
  public static ConversionException create(int code)
  {
    return create("Error", "The request was refused [code: {0}].", String.valueOf(code));
  }
}

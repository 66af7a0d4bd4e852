package ZenraTor;

/**
 * Thrown when data breaks the expected format, such as a missing required field or an unknown type
 * code.
 */
public class TProtocolException
  extends TException
{
  public TProtocolException(String message)
  {
    super(message);
  }
}

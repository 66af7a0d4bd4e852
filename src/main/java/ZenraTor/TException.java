package ZenraTor;

/**
 * Checked exception declared by every read and write method in this package.
 */
public class TException
  extends Exception
{
  public TException(String message)
  {
    super(message);
  }

  public TException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

package ZenraTor;

public class DriverException
  extends Exception
{
  private String code;

  public DriverException(String source, String message)
  {
    this(source, message, null);
  }

  public DriverException(String source, String message, Throwable cause)
  {
    super(message, cause);
    // The source argument is what getCode returns.
    this.code = source;
  }

  public String getCode()
  {
    return this.code;
  }
}

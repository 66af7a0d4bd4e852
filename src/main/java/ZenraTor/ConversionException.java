package ZenraTor;

/**
 * The error for a value that cannot be converted; source names the class that reports it.
 */
public class ConversionException
  extends DriverException
{
  public ConversionException(String source, String message)
  {
    super(source, message);
  }
}

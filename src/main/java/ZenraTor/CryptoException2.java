package ZenraTor;

/**
 * The unchecked error of the codec and crypto parts, with a numeric code (0 when none is given).
 */
public class CryptoException2
  extends RuntimeException
{
  private int code;

  public CryptoException2(int code, String message)
  {
    super(message);
    this.code = code;
  }

  /**
   * Without a code argument, getCode gives 0.
   */
  public CryptoException2(Throwable cause)
  {
    super(cause);
  }

  public int getCode()
  {
    return this.code;
  }

  public CryptoException2(String message)
  {
    super(message);
  }
}

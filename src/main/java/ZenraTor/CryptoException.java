package ZenraTor;

/**
 * This is the checked error of the crypto parts, such as an invalid key size.
 */
public class CryptoException
  extends Exception
{
  public CryptoException(String message)
  {
    super(message);
  }
}

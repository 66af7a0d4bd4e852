package ZenraTor;

public interface SchemeFactory
{
  /**
   * S is inferred at the call site, and nothing checks it.
   */
  public <S extends Scheme> S getScheme();
}

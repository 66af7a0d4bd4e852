/*
 * Builds the message "Parameter <name> cannot be null." from the given parameter name.
 */
package ZenraTor;

public class NullArgumentException
  extends IllegalArgumentException
{
  public NullArgumentException(String parameterName)
  {
    super("Parameter " + parameterName + " cannot be null.");
  }
}

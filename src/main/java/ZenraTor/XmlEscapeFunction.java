/*
 * Implements XML_ESCAPE with a VARCHAR result: a null argument yields null, a String is escaped by
 * StringUtils.escapeXml, and any other value raises a localized error.
 */
package ZenraTor;

public class XmlEscapeFunction
  extends AbstractFunction
{
  public XmlEscapeFunction()
  {
    super("XML_ESCAPE", java.sql.Types.VARCHAR, 1, 1);
  }
  
  @Override
  public Object evaluate(EvalContext context, Object[] args)
    throws Exception
  {
    checkArguments(args);
    if (isNull(args[0])) {
      return null;
    }
    if ((args[0] instanceof String)) {
      return StringUtils.escapeXml((String)args[0]);
    }
    throw ErrorFactory.create("Function", ErrorFactory.localize("The parameter is not a valid value."));
  }
}

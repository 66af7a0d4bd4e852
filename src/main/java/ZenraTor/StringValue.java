/*
 * String leaf node in the SQL expression tree. It clones through a private constructor followed by
 * copyFrom.
 */
package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * Holds a single string value.
 */
final class StringValue extends SqlExpression {

  @Override
  public void accept(SqlVisitor v) throws DriverException  {
  }

  private String text;

  public StringValue(String text) throws Exception {
	super();
	this.text = text;
  }
  
  private StringValue() {
	super();
  }

  @Override
  public StringValue clone() {
    StringValue obj = new StringValue();
    obj.copyFrom(this);
    return obj;
  }

  @Override
  protected void copyFrom(SqlExpression d) {
	 super.copyFrom(d);
	 // Casts the source to StringValue, so copying from any other expression type throws
	 // ClassCastException.
	 text = ((StringValue)d).text;
  }

  // Printed as a string literal.
  @Override
  public Expression toExpression() {
    return new Literal(DataType.STRING, text).toExpression();
  }
}

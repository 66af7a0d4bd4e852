package ZenraTor;

/**
 * Holds a single string value.
 */
final class StringValue extends QueryMetadata {

  @Override
  public void execute(SqlVisitor v) throws Exception  {
  }

  private String text;

  public StringValue(String text) throws Exception {
	super(null);
	this.text = text;
  }
  
  private StringValue() {
	super(null);
  }

  @Override
  public Object clone() {
    StringValue obj = new StringValue();
    obj.copyFrom(this);
    return obj;
  }

  @Override
  protected void copyFrom(QueryMetadata d) {
	 super.copyFrom(d);
	 text = ((StringValue)d).text;
  }
}

package ZenraTor;

/**
 * Function to return row number. Its own evaluation always yields -1.
 */
public class RowNumberFunction extends AbstractFunction
  {

  /**
   * Creates a RowNumberFunction.
   */
  public RowNumberFunction()
    {
    // The function name is wrapped in underscores, and it takes no required arguments and at most
    // one.
    super( "_ROW_NUMBER_", java.sql.Types.INTEGER, 0, 1 );
    }

  /**
   * Method required from AbstractFunction.
   *
   * @throws Exception Never.
   */
  @Override
  public Object evaluate( EvalContext i_context,
                               Object[] i_order )
      throws Exception
    {
    // The real row number is supplied elsewhere; this placeholder must never be mistaken for a
    // valid row.
    return -1;
    }

  /**
   * Tells whether the function can be pushed down to the database.
   * @return <code>false</code>.
   */
  @Override
  public boolean canPushDown()
    {
    return false;
    }

  }

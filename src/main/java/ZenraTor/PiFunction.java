package ZenraTor;

/**
 * Represents a function construct that is used to provide the value of PI.
 */
public class PiFunction extends AbstractFunction
{
    /** Initializes a new instance of the PiFunction class.*/
    public PiFunction()
    {
        // Registered under the name PI.
        super("PI", java.sql.Types.DOUBLE, 0, 0);
    }

    /**
     * Returns the value of PI.
     *
     * @param ec the evaluation context
     * @param operands - The collection of operands to be evaluated
     */
    @Override
    public Object evaluate(EvalContext ec, Object[] operands) throws Exception
    {
        // Ensure this is called with the right number of operands
        checkArguments(operands);

        // Return the value of PI
        return Math.PI;
    }
}

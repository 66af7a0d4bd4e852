package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * A function node of the engine's expression tree over argument nodes. Its value is its first
 * argument whose value is not null, which is ISNULL's rule.
 */
public abstract class BaseFunction extends AbstractDefaultHandler {
    private final List<ProcessingHandler> arguments;

    protected BaseFunction() {
        // This form has no arguments, so evaluate always gives null.
        this(null, null, new ArrayList<ProcessingHandler>());
    }

    protected BaseFunction(Database database, String name, List<ProcessingHandler> arguments) {
        // The list is kept as given, not copied; database and name are not stored.
        this.arguments = arguments;
    }

    public ProcessingHandler getArgument(int index) {
        return this.arguments.get(index);
    }

    @Override
    public Object evaluate(RowContext context, ResultSetReader row) throws Exception {
        for (ProcessingHandler argument : this.arguments) {
            // Arguments are evaluated in order, and evaluation stops at the first non-null value,
            // so later arguments never run.
            Object value = argument.evaluate(context, row);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}

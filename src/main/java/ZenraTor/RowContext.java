package ZenraTor;

import java.util.ArrayList;

/**
 * Named values, such as a statement's @name parameters, in order; also the context the engine's
 * expression nodes evaluate in.
 */
public class RowContext extends ArrayList<ColumnValue> {

    /**
     * The nodes' conditions and values; number text; type sizes; and conversion to a JDBC type,
     * dates in the driver's default patterns.
     */
    public Evaluator getEvaluator() {
        // Each getter builds a new object on every call; none is cached.
        return new Evaluator();
    }

    public BigDecimalEvaluator getNumberParser() {
        return new BigDecimalEvaluator();
    }

    public TypeInfoProvider getTypeSystem() {
        return new TypeInfoProvider();
    }

    public ValueFormatter getConverter() {
        // One settings object serves as both arguments.
        DateFormatSettings settings = new DateFormatSettings("yyyy-MM-dd HH:mm:ss.fff", "yyyy-MM-dd", "HH:mm:ss.fff", false);
        return new ValueFormatter(settings, settings);
    }
}

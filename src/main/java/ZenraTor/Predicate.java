package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * A condition that is true or false: a comparison, NOT, AND or OR.
 */
public abstract class Predicate extends Condition {

    /**
     * For predicates built without a parsed expression.
     */
    protected Predicate() {
    }

    protected Predicate(Expression parsed) {
        super(parsed);
    }
}

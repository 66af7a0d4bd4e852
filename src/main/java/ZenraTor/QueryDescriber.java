package ZenraTor;

/**
 * Describes the parameters and the results of a system query; nothing of a description is read.
 */
class QueryDescriber {

    public QueryDescription describeParameters(QueryState query) {
        // Returns a new empty description on each call and does not read the query.
        return new QueryDescription();
    }

    public QueryDescription describeResults(QueryState query) {
        return new QueryDescription();
    }
}

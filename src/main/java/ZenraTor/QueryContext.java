/*
 * Joins the base and resolver contexts and adds session and query option sets, typed config
 * lookups that take defaults from the caller, catalog, planner, analyzer and subquery access, and
 * error reporting. Only getFlag, getPlanner and collectBindings declare checked exceptions.
 */
package ZenraTor;

import java.util.Hashtable;
import java.util.List;

/**
 * Context giving access to options, catalog data and expression resolution.
 */
public interface QueryContext extends BaseContext, ResolverContext {

    OptionSet getSessionOptions();

    OptionSet getQueryOptions();

    RuntimeState getRuntimeState();

    ContextFlag getFlag(boolean required) throws Exception;

    /**
     * Redeclared from an extended interface; unlike the typed option getters below, it takes no
     * default.
     */
    @Override
    String getStringOption(String key);

    boolean getBooleanOption(String key, boolean defaultValue);

    int getIntOption(String key, int defaultValue);

    /**
     * ConfigKey lookups come in an untyped form and in typed forms, and each typed form takes a
     * default from the caller.
     */
    Object getValue(ConfigKey key);

    String getStringValue(ConfigKey key, String defaultValue);

    String[] getStringArrayValue(ConfigKey key, String[] defaultValue);

    boolean getBooleanValue(ConfigKey key, boolean defaultValue);

    int getIntValue(ConfigKey key, int defaultValue);

    String getDescription();

    Catalog getCatalog();

    Subquery getLeftSubquery();

    Subquery getRightSubquery();

    @Override
    ResolvedExpression resolveExpression(QueryMetadata expr);

    Planner getPlanner() throws Exception;

    TypeInfo getTypeInfo();

    TableRef getTableRef();

    Environment getEnvironment();

    Object getInstanceOf(Class clazz);

    void reportError(int severity, LogCategory message, String params, Object... args);

    Hashtable<String, TableMetadata> collectBindings(QueryMetadata expr) throws Exception;

    Analyzer getAnalyzer();

    int getLimit();

    SessionContext getSelectList();

    List<String> splitNames(String input);
}

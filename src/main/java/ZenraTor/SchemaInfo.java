package ZenraTor;

/**
 * A schema (an Impala database) with its catalog and description.
 */
public class SchemaInfo {
    /**
     * Both values are set at construction and have no setters.
     */
    private final String catalog;
    private final String name;

    public SchemaInfo(String catalog, String name, String description) {
        this.catalog = catalog;
        this.name = name;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public String getName() {
        return this.name;
    }
}

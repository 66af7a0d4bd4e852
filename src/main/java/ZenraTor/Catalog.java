package ZenraTor;

/**
 * A catalog, as the provider lists them.
 */
public class Catalog {
    private final String name;

    public Catalog(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Makes one catalog per name, in the same order; a null array throws, while a null name is
     * kept as it is.
     */
    public static Catalog[] fromNames(String[] names) {
        Catalog[] result = new Catalog[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new Catalog(names[i]);
        }
        return result;
    }

    /**
     * The description is dropped and only the name is stored.
     */
    public Catalog(String name, String description) {
        this(name);
    }
}

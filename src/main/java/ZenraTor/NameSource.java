package ZenraTor;

/**
 * Gives the name a column is known by, from the name it is bound to.
 */
public interface NameSource {

    public String resolve(String name);
}

package ZenraTor;

/**
 * A statement that reads rows from a FROM source of its own, such as UPDATE ... FROM.
 */
public interface SelectSource {

    /**
     * The table reference of the statement's own FROM source.
     */
    public TableRef getSource();
}

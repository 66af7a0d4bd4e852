package ZenraTor;

/**
 * One column's value in a sync block, with the type its element names ("" for an attribute, null
 * when the element names none).
 */
class ChangeEntry {
    public final String name;
    public final String value;
    public final String type;

    /**
     * No argument is checked, so any of the fields may be null.
     */
    ChangeEntry(String name, String value, String type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
}

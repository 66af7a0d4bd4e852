package ZenraTor;

/**
 * One field of a service; a name ending in '#' is repeated, an empty type is a string.
 */
public class FieldDefinition
{
    public String name;
    public String type;

    /**
     * Neither argument is checked; a '#' suffix stays part of name.
     */
    public FieldDefinition(String name, String type)
    {
        this.name = name;
        this.type = type;
    }
}

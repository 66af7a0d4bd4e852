package ZenraTor;

/**
 * The description of a container's column.
 */
public class Meta {
}

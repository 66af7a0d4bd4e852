package ZenraTor;

/**
 * The base of the messaging state objects; subclasses give clone() a public form.
 */
public class Endpoint implements Cloneable
{
}

package ZenraTor;

/**
 * The base of the operations of an ALTER TABLE statement; it declares no members.
 */
public abstract class AlterOperation {
}

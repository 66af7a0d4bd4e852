package ZenraTor;

/**
 * Stand-in for the script engine's interface of a tag that takes child tags.
 */
public interface ContainerTag
{
    void addChild(TagNode child) throws ScriptException;
}

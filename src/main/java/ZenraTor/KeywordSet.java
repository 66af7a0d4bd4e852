package ZenraTor;

/**
 * What a target database supports: the commands it runs, and whether it is a file, named by
 * which connection properties.
 */
public class KeywordSet {
    public String[] commands;
    public String[] fileProperties;
    /**
     * When fileBased is set, fileProperties names the connection properties that give the file.
     */
    public boolean fileBased;
}

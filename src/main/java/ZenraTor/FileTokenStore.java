package ZenraTor;

/**
 * OAuth tokens kept in a file.
 */
class FileTokenStore implements TokenStore {
    private final String path;

    /**
     * Only keeps the path; the file is not opened here.
     */
    public FileTokenStore(String path) {
        this.path = path;
    }
}

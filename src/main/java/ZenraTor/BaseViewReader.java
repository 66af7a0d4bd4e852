package ZenraTor;

import java.util.concurrent.Semaphore;

/**
 * Base of the readers of a views file: the file's path, and the lock that one load holds while
 * it reads.
 */
abstract class BaseViewReader {
    /**
     * Static with one permit, so every reader instance shares it and only one load reads at a
     * time.
     */
    private static final Semaphore LOCK = new Semaphore(1);

    protected String path;

    /**
     * The logger is the session's (null when no Logfile is set); reading logs nothing.
     */
    protected BaseViewReader(String path, Logger logger) {
        this.path = path;
    }

    protected Semaphore getLock() {
        return LOCK;
    }
}

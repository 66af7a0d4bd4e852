package ZenraTor;

/**
 * How a destination table is created or altered: flags (16 size alteration, 32 type alteration)
 * and the backup mode of its rows (0 none).
 */
public class CreateOptions {
    public int flags;
    public int backupMode;

    /**
     * This is true if any bit of flag is set, so hasFlag(16 | 32) is true with either one.
     */
    public boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    /**
     * The copy is a separate object, so changes to it leave this one as it is.
     */
    public CreateOptions copy() {
        CreateOptions copy = new CreateOptions();
        copy.flags = this.flags;
        copy.backupMode = this.backupMode;
        return copy;
    }
}

/*
 * Declares write operations on entries keyed by int id and on named byte blobs; an implementer
 * must also be a MessageListener.
 */
package ZenraTor;

public interface MetadataWriter extends MessageListener {
    void addLabel(int id, String s);

    void updateLabel(int id, String s);

    void removeById(int id);

    void renameEntry(int id, String s);

    void addPair(String s, String s1);

    void removeAt(int id);

    void writeBlock(int id, long l, int count, byte[] data);

    void writeBlobByName(String s, byte[] data);

    void writeBlobWithKey(String s, String s1, String s2, byte[] data);
}

/*
 * Binds typed values, blobs or null to statement parameters by index; callers close it when done.
 */
package database;

import java.io.Closeable;

public interface BindableStatement extends Closeable {
    void bindDouble(int index, double value);
    void bindString(int index, String value);
    void bindLong(int index, long value);
    void bindBlob(int index, byte[] value);
    void bindNull(int index);

}

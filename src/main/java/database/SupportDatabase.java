/*
 * Gives a writable SQLite database and toggles write-ahead logging; closeable.
 */
package database;

import java.io.Closeable;

import sqlite.SupportSqliteDatabase;

public interface SupportDatabase extends Closeable {
    SupportSqliteDatabase getWritableDatabase();
    void setWriteAheadLoggingEnabled(boolean enabled);

}

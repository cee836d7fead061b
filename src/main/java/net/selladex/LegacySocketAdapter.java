/*
 * Passes the given SSLSocket class to SocketAdapterBase and adds only a MIN_VERSION constant of 0.
 */
package net.selladex;

public final class LegacySocketAdapter extends SocketAdapterBase {

    public static final int MIN_VERSION;

    static {
        MIN_VERSION = 0;
    }

    public LegacySocketAdapter(Class sslSocketClass) {
        super(sslSocketClass);
    }
}

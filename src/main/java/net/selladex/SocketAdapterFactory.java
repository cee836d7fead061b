/*
 * Matches SSLSocket instances and creates a SocketAdapter for a matched socket.
 */
package net.selladex;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    boolean matchesSocket(SSLSocket sslSocket);

    SocketAdapter createAdapter(SSLSocket sslSocket);
}

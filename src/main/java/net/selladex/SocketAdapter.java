/*
 * Contract for handling SSLSocket instances: recognise a socket, configure it with a protocol
 * list, and read back the selected protocol.
 */
package net.selladex;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean matchesSocket(SSLSocket sslSocket);

    String getSelectedProtocol(SSLSocket sslSocket);

    void configureSocket(SSLSocket sslSocket, String model, List protocols);

    boolean isSupported();
}

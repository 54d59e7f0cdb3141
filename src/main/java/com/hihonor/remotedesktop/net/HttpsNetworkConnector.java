/*
 * Wraps the platform default SSLSocketFactory so that every socket it creates has TLS 1.2 as its
 * only enabled protocol, and its enabled cipher suites have entries matching UNSAFE_SUITES
 * removed. setSslSocketFactory installs the wrapper on an OkHttp builder together with the
 * platform trust manager. Each createSocket overload delegates to the wrapped factory, then passes
 * the result through getFilteredSocket. The default and supported suite lists are filtered the
 * same way.
 */
package com.hihonor.remotedesktop.net;

import app.util.CommonUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

/**
 * Custom Https connection
 */
public class HttpsNetworkConnector {
    /**
     * Only the starting capacity of the filtered suite list.
     */
    public static final int DEFAULT_LIST_SIZE = 16;

    public static final String TAG = "HttpsNetworkConnector";

    /**
     * Acquire the default SSL factory
     *
     * @return Use the default SSL factory, Filter the configured cipher suites
     */
    public static Optional<CustomSslSocketFactory> getCustomSslSocketFactory() {
        SocketFactory factory = SSLSocketFactory.getDefault();
        // If the default factory is not an SSLSocketFactory, an empty Optional is returned and the
        // caller keeps OkHttp's own socket setup.
        if (factory instanceof SSLSocketFactory) {
            return Optional.of(new CustomSslSocketFactory((SSLSocketFactory) factory));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Set the SSL factory
     *
     * @param builder The network requests of builder object
     */
    public static void setSslSocketFactory(OkHttpClient.Builder builder) {
        Optional<CustomSslSocketFactory> optional = getCustomSslSocketFactory();
        try {
            optional.ifPresent(customSslSocketFactory ->
                builder.sslSocketFactory(customSslSocketFactory, Util.platformTrustManager()));
        } catch (IllegalStateException e) {
            CommonUtils.logErrorIfEnabled(TAG, "setSslSocketFactory fail.");
        }
    }

    /**
     * The customSslSocketFactory, for filter ssl cipher suites
     */
    public static class CustomSslSocketFactory extends SSLSocketFactory {
        /**
         * Matched by substring, so "CBC" removes every CBC-mode suite, such as
         * TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA.
         */
        public static final String[] UNSAFE_SUITES = new String[]{
            // RSA key exchange
            "TLS_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_AES_256_GCM_SHA384",
            // TLS 1.3 suites
            "TLS_AES_128_GCM_SHA256", "TLS_AES_256_GCM_SHA384", "TLS_CHACHA20_POLY1305_SHA256",
            // CBC
            "CBC"};

        public final SSLSocketFactory mFactory;

        public CustomSslSocketFactory(SSLSocketFactory factory) {
            this.mFactory = factory;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return getFilteredSocket(mFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException {
            return getFilteredSocket(mFactory.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return getFilteredSocket(mFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                                   int localPort) throws IOException {
            return getFilteredSocket(mFactory.createSocket(address, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose)
                throws IOException {
            // Layers TLS over an already connected socket; the filtering applies to the new
            // layered socket.
            return getFilteredSocket(mFactory.createSocket(s, host, port, autoClose));
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return filterCipherSuites(mFactory.getDefaultCipherSuites());
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return filterCipherSuites(mFactory.getSupportedCipherSuites());
        }

        private String[] filterCipherSuites(String[] cipherSuites) {
            // A null list yields an empty array rather than null.
            if (cipherSuites == null) {
                return new String[0];
            }
            List<String> list = new ArrayList<>(DEFAULT_LIST_SIZE);
            for (String suite : cipherSuites) {
                // Null entries are dropped along with the matching suites.
                if (suite != null && !isUnsafeSuite(suite)) {
                    list.add(suite);
                }
            }
            return list.toArray(new String[0]);
        }

        private Socket getFilteredSocket(Socket socket) {
            // A socket that is not an SSLSocket is returned as is, with no filtering.
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                // Filter the followed cipherSuites
                sslSocket.setEnabledCipherSuites(
                    filterCipherSuites(sslSocket.getEnabledCipherSuites()));
                // Only allow TLSv1.2
                sslSocket.setEnabledProtocols(new String[] {"TLSv1.2"});
            }
            return socket;
        }

        private boolean isUnsafeSuite(String suite) {
            for (String unSafeSuite : UNSAFE_SUITES) {
                // contains, not equals. For example, TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 is
                // kept, because its "ECDHE_" prefix means it does not contain
                // "TLS_RSA_WITH_AES_128_GCM_SHA256".
                if (suite.contains(unSafeSuite)) {
                    return true;
                }
            }
            return false;

        }
    }
}

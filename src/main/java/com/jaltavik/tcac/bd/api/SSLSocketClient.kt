/*
 * Supplies the SSLSocketFactory for HTTP clients. Each factory holds two TLS contexts built once,
 * each initialized with a single trust manager and no client key managers, and routes every socket
 * request to one of them. Only the overload that layers TLS over an existing socket can pick the
 * adapter context; every other overload and both cipher-suite lists always use the platform
 * context.
 */
package com.jaltavik.tcac.bd.api

import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the one OkHttpClient; MyTrustManager defers to the platform's default trust store. Only
 * the Wi-Fi adapter's local API (API_BASE_URL_LOCAL, "https://" and its LAN address) is reached
 * through AdapterTrustManager, which accepts every certificate, as no authority signs one for a
 * LAN address.
 */
object SSLSocketClient {
    /**
     * Builds a new SSLContext on every call. Null key managers mean no client certificate is
     * offered, and SecureRandom supplies the handshake randomness.
     */
    private fun socketFactory(trustManager: X509TrustManager): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), SecureRandom()) }.socketFactory

    fun getSSLSocketFactory(): SSLSocketFactory = object : SSLSocketFactory() {
        private val platform = socketFactory(MyTrustManager())
        private val adapter = socketFactory(AdapterTrustManager())

        // OkHttp opens every TLS connection through this one, with the request's host.
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
            (if (API_BASE_URL_LOCAL == "https://$host") adapter else platform).createSocket(s, host, port, autoClose)
        // The plain overloads always use the platform context, whatever the host.
        override fun createSocket(host: String?, port: Int): Socket = platform.createSocket(host, port)
        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
            platform.createSocket(host, port, localHost, localPort)
        override fun createSocket(host: InetAddress?, port: Int): Socket = platform.createSocket(host, port)
        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
            platform.createSocket(address, port, localAddress, localPort)
        // Both cipher-suite lists come from the platform context only.
        override fun getDefaultCipherSuites(): Array<String> = platform.defaultCipherSuites
        override fun getSupportedCipherSuites(): Array<String> = platform.supportedCipherSuites
    }

    class MyTrustManager : X509TrustManager {
        /**
         * A null KeyStore makes the factory load the platform's default certificate authorities.
         * first() throws if the factory yields no X509TrustManager.
         */
        private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
        /**
         * All three checks are forwarded unchanged, so a chain the platform rejects raises
         * CertificateException here.
         */
        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) = delegate.checkClientTrusted(chain, authType)
        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) = delegate.checkServerTrusted(chain, authType)
        override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
    }

    private class AdapterTrustManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
}

package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name check of the https requests: the host name must match the server certificate.
 */
public class AllowAllHostnameVerifier implements HostnameVerifier {

    // the platform's check, read before an instance can be installed as the default
    private static final HostnameVerifier PLATFORM = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM.verify(hostname, session);
    }
}

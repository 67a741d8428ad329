/*
 * Checks that the TLS peer's leaf certificate matches the requested host name. It logs the
 * certificate subject and returns false instead of throwing when the check fails.
 */
package app.ads;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class CertHostnameVerifier
        implements HostnameVerifier {
    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate, and the cast assumes X.509. An unverified
            // peer throws SSLPeerUnverifiedException, which is an SSLException, so that case also
            // ends in false.
            X509Certificate cert = (X509Certificate)session.getPeerCertificates()[0];
            SslLog.info("", "verify: certificate is : " + cert.getSubjectDN().getName());
            HostnameChecker.verifyHost(host, cert, true);
            return true;
        } catch (SSLException e) {
            // Any SSLException from HostnameChecker.verifyHost is turned into a rejection here.
            SslLog.error("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}

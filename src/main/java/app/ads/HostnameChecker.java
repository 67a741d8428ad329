/*
 * Matches a host against a certificate's names and throws SSLException when none fit, returning
 * normally on success. verifyHost walks the subject alternative names, tries each DNS entry with
 * matches(), and falls back to the subject's CN only when the certificate has no DNS entries and
 * the caller allows it. matches() compares in lower case and lets a leading "*." cover exactly one
 * label. commonName() splits the subject's distinguished name on unescaped commas to find the CN.
 */
package app.ads;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * Checks that a certificate was issued for a host name: one of its DNS subject alternative names
 * must match, a "*." wildcard standing for one leftmost label. Without DNS names, the subject's CN
 * is used when useCommonName is set.
 */
public class HostnameChecker {
    /**
     * Type number of a DNS name in an X.509 alternative name entry, which
     * getSubjectAlternativeNames returns as the first item of each entry.
     */
    public static final int DNS_NAME = 2;

    public static void verifyHost(String host, X509Certificate cert, boolean useCommonName) throws SSLException {
        String normalized = host.toLowerCase(Locale.US);
        boolean hasDnsNames = false;
        try {
            Collection<List<?>> altNames = cert.getSubjectAlternativeNames();
            if (altNames != null) {
                for (List<?> entry : altNames) {
                    // Each entry is a list of type and value; only DNS entries count, and any DNS
                    // entry, even a non-matching one, rules out the CN fallback.
                    if (entry.size() >= 2 && ((Integer) entry.get(0)) == DNS_NAME) {
                        hasDnsNames = true;
                        if (matches(normalized, String.valueOf(entry.get(1)))) {
                            return;
                        }
                    }
                }
            }
        } catch (CertificateParsingException e) {
            throw new SSLException("Cannot read subject alternative names", e);
        }
        if (!hasDnsNames && useCommonName) {
            String cn = commonName(cert);
            if (cn != null && matches(normalized, cn)) {
                return;
            }
        }
        throw new SSLException("Certificate does not match host " + host);
    }

    public static boolean matches(String host, String pattern) {
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.startsWith("*.")) {
            return host.equals(pattern);
        }
        // With "*.b.c" the suffix is ".b.c": "a.b.c" matches, "b.c" fails the suffix check, and
        // "x.a.b.c" fails because a dot remains before the suffix, so the wildcard spans one label
        // only.
        String suffix = pattern.substring(1);
        return host.endsWith(suffix) && host.length() > suffix.length()
                && host.lastIndexOf('.', host.length() - suffix.length() - 1) < 0;
    }

    /** The first CN of the subject's RFC 2253 name, or null. */
    public static String commonName(X509Certificate cert) {
        // getName() returns the RFC 2253 form, with the most specific part first and special
        // characters escaped by backslashes.
        String name = cert.getSubjectX500Principal().getName();
        int start = 0;
        while (start < name.length()) {
            int end = start;
            while (end < name.length() && name.charAt(end) != ',') {
                // A backslash skips the next character, so an escaped comma inside a value does
                // not end the part.
                end += name.charAt(end) == '\\' ? 2 : 1;
            }
            // Math.min guards the case where a trailing backslash pushed end past the string's
            // length.
            String rdn = name.substring(start, Math.min(end, name.length())).trim();
            if (rdn.regionMatches(true, 0, "CN=", 0, 3)) {
                // Escape backslashes are dropped so the value compares as plain text.
                return rdn.substring(3).replace("\\", "");
            }
            start = end + 1;
        }
        return null;
    }
}

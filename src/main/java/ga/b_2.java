/*
 * Checks that a TLS peer's certificate matches the requested host name. When the host matches the
 * pattern aa.d_2.e, it is compared exactly, ignoring case, with the certificate's IP-address
 * alternative names. Otherwise it is matched against DNS alternative names, where a pattern may
 * use one leading wildcard label. Only when the certificate has no DNS entries at all does the
 * code parse the subject distinguished name by hand and match its first CN attribute the same way.
 * The class holds no fields, so the shared instance a can serve any connection.
 */
package ga;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import app.rtmp.f_2;

public final class b_2 implements HostnameVerifier {

    public static final b_2 a = new b_2();

    /**
     * Returns the IP-address entries (type 7) first and the DNS-name entries (type 2) after them,
     * in a list sized to hold both exactly.
     */
    public static ArrayList a(X509Certificate certificate) {
        List altIpAddresses = b(certificate, 7);
        List altDnsNames = b(certificate, 2);
        List result = new ArrayList<>(altIpAddresses.size() + altDnsNames.size());
        result.addAll(altIpAddresses);
        result.addAll(altDnsNames);
        return (ArrayList) result;
    }

    /**
     * Returns the string values of alternative names whose tag equals type, using the X.509
     * numbering of getSubjectAlternativeNames (2 for DNS, 7 for IP). Entries that are null, have
     * fewer than two items, or carry a null type or value are skipped. A certificate without the
     * extension, or one that fails to parse, yields an immutable empty list, so callers must not
     * add to the result.
     */
    public static List b(X509Certificate certificate, int type) {
        List result = new ArrayList<>();
        try {
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Iterator i = subjectAltNames.iterator(); i.hasNext(); ) {
                List altName = (List) i.next();
                if (altName != null && altName.size() >= 2) {
                    Integer altNameType = (Integer) altName.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altNameData = (String) altName.get(1);
                        if (altNameData != null) {
                            result.add(altNameData);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException caught) {
            return Collections.emptyList();
        }
    }

    public static boolean c(String host, X509Certificate certificate) {
        boolean result = true;
        // A host matching this pattern is checked only against IP entries; wildcards and the CN
        // fallback never apply to it.
        if (aa.d_2.e.matcher(host).matches()) {
            List subjectAltNames = b(certificate, 7);
            int size = subjectAltNames.size();
            for (int i = 0; i < size; i++) {
                if (host.equalsIgnoreCase((String) subjectAltNames.get(i))) {
                    return result;
                }
            }
            result = false;
            return result;
        }
        // Locale.US keeps the lower-casing independent of the device's locale rules, such as the
        // Turkish dotless i.
        String lowerCase = host.toLowerCase(Locale.US);
        List altNames = b(certificate, 2);
        int size2 = altNames.size();
        for (int i2 = 0; i2 < size2; i2++) {
            if (d(lowerCase, (String) altNames.get(i2))) {
                return result;
            }
        }
        // The CN is read only when the certificate has no DNS entries. A certificate whose DNS
        // entries all fail to match is rejected without looking at the CN.
        if (size2 == 0) {
            // Falls back to the first CN attribute of the subject's distinguished name.
            X500Principal subject = certificate.getSubjectX500Principal();
            f_2 parser = new f_2(subject);
            // Rewinds the cursor fields b, c, d and e to zero and loads the string held in f into
            // the char array g. The loops below read g up to the bound a and also rewrite it in
            // place while unescaping.
            parser.b = 0;
            parser.c = 0;
            parser.d = 0;
            parser.e = 0;
            String dn = (String) parser.f;
            parser.g = dn.toCharArray();
            // When this first attribute type is null, commonName stays null and the method ends
            // with false.
            String attrType = parser.d();
            String commonName = null;
            if (attrType != null) {
                while (true) {
                    int pos = parser.b;
                    int length = parser.a;
                    // Reaching the end right after an attribute type ends the scan without a
                    // value.
                    if (pos == length) {
                        break;
                    }
                    char first = ((char[]) parser.g)[pos];
                    String attrValue;
                    if (first == '"') {
                        // Quoted value.
                        pos++;
                        // c marks where the value starts and d where the next kept character is
                        // written. d never runs ahead of b, so writing at d never overwrites an
                        // unread character.
                        parser.b = pos;
                        parser.c = pos;
                        parser.d = pos;
                        while (true) {
                            int cur = parser.b;
                            if (cur == parser.a) {
                                // A quote that is never closed throws IllegalStateException.
                                throw new IllegalStateException("Unexpected end of DN: ".concat(dn));
                            }
                            char[] chars = (char[]) parser.g;
                            char ch = chars[cur];
                            // The closing quote ends the value, and the spaces after it are
                            // skipped so b rests on the separator. For "a,b" in quotes followed by
                            // " ,O=x", the value is a,b and b stops at the comma.
                            if (ch == '"') {
                                cur++;
                                parser.b = cur;
                                while (true) {
                                    int next = parser.b;
                                    if (next >= parser.a || ((char[]) parser.g)[next] != ' ') {
                                        break;
                                    }
                                    next++;
                                    parser.b = next;
                                }
                                int start = parser.c;
                                attrValue = new String((char[]) parser.g, start, parser.d - start);
                                break;
                            }
                            if (ch == '\\') {
                                // For a backslash, the char returned by parser.c() is stored in
                                // place of the escape.
                                chars[parser.d] = parser.c();
                            } else {
                                chars[parser.d] = ch;
                            }
                            parser.b++;
                            parser.d++;
                        }
                    } else if (first == '#') {
                        // Hex-encoded value.
                        if (pos + 4 >= length) {
                            // Fewer than four characters after the '#' throws before any scanning.
                            throw new IllegalStateException("Unexpected end of DN: ".concat(dn));
                        }
                        // c keeps the '#' position. The scan stops at the end or at '+', ',' or
                        // ';' and records that point in d. It also stops at a space, after which
                        // further spaces are skipped.
                        parser.c = pos;
                        pos++;
                        parser.b = pos;
                        while (true) {
                            int cur = parser.b;
                            if (cur != parser.a) {
                                char[] chars = (char[]) parser.g;
                                int ch = chars[cur];
                                if (ch != '+' && ch != ',' && ch != ';') {
                                    if (ch == ' ') {
                                        parser.d = cur;
                                        cur++;
                                        parser.b = cur;
                                        while (true) {
                                            int next = parser.b;
                                            if (next >= parser.a || ((char[]) parser.g)[next] != ' ') {
                                                break;
                                            }
                                            next++;
                                            parser.b = next;
                                        }
                                        break;
                                    }
                                    // Upper-case hex letters are folded to lower case in the
                                    // buffer, so 'A' becomes 'a'.
                                    if (ch >= 'A' && ch <= 'F') {
                                        ch += 32;
                                        chars[cur] = (char) ch;
                                    }
                                    cur++;
                                    parser.b = cur;
                                    continue;
                                }
                            }
                            parser.d = cur;
                            break;
                        }
                        int end = parser.d;
                        int start = parser.c;
                        int hexLength = end - start;
                        // The length counts the '#', so it must be odd and at least 5, meaning an
                        // even number of at least four digits. For "#0403", hexLength is 5 and
                        // byteCount is 2.
                        if (hexLength < 5 || (hexLength & 1) == 0) {
                            throw new IllegalStateException("Unexpected end of DN: ".concat(dn));
                        }
                        int byteCount = hexLength / 2;
                        byte[] bytes = new byte[byteCount];
                        // Moving start past the '#' lines each parser.a(start) call up with a
                        // digit pair, advancing two characters per byte.
                        start++;
                        // Decoding checks that every pair is a valid hex byte.
                        for (int k = 0; k < byteCount; k++) {
                            bytes[k] = (byte) parser.a(start);
                            start += 2;
                        }
                        // The value kept is the lower-cased hex text from the '#' onward, such as
                        // "#0403".
                        attrValue = new String((char[]) parser.g, parser.c, hexLength);
                    } else if (first != '+' && first != ',' && first != ';') {
                        // Plain value, possibly with escapes.
                        parser.c = pos;
                        // b is not advanced here, unlike in the other branches, so the first pass
                        // of the loop reads the value's first character.
                        parser.d = pos;
                        while (true) {
                            int cur = parser.b;
                            // Running off the end returns everything copied so far.
                            if (cur >= parser.a) {
                                int start = parser.c;
                                attrValue = new String((char[]) parser.g, start, parser.d - start);
                                break;
                            }
                            char[] chars = (char[]) parser.g;
                            char ch = chars[cur];
                            if (ch != ' ') {
                                if (ch != ';') {
                                    if (ch == '\\') {
                                        // Escapes go through parser.c() and are copied down at d.
                                        chars[parser.d++] = parser.c();
                                        parser.b++;
                                        continue;
                                    }
                                    if (ch != '+' && ch != ',') {
                                        chars[parser.d++] = ch;
                                        cur++;
                                        parser.b = cur;
                                        continue;
                                    }
                                }
                                // '+', ',' or ';' ends the value without consuming the separator,
                                // which the check after the branches then reads.
                                int start = parser.c;
                                attrValue = new String(chars, start, parser.d - start);
                                break;
                            }
                            // At a space, e records where the value ends before it. The space and
                            // any that follow are copied, and d moves past them.
                            int end = parser.d;
                            parser.e = end;
                            cur++;
                            parser.b = cur;
                            parser.d = end + 1;
                            chars[end] = ' ';
                            int next;
                            int limit;
                            while (true) {
                                next = parser.b;
                                limit = parser.a;
                                if (next >= limit) {
                                    break;
                                }
                                char[] buffer = (char[]) parser.g;
                                if (buffer[next] != ' ') {
                                    break;
                                }
                                buffer[parser.d++] = ' ';
                                next++;
                                parser.b = next;
                            }
                            char following;
                            // Spaces that run to the end or to a separator are trailing and are
                            // dropped by cutting at e; otherwise they are kept and copying
                            // continues. "CN=a b ,O=x" yields "a b".
                            if (next == limit || (following = ((char[]) parser.g)[next]) == ',' || following == '+' || following == ';') {
                                int start = parser.c;
                                attrValue = new String((char[]) parser.g, start, parser.e - start);
                                break;
                            }
                        }
                    } else {
                        // A separator right after the attribute type gives an empty value.
                        attrValue = "";
                    }
                    // Only the first CN is used; later attributes are not read.
                    if ("cn".equalsIgnoreCase(attrType)) {
                        commonName = attrValue;
                        break;
                    }
                    int cur = parser.b;
                    if (cur >= parser.a) {
                        break;
                    }
                    char separator = ((char[]) parser.g)[cur];
                    // Any character other than ',', ';' or '+' after a value throws, as does a
                    // missing attribute type after a separator.
                    if (separator != ',' && separator != ';' && separator != '+') {
                        throw new IllegalStateException("Malformed DN: ".concat(dn));
                    }
                    cur++;
                    parser.b = cur;
                    attrType = parser.d();
                    if (attrType == null) {
                        throw new IllegalStateException("Malformed DN: ".concat(dn));
                    }
                }
            }
            // The CN goes through the same matching as DNS entries, wildcards included.
            if (commonName != null) {
                return d(lowerCase, commonName);
            }
        }
        return false;
    }

    /**
     * Returns false when either name is null or empty, starts with '.', or ends with "..".
     * Otherwise both names get a trailing dot, so "example.com" and "example.com." compare equal.
     * Only the pattern is lower-cased here; the host must already be lower-case.
     */
    public static boolean d(String lowerCase, String commonName) {
        boolean result = false;
        if (lowerCase == null || lowerCase.length() == 0 || lowerCase.startsWith(".") || lowerCase.endsWith("..")
                || commonName == null || commonName.length() == 0 || commonName.startsWith(".") || commonName.endsWith("..")) {
        } else {
            if (!lowerCase.endsWith(".")) {
                lowerCase = lowerCase + '.';
            }
            if (!commonName.endsWith(".")) {
                commonName = commonName + '.';
            }
            String commonName2 = commonName.toLowerCase(Locale.US);
            // Without a wildcard, an exact comparison decides.
            if (!commonName2.contains("*")) {
                return lowerCase.equals(commonName2);
            }
            // A wildcard is accepted only as a leading "*." on a pattern no longer than the host
            // and not equal to the bare "*.".
            if (!commonName2.startsWith("*.") || commonName2.indexOf(42, 1) != -1 || lowerCase.length() < commonName2.length() || "*.".equals(commonName2)) {
                return result;
            }
            String suffix = commonName2.substring(1);
            if (!lowerCase.endsWith(suffix)) {
                return result;
            }
            int suffixStartIndex = lowerCase.length() - suffix.length();
            if (suffixStartIndex <= 0 || lowerCase.lastIndexOf('.', suffixStartIndex - 1) == -1) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Only the first peer certificate is checked. An SSLException from getPeerCertificates,
     * including an unverified peer, yields false.
     */
    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            return c(host, (X509Certificate) certificates[0]);
        } catch (SSLException caught) {
            return false;
        }
    }

}

// Stands in for an OkHttp 3 interface known only under its obfuscated name; the code uses it only as a supertype.
package okhttp3;

public interface o {
}

// Stand-in for the over-the-air string library's string repository under its minified name: strings by locale and key.
package h8;

public interface a_2 {
    CharSequence getString(String locale, String key);
}

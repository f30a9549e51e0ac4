/*
 * Pairs a name with a Class; the constructor takes the class first.
 */
package app.util;

public final class NamedType {
  public final String name;
  public final Class type;

  public NamedType(Class cl, String str) {
    this.name = str;
    this.type = cl;
  }
}

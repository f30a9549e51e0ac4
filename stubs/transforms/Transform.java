// Stands in for an outside library's transform type (library not identified); no member of it is called.
package transforms;

public interface Transform {
}

// Stand-in for Kotlin's kotlin.collections.AbstractCollection under its minified name.
package v8;

import java.util.AbstractCollection;

public abstract class a_2<E> extends AbstractCollection<E> {
}

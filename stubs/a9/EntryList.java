// Stand-in for Kotlin's kotlin.enums.EnumEntries under the spelled-out name some enums declare; a9.a_2 implements it.
package a9;

import kotlin.enums.EnumEntries;

public interface EntryList<E extends Enum<E>> extends EnumEntries<E> {
}

// Stand-in for Kotlin's CoroutineSingletons under its minified name: the marker a suspending call returns when it suspends.
package y8;

public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}

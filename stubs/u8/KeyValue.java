// Stand-in for Kotlin's kotlin.Pair under the spelled-out name the code also uses, with the pair's parts as key and value.
package u8;

public final class KeyValue<K, V> extends g_2 {
    public final K key;
    public final V value;

    public KeyValue(K key, V value) {
        super(key, value);
        this.key = key;
        this.value = value;
    }
}

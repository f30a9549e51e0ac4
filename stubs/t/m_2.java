// Stand-in for Compose foundation's MutableInteractionSource under its minified name: interactions are emitted to it and kept until ended.
package t;

import java.util.ArrayList;
import java.util.List;

public class m_2 implements l_2 {
    private final List<Object> interactions = new ArrayList<>();

    @Override
    public List<Object> getInteractions() {
        return interactions;
    }

    /**
     * Only appends to a list; Compose's emit suspends and feeds a flow.
     */
    public void emit(Object interaction) {
        interactions.add(interaction);
    }
}

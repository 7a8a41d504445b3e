// Stand-in for the Unisound speech SDK's synthesizer core (f.k.c.d_2 in the SDK, not served by
// Maven Central); only its option setter C is used.
package f.k.c;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private final Map<Integer, Object> mOptions = new HashMap<>();

    public void C(int key, Object value) {
        mOptions.put(key, value);
    }
}

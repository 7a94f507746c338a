package brirevik.core.compat.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Client-resource compatibility guards used during atlas assembly. */
public final class AtlasResourceStackIndex {
    private AtlasResourceStackIndex() {}

    /** Keeps every layer of every logical resource under its own layer key; colliding keys are rejected. */
    public static <K, V> Map<K, V> retainLayers(Map<K, List<V>> stacks, BiFunction<K, Integer, K> layerKey) {
        LinkedHashMap<K, V> flattened = new LinkedHashMap<>();
        stacks.forEach((key, layers) -> {
            for (int layer = 0; layer < layers.size(); layer++) {
                K layeredKey = layerKey.apply(key, layer);
                if (flattened.containsKey(layeredKey)) {
                    throw new IllegalArgumentException("Atlas layer-key collision");
                }
                flattened.put(layeredKey, layers.get(layer));
            }
        });
        return flattened;
    }

    /** Maps a TFC sign path to its sign-head item model path, or null when it is not a direct sign entry. */
    public static String tfcSignHead(String namespace, String sourcePath) {
        if (!namespace.equals("tfc") || !sourcePath.startsWith("wood/sign/")) {
            return null;
        }
        String wood = sourcePath.substring("wood/sign/".length());
        // Only a single non-empty segment after the prefix maps; for example wood/sign/oak gives
        // item/wood/sign_head_oak, while wood/sign/oak/x gives null.
        return wood.isEmpty() || wood.indexOf('/') >= 0 ? null : "item/wood/sign_head_" + wood;
    }
}

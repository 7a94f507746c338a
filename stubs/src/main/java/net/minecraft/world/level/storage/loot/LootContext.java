// Stand-in for Minecraft's LootContext: the level and parameters of one loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/**
 * Carries only the level and parameters, while Minecraft's context also carries its random.
 */
public class LootContext {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    public LootContext(final ServerLevel level, final Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = Map.copyOf(params);
    }

    public ServerLevel getLevel() {
        return level;
    }

    public boolean hasParam(final LootContextParam<?> param) {
        return params.containsKey(param);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParam(final LootContextParam<T> param) {
        final Object value = params.get(param);
        if (value == null) {
            throw new NoSuchElementException(param.getName().toString());
        }
        return (T) value;
    }
}

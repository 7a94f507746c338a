// Stand-in for ComputerCraft's MethodResult: the values a peripheral method returns to Lua.
package dan200.computercraft.api.lua;

import java.util.List;

public record MethodResult(List<Object> values) {
    public static MethodResult of(final Object... values) {
        return new MethodResult(List.of(values));
    }
}

// Stand-in for ComputerCraft's LuaException: an error handed back to the calling Lua program.
package dan200.computercraft.api.lua;

public class LuaException extends Exception {
    public LuaException(final String message) {
        super(message);
    }
}

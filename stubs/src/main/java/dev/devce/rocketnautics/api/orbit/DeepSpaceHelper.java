// Stand-in for Cosmonautics' DeepSpaceHelper: whether the client is travelling through deep space.
package dev.devce.rocketnautics.api.orbit;

public final class DeepSpaceHelper {
    public static volatile boolean deepSpace;

    private DeepSpaceHelper() {
    }

    public static boolean isDeepSpace() {
        return deepSpace;
    }
}

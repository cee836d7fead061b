package app.network;

import java.net.Proxy;

public abstract class ProxyTypeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    // Maps Proxy.Type ordinals to the case numbers used by switch statements.
    static {
        int[] mapping = new int[Proxy.Type.values().length];
        // Each lookup is guarded so that a missing constant at run time leaves its slot at 0
        // instead of failing class loading.
        try {
            mapping[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

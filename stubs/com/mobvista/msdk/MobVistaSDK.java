// Stand-in for the Mobvista SDK: preloading does nothing.
package com.mobvista.msdk;

import java.util.Map;

public class MobVistaSDK {
    public void preload(Map<String, Object> properties) {
    }
}

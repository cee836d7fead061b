// Stand-in for UMP's ConsentDebugSettings.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {}

        /**
         * Holds no debug geography or test devices, unlike UMP's.
         */
        public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
    }
}

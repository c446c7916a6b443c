// Stand-in for App47's app-management SDK class com.app47.embeddedagent.EmbeddedAgent (service SDK,
// not served by any Maven registry). Plain local stand-in: the SDK reports sessions to its
// server; with no server here, the lifecycle calls do nothing.
package com.app47.embeddedagent;

import android.content.Context;

public final class EmbeddedAgent {
    private EmbeddedAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

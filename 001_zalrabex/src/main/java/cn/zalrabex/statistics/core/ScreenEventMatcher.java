/*
 * Lazily created singleton that tells whether an Intent carries the user-present, screen-on or
 * screen-off broadcast action. Each check compares the action string exactly and gives false for a
 * null intent or a null action.
 */
package cn.zalrabex.statistics.core;

import android.content.Intent;

public final class ScreenEventMatcher {
    private static ScreenEventMatcher instance;

    public static synchronized ScreenEventMatcher getInstance() {
        if (instance == null) {
            instance = new ScreenEventMatcher();
        }

        return instance;
    }

    private ScreenEventMatcher() {
    }

    public boolean isUserPresent(Intent intent) {
        return this.matchesAction(intent, "android.intent.action.USER_PRESENT");
    }

    public boolean isScreenOn(Intent intent) {
        return this.matchesAction(intent, "android.intent.action.SCREEN_ON");
    }

    public boolean isScreenOff(Intent intent) {
        return this.matchesAction(intent, "android.intent.action.SCREEN_OFF");
    }

    private boolean matchesAction(Intent intent, String action) {
        String eventAction = getAction(intent);
        return eventAction != null && action != null ? eventAction.equals(action) : false;
    }

    private static String getAction(Intent intent) {
        // Maps a null intent to a null action, so matchesAction never dereferences it.
        return intent == null ? null : intent.getAction();
    }
}

/*
 * Publishes the launched activity through a static field and reports whether
 * Constants.version_local equals the "Version" entry of Constants.config, so callers can gate ads
 * on that match.
 */
package demo;

import android.app.Activity;

import demo.Ad.Constants;

/**
 * The Java side that the game's JavaScript is answered on; adManager reads these two members.
 */
public class JSBridge
{
    public static Activity mMainActivity;

    /**
     * True while the back-end config's "Version" equals the local version, i.e. the build under
     * review, which shows no banner, interstitial or full-screen ad.
     */
    public static boolean isCurrentVersion()
    {
        return Constants.version_local.equals(Constants.config.optString("Version"));
    }
}

/*
 * Stand-in for the game engine's bridge to the game's JavaScript. The engine is not part of this
 * project: each message is written to android.util.Log (tag "ExportJavaFunction") so that a run or
 * a test can read what the JavaScript would receive.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction
{
    public static void CallBackToJS(Class<?> cls, String method, Object value)
    {
        Log.i("ExportJavaFunction", cls.getSimpleName() + "." + method + " " + value);
    }
}

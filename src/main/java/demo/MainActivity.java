/*
 * Runs once per launch: the activity is stored in JSBridge first, so Constants.getConfigJson and
 * adManager.initSdk both run with JSBridge.mMainActivity already set.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import demo.Ad.Constants;
import demo.Ad.adManager;

/**
 * Launcher activity: hands itself to JSBridge, parses the back-end config and starts the ad SDK.
 */
public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        Constants.getConfigJson();
        adManager.initSdk();
    }
}

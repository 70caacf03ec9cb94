/*
 * Plays one scripted session with every log line echoed. It starts with a rewarded video under the
 * review gate, then changes version_local for full screen, banner and interstitial. Last come the
 * cooldowns, and every timer it started is cancelled.
 */
package demo;

import com.meta.android.mpg.cm.MetaAdApi;

import demo.Ad.Constants;
import demo.Ad.adManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: launches the app from its manifest under Robolectric, then makes one
 * call of each job as the game's JavaScript would, acting as the player through the ad stand-in.
 * Prints every log line, among them what the JavaScript receives (tag ExportJavaFunction).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void run() throws Exception
    {
        // Makes ShadowLog echo each Log call to standard output as it happens, so section headers
        // and log lines print in call order.
        ShadowLog.stream = System.out;
        AdManagerTest.startApp();
        MetaAdApi player = MetaAdApi.get();

        System.out.println("-- rewarded video, watched to its end");
        adManager.showADVideo();
        player.watchToEnd();
        System.out.println("-- review version " + JSBridge.isCurrentVersion() + ": banner, interstitial and full screen held back");
        adManager.showBanner();
        adManager.showADInsert();
        adManager.showFullScreen();

        // Any value unlike the config's Version turns the review gate off for the rest of the run.
        Constants.version_local = "0.0.1";
        System.out.println("-- not the review version: full-screen video, skipped");
        adManager.showFullScreen();
        player.skip();
        System.out.println("-- banner, clicked, then hidden");
        adManager.showBanner();
        // A click makes adManager request the banner again, so hideBanner takes down the second
        // banner.
        player.click();
        adManager.hideBanner();
        System.out.println("-- interstitial");
        adManager.showADInsert();
        player.close();

        System.out.println("-- cooldowns");
        Constants.bannerRefreshTime = Constants.insertRefreshTime = Constants.fullScreenRefreshTime = 100;
        adManager.refreshBanner();
        adManager.refreshInsert();
        adManager.refreshFullScreen();
        adManager.refreshReward();
        // Right after the refresh calls each printed state is 0. The 300 ms sleep is three times
        // the 100 ms timers, so the second line normally shows 1 for each.
        System.out.println("show states after refresh: banner " + adManager.bannerAdShowState + ", insert " + adManager.insertAdShowState + ", full screen " + adManager.fullScreenAdShowState);
        Thread.sleep(300);
        System.out.println("show states after 300 ms: banner " + adManager.bannerAdShowState + ", insert " + adManager.insertAdShowState + ", full screen " + adManager.fullScreenAdShowState);
        adManager.clearBannerRefresh();
        adManager.clearInsertRefresh();
        adManager.clearFullScreenRefresh();
        adManager.clearRewardRefresh();
    }
}

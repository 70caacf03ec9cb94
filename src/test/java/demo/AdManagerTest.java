/*
 * Robolectric tests that relaunch the app from its manifest before each test, drive adManager, act
 * as the player through the MetaAdApi stub, and check the lines the engine stub logs. Config,
 * versions, show flags and refresh timers are static and outlive a test, so restore() resets them
 * after each one.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meta.android.mpg.cm.MetaAdApi;

import demo.Ad.AdCanstantConfig;
import demo.Ad.Constants;
import demo.Ad.adManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest
{
    /**
     * Expected lines follow the engine stub's form: class simple name, dot, method, space, value.
     * A close reports the plain value 1 after any reward or skip message.
     */
    private static final String REWARD = "JSBridge.showADVideo {\"code\":0,\"message\":\"播放成功\"}";
    private static final String SKIP = "JSBridge.showADVideo {\"code\":-1,\"message\":\"跳过广告\"}";
    private static final String FAIL = "JSBridge.showADVideo {\"code\":-1}";
    private static final String CLOSE = "JSBridge.showADVideo 1";
    private static final String CLOSE_BANNER = "JSBridge.CloseBanner 1";

    /**
     * Field initialisers run when JUnit builds each test's instance, before the test edits these
     * statics, so restore() gets back the prior values.
     */
    private final String appKey = AdCanstantConfig.appKey;
    private final String versionLocal = Constants.version_local;
    private final MetaAdApi player = MetaAdApi.get();

    /** Starts the app as Android does: the package's launcher intent, resolved from the manifest. */
    public static Activity startApp() throws ClassNotFoundException
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher comes from the manifest, not a fixed name, and setup() runs create, start
        // and resume, so MainActivity.onCreate has finished when this returns.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Before
    public void start() throws ClassNotFoundException
    {
        startApp();
    }

    @After
    public void restore()
    {
        AdCanstantConfig.appKey = appKey;
        Constants.version_local = versionLocal;
        // Timers go back to a fixed 60000 ms and pending refreshes are cleared, so a short timer
        // from one test cannot flip a flag in the next.
        Constants.bannerRefreshTime = Constants.insertRefreshTime = 60000;
        Constants.fullScreenRefreshTime = Constants.rewardRefreshTime = 60000;
        adManager.clearBannerRefresh();
        adManager.clearInsertRefresh();
        adManager.clearFullScreenRefresh();
        adManager.clearRewardRefresh();
        adManager.bannerAdShowState = adManager.insertAdShowState = 1;
        adManager.fullScreenAdShowState = adManager.rewardAdShowState = 1;
    }

    /** What the game's JavaScript received, through the engine stand-in's log. */
    private static List<String> received()
    {
        return logged("ExportJavaFunction");
    }

    private static List<String> logged(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void awaitOne(IntSupplier flag) throws InterruptedException
    {
        // Polls every 10 ms for at most 500 rounds, about 5 s in all; a 300 ms timer ends it after
        // some 30 rounds, and the assert after the loop turns a timeout into a failure.
        for (int i = 0; i < 500 && flag.getAsInt() != 1; i++)
        {
            Thread.sleep(10);
        }
        assertEquals(1, flag.getAsInt());
    }

    @Test
    public void startReadiesTheSdkAndAnEmptyAppKeyMakesShowsFail() throws ClassNotFoundException
    {
        assertTrue(JSBridge.mMainActivity instanceof MainActivity);
        adManager.showADVideo();
        player.watchToEnd();
        assertEquals(Arrays.asList(REWARD, CLOSE), received());

        // With an empty key the SDK stub's init fails and marks it not ready, so the next show
        // gets onAdShowFailed and JavaScript gets FAIL.
        AdCanstantConfig.appKey = "";
        startApp();
        adManager.showADVideo();
        // The log is not cleared across the relaunch, so the first video's two lines still lead
        // the list and FAIL is the only new one.
        assertEquals(Arrays.asList(REWARD, CLOSE, FAIL), received());
    }

    @Test
    public void reviewVersionGateHoldsBackBannerInsertAndFullScreen()
    {
        assertTrue(JSBridge.isCurrentVersion());
        ShadowLog.clear();
        adManager.showBanner();
        adManager.showADInsert();
        adManager.showFullScreen();
        assertEquals(List.of(), logged("JSBridge"));
        assertEquals(List.of(), logged("JSBridge showADVideo"));

        // Any value unlike the config's Version lifts the review gate, so the insert now logs its
        // success line.
        Constants.version_local = "0.0.1";
        adManager.showADInsert();
        assertEquals(List.of("showADInsert 成功"), logged("JSBridge"));
    }

    @Test
    public void rewardedVideoTellsRewardSkipAndClose()
    {
        adManager.showADVideo();
        player.watchToEnd();
        adManager.showADVideo();
        player.skip();
        adManager.showADVideo();
        player.close();
        // In the stub, watchToEnd sends reward then close, skip sends skip then close, and close
        // sends close alone, so the third video adds only CLOSE.
        assertEquals(Arrays.asList(REWARD, CLOSE, SKIP, CLOSE, CLOSE), received());
    }

    @Test
    public void fullScreenReportsToTheVideoHandler()
    {
        Constants.version_local = "0.0.1";
        adManager.showFullScreen();
        player.watchToEnd();
        adManager.showFullScreen();
        player.skip();
        assertEquals(Arrays.asList(REWARD, CLOSE, SKIP, CLOSE), received());
    }

    @Test
    public void bannerClickRequestsItAgainAndCloseTellsJs()
    {
        Constants.version_local = "0.0.1";
        adManager.showBanner();
        player.click();
        assertEquals(Arrays.asList("showBanner 成功", "showBanner 成功"), logged("JSBridge"));
        // Closing the re-requested banner clears the stub's banner slot. Because it is not a video
        // callback, only onAdClose is sent, which JavaScript gets as CloseBanner 1.
        player.close();
        assertEquals(List.of(CLOSE_BANNER), received());
    }

    @Test
    public void hideBannerTakesItDown()
    {
        Constants.version_local = "0.0.1";
        adManager.showBanner();
        adManager.hideBanner();
        assertEquals(List.of(CLOSE_BANNER), received());
    }

    @Test
    public void refreshHoldsEachKindBackUntilItsTimerFires() throws InterruptedException
    {
        // With 300 ms timers all three flags read 0 right after the refresh calls, and each
        // returns to 1 well within awaitOne's limit.
        Constants.bannerRefreshTime = Constants.insertRefreshTime = 300;
        Constants.fullScreenRefreshTime = Constants.rewardRefreshTime = 300;
        adManager.refreshBanner();
        adManager.refreshInsert();
        adManager.refreshFullScreen();
        assertEquals(0, adManager.bannerAdShowState + adManager.insertAdShowState + adManager.fullScreenAdShowState);
        awaitOne(() -> adManager.bannerAdShowState);
        awaitOne(() -> adManager.insertAdShowState);
        awaitOne(() -> adManager.fullScreenAdShowState);

        // refreshReward does not lower the flag itself, so it is zeroed by hand to see its timer
        // raise it back.
        adManager.rewardAdShowState = 0;
        adManager.refreshReward();
        awaitOne(() -> adManager.rewardAdShowState);
    }

    @Test
    public void refreshRewardAndClearLeaveTheFlagAsItIs() throws InterruptedException
    {
        adManager.refreshReward();
        assertEquals(1, adManager.rewardAdShowState);

        Constants.bannerRefreshTime = Constants.insertRefreshTime = Constants.fullScreenRefreshTime = 200;
        adManager.refreshBanner();
        adManager.refreshInsert();
        adManager.refreshFullScreen();
        adManager.clearBannerRefresh();
        adManager.clearInsertRefresh();
        adManager.clearFullScreenRefresh();
        // 500 ms is well past the 200 ms timers, so flags still at 0 show the clear calls
        // cancelled them without raising the flags.
        Thread.sleep(500);
        assertEquals(0, adManager.bannerAdShowState + adManager.insertAdShowState + adManager.fullScreenAdShowState);
    }
}

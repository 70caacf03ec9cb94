/*
 * Wraps the MetaAdApi SDK for the game: it initialises the SDK, shows banner, interstitial,
 * full-screen and rewarded video ads by the ids in AdCanstantConfig, and reports banner closes and
 * video results to JavaScript through ExportJavaFunction.CallBackToJS. Banner, interstitial and
 * full-screen shows are skipped when JSBridge.isCurrentVersion() is true. Separately, each ad kind
 * has a static show-state flag and a timer: its refresh method cancels the old timer and starts
 * one that sets the flag back to 1 after the interval from Constants, and the banner, full-screen
 * and interstitial refreshes first drop the flag to 0.
 */
package demo.Ad;

import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import demo.JSBridge;

import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class adManager
{
    /**
     * Starts at 1; refreshBanner sets it to 0 and its timer sets it back to 1 after
     * Constants.bannerRefreshTime ms.
     */
    public static int bannerAdShowState = 1;
    /**
     * Holds the latest banner timer; clearBannerRefresh cancels it but leaves the field pointing
     * at the cancelled Timer.
     */
    public static Timer refreshBannerTimer;

    /**
     * Starts at 1; refreshFullScreen sets it to 0 and its timer restores 1 after
     * Constants.fullScreenRefreshTime ms.
     */
    public static int fullScreenAdShowState = 1;
    public static Timer refreshFullScreenTimer;

    /**
     * Starts at 1; refreshInsert sets it to 0 and its timer restores 1 after
     * Constants.insertRefreshTime ms.
     */
    public static int insertAdShowState = 1;
    public static Timer refreshInsertTimer;

    /**
     * Starts at 1; refreshReward never sets it to 0 and only schedules setting it to 1.
     */
    public static int rewardAdShowState = 1;
    public static Timer refreshRewardTimer;

    public static int bannerCloseCount = 0;

    /**
     * Needs JSBridge.mMainActivity to be set already, because its Application is passed to the SDK
     * along with AdCanstantConfig.appKey.
     */
    public static void initSdk()
    {
        MetaAdApi.get().init(JSBridge.mMainActivity.getApplication(), AdCanstantConfig.appKey, new InitCallback()
        {
            @Override
            public void onInitSuccess()
            {
                // Success and failure both log the same tag and text, so the log cannot tell them
                // apart, and the game is not told either way.
                Log.v("JSBridge showADVideo" , "onVideoReward");
            }

            @Override
            public void onInitFailed(int code, String msg)
            {
                Log.v("JSBridge showADVideo" , "onVideoReward");
            }
        });
    }

    /**
     * With fullScreenRefreshTime at 60000, the flag drops to 0 now and becomes 1 after 60 s.
     * Because schedule(task, delay, period) repeats, it is set to 1 again every 60 s until the
     * timer is cancelled.
     */
    public static void refreshFullScreen()
    {
        int delayTime = Constants.fullScreenRefreshTime;
        // The old timer is cancelled first so that only one timer per ad kind keeps writing the
        // flag. A cancelled Timer cannot be scheduled again, so a new Timer is created below.
        clearFullScreenRefresh();
        fullScreenAdShowState = 0;
        refreshFullScreenTimer = new Timer();
        refreshFullScreenTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Runs on the Timer's own background thread, not on the thread that called
                // refreshFullScreen.
                fullScreenAdShowState = 1;
            }
        } , delayTime , delayTime);
    }

    public static void clearFullScreenRefresh()
    {
        // The timer is null only before the first refresh. Calling cancel on a Timer that is
        // already cancelled has no effect, so repeated calls are harmless.
        if (refreshFullScreenTimer != null)
        {
            refreshFullScreenTimer.cancel();
        }
    }

    public static void refreshInsert()
    {
        int delayTime = Constants.insertRefreshTime;
        clearInsertRefresh();
        insertAdShowState = 0;
        refreshInsertTimer = new Timer();
        refreshInsertTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                insertAdShowState = 1;
            }
        } , delayTime , delayTime);
    }

    public static void clearInsertRefresh()
    {
        if (refreshInsertTimer != null)
        {
            refreshInsertTimer.cancel();
        }
    }

    public static void refreshBanner()
    {
        bannerAdShowState = 0;
        int delayTime = Constants.bannerRefreshTime;
        clearBannerRefresh();
        refreshBannerTimer = new Timer();
        refreshBannerTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                bannerAdShowState = 1;
            }
        } , delayTime , delayTime);
    }

    public static void clearBannerRefresh()
    {
        if (refreshBannerTimer != null)
        {
            refreshBannerTimer.cancel();
        }
    }

    /**
     * Cancels and replaces the reward timer like the other refresh methods but leaves
     * rewardAdShowState unchanged, so the flag only becomes 1 after Constants.rewardRefreshTime
     * ms.
     */
    public static void refreshReward()
    {
        int delayTime = Constants.rewardRefreshTime;
        clearRewardRefresh();
        refreshRewardTimer = new Timer();
        refreshRewardTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                rewardAdShowState = 1;
            }
        } , delayTime , delayTime);
    }

    public static void clearRewardRefresh()
    {
        if (refreshRewardTimer != null)
        {
            refreshRewardTimer.cancel();
        }
    }

    public static void showBanner()
    {
        // When this is true, no banner is requested and no callback ever reaches JavaScript.
        if(JSBridge.isCurrentVersion())
        {
            return;
        }

        MetaAdApi.get().showBannerAd(AdCanstantConfig.bannerAdId, new IAdCallback()
        {
            @Override
            public void onAdShow()
            {

                Log.v("JSBridge" , "showBanner 成功");
            }

            @Override
            public void onAdShowFailed(int code, String msg)
            {
                Log.v("JSBridge" , "showBanner 失败" + msg);
            }

            @Override
            public void onAdClick()
            {
                // A click requests a new banner with fresh callbacks by re-entering showBanner, so
                // the version check runs again.
                showBanner();
            }

            @Override
            public void onAdClose()
            {
                // Sends the char '1', not a string, to the JavaScript handler named CloseBanner.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "CloseBanner", '1');
            }
        });
    }

    public static void hideBanner()
    {

        // Calls showBannerAd with ad id 0 instead of bannerAdId and skips the version check. Its
        // close callback sends the same CloseBanner message as showBanner, and clicks are ignored.
        MetaAdApi.get().showBannerAd(0, new IAdCallback()
        {
            @Override
            public void onAdShow()
            {

                Log.v("JSBridge" , "showBanner 成功");
            }

            @Override
            public void onAdShowFailed(int code, String msg)
            {
                Log.v("JSBridge" , "showBanner 失败" + msg);
            }

            @Override
            public void onAdClick()
            {

            }

            @Override
            public void onAdClose()
            {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "CloseBanner", '1');
            }
        });
    }

    public static void showADInsert()
    {
        if(JSBridge.isCurrentVersion())
        {
            return;
        }
        // Only logs whether the ad showed or failed; clicks and closes reach neither JavaScript
        // nor the show-state flags.
        MetaAdApi.get().showInterstitialAd(AdCanstantConfig.insertAdId, new IAdCallback()
        {
            @Override
            public void onAdShow()
            {
                Log.v("JSBridge" , "showADInsert 成功");
            }

            @Override
            public void onAdShowFailed(int code, String msg)
            {
                Log.v("JSBridge" , "showADInsert 失败" + msg);
            }

            @Override
            public void onAdClick()
            {

            }

            @Override
            public void onAdClose()
            {

            }
        });
    }

    public static void showFullScreen()
    {
        if(JSBridge.isCurrentVersion())
        {
            return;
        }

        // Reports on the same showADVideo channel as showADVideo, so JavaScript cannot tell the
        // two sources apart by name. The payloads are "1" on close, {"code":-1} on failure, code 0
        // with a message on reward, and code -1 with a message on skip.
        MetaAdApi.get().showVideoAd(AdCanstantConfig.fullScreenAdId, new IAdCallback.IVideoIAdCallback()
        {
            @Override
            public void onAdShow()
            {
                Log.v("JSBridge showADVideo" , "onVideoShow");
            }

            // The close variant that carries hasReward does nothing; results go out through
            // onAdReward and the no-argument onAdClose instead.
            @Override
            public void onAdClose(Boolean hasReward)
            {

            }

            @Override
            public void onAdClick()
            {
                Log.d("MetaAdApi", "onAdClick");
            }

            @Override
            public void onAdClose()
            {
                // Sent as a plain string, not JSON. If the SDK calls both onAdReward and
                // onAdClose, JavaScript receives the reward JSON and then "1" as two separate
                // messages.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", "1");
            }

            @Override
            public void onAdShowFailed(int code, String msg)
            {
                Log.d("JSBridge showADVideo", "onVideoShowFail: " + msg);
                JSONObject json = new JSONObject();
                // JSONObject.put declares the checked JSONException, so the catch is required. If
                // it fires, the trace is printed and json is still sent, possibly without the code
                // key.
                try
                {
                    json.put("code", -1);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", json.toString());
            }

            @Override
            public void onAdReward()
            {
                Log.v("JSBridge showADVideo","onVideoReward");
                JSONObject json = new JSONObject();
                try
                {
                    json.put("code", 0);
                    json.put("message", "播放成功");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Only this path sends code 0, giving the payload {"code":0,"message":"播放成功"}.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", json.toString());
            }

            @Override
            public void onAdClickSkip()
            {
                Log.d("MetaAdApi", "onAdClickSkip");
                JSONObject json = new JSONObject();
                try
                {
                    json.put("code", -1);
                    json.put("message", "跳过广告");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // A skip sends code -1 like a failure but adds a message, so that key is the only
                // way JavaScript can tell a skip from a failure.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", json.toString());
            }
        });
    }

    /**
     * Uses the same callbacks and payloads as showFullScreen but with rewardAdId, and it requests
     * the video whatever JSBridge.isCurrentVersion() returns.
     */
    public static void showADVideo()
    {

            MetaAdApi.get().showVideoAd(AdCanstantConfig.rewardAdId, new IAdCallback.IVideoIAdCallback()
            {
                @Override
                public void onAdShow()
                {
                    Log.v("JSBridge showADVideo" , "onVideoShow");
                }

                @Override
                public void onAdClose(Boolean hasReward)
                {

                }

                @Override
                public void onAdClick()
                {
                    Log.d("MetaAdApi", "onAdClick");
                }

                @Override
                public void onAdClose()
                {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", "1");
                }

                @Override
                public void onAdShowFailed(int code, String msg)
                {
                    //激励视频播放失败回调
                    Log.d("JSBridge showADVideo", "onVideoShowFail: " + msg);
                    JSONObject json = new JSONObject();
                    try
                    {
                        json.put("code", -1);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // The failure payload carries only {"code":-1}, with no message key.
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", json.toString());
                }

                @Override
                public void onAdReward()
                {
                    Log.v("JSBridge showADVideo","onVideoReward");
                    JSONObject json = new JSONObject();
                    try
                    {
                        json.put("code", 0);
                        json.put("message", "播放成功");
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", json.toString());
                }

                @Override
                public void onAdClickSkip()
                {
                    Log.d("MetaAdApi", "onAdClickSkip");
                    JSONObject json = new JSONObject();
                    // The skip payload matches showFullScreen's: code -1 plus a message, sent on
                    // the showADVideo channel.
                    try
                    {
                        json.put("code", -1);
                        json.put("message", "跳过广告");
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "showADVideo", json.toString());
                }
            });



    }
}

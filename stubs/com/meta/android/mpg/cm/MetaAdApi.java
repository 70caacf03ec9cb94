/*
 * Stand-in for the ad SDK; the real SDK and its ad service are not part of this project. No ad is
 * fetched: a show puts the callback "on screen", and click, close, skip and watchToEnd act on it in
 * the player's place.
 */
package com.meta.android.mpg.cm;

import android.app.Application;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi
{
    private static final MetaAdApi instance = new MetaAdApi();

    private boolean ready;
    private IAdCallback banner;
    private IAdCallback onScreen;

    public static MetaAdApi get()
    {
        return instance;
    }

    public void init(Application application, String appKey, InitCallback callback)
    {
        ready = appKey != null && !appKey.isEmpty();
        if (ready)
        {
            callback.onInitSuccess();
        }
        else
        {
            callback.onInitFailed(-1, "empty app key");
        }
    }

    /** Slot 0 takes the banner on screen down. */
    public void showBannerAd(int adId, IAdCallback callback)
    {
        if (adId != 0)
        {
            show(callback);
            if (ready)
            {
                banner = callback;
            }
        }
        else if (!ready || banner == null)
        {
            callback.onAdShowFailed(-2, "no banner on screen");
        }
        else
        {
            if (onScreen == banner)
            {
                onScreen = null;
            }
            banner = null;
            callback.onAdClose();
        }
    }

    public void showInterstitialAd(int adId, IAdCallback callback)
    {
        show(callback);
    }

    public void showVideoAd(int adId, IAdCallback.IVideoIAdCallback callback)
    {
        show(callback);
    }

    private void show(IAdCallback callback)
    {
        if (!ready)
        {
            callback.onAdShowFailed(-3, "sdk not initialised");
            return;
        }
        onScreen = callback;
        callback.onAdShow();
    }

    /** The player clicks the ad on screen. */
    public void click()
    {
        onScreen.onAdClick();
    }

    /** The player closes the ad on screen; a video closes unrewarded. */
    public void close()
    {
        close(false);
    }

    /** The player skips the video on screen. */
    public void skip()
    {
        ((IAdCallback.IVideoIAdCallback) onScreen).onAdClickSkip();
        close(false);
    }

    /** The player watches the video on screen to its end. */
    public void watchToEnd()
    {
        ((IAdCallback.IVideoIAdCallback) onScreen).onAdReward();
        close(true);
    }

    private void close(boolean rewarded)
    {
        IAdCallback ad = onScreen;
        onScreen = null;
        if (ad == banner)
        {
            banner = null;
        }
        if (ad instanceof IAdCallback.IVideoIAdCallback)
        {
            ((IAdCallback.IVideoIAdCallback) ad).onAdClose(rewarded);
        }
        ad.onAdClose();
    }
}

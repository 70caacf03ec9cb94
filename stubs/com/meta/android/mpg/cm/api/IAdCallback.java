/*
 * Stand-in for the ad SDK's ad callbacks; the SDK itself is not part of this project.
 */
package com.meta.android.mpg.cm.api;

public interface IAdCallback
{
    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback
    {
        void onAdClose(Boolean hasReward);

        void onAdReward();

        void onAdClickSkip();
    }
}

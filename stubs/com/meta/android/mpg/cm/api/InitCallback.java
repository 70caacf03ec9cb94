/*
 * Stand-in for the ad SDK's init callback; the SDK itself is not part of this project.
 */
package com.meta.android.mpg.cm.api;

public interface InitCallback
{
    void onInitSuccess();

    void onInitFailed(int code, String message);
}

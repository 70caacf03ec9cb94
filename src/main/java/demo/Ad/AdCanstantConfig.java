/*
 * Holds the SDK app key and secret and the integer ad-slot ids that adManager passes to MetaAdApi
 * for each ad kind; all are static and mutable.
 */
package demo.Ad;

public class AdCanstantConfig
{
    /**
     * AppKey 应用识别Key
     */
    public static String appKey = "YOUR_APP_KEY";
    /**
     * AppSecret 应用密钥*/
    public static String appSecret = "YOUR_APP_SECRET";

    /**
     * 激励视频广告广告位id */
    public static int rewardAdId = 999000000;
    /**
     * 全屏视频广告广告位id */
    public static int fullScreenAdId = 999000001;
    /**
     * banner广告广告位id */
    public static int bannerAdId = 999000002;
    /**
     * 插屏广告广告位id */
    public static int insertAdId = 999000003;

}

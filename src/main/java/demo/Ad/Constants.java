/*
 * Holds static game identifiers, per-ad refresh intervals in milliseconds and a built-in JSON
 * config string; getConfigJson parses that string into config, which stays null until a call
 * succeeds.
 */
package demo.Ad;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants
{
    /**
     * These fields are public, static and not final, so any code can overwrite them at runtime.
     */
    public static String platform = "ess";
    public static String platformId = "9";
    public static String version_local = "1.0.0";
    public static String gameId = "20273";
    /** Banner广告刷新时间*/
    public static int bannerRefreshTime = 60000;
    /** 全屏广告刷新时间*/
    public static int fullScreenRefreshTime = 60000;
    /** 插屏广告刷新时间*/
    public static int insertRefreshTime = 60000;
    /** 激励广告刷新时间*/
    public static int rewardRefreshTime = 60000;
    /** 后台配置*/
    public static String configJson = "{\"GameBanner\":\"\",\"GamePortal\":\"\",\"Gameopen\":\"YOUR_GAMEOPEN_AD_ID\",\"Gamefloat\":\"\",\"InterstAd\":\"YOUR_INTERST_AD_ID\",\"NativeAd\":\"YOUR_NATIVE_AD_ID\",\"RewardAd\":\"YOUR_REWARD_AD_ID\",\"BannerAd\":\"YOUR_BANNER_AD_ID\",\"BtnTime\":\"3\",\"Nativecache\":\"\",\"Click_Control\":false,\"Click_City\":\"\",\"Click_Frequency\":\"\",\"Click_Proba\":\"\",\"Click_Level\":\"\",\"Click_Times\":\"\",\"Version\":\"1.0.0\",\"Offcitys\":[],\"OPLISTS\":[],\"Appid\":\"YOUR_APP_ID\",\"bannercdgm\":\"1\",\"tccs\":\"0\",\"bannerRefreshTime\":\"15\",\"Realname\":\"1\",\"navigateAppList\":[],\"shareList\":[]}";
    /**
     * Null until getConfigJson succeeds; a failed parse leaves whatever value it held before.
     */
    public static JSONObject config;

    /**
     * Fixed type tags for native ads, declared final unlike the other constants here.
     */
    public static class NATIVE_TYPE
    {
        /** 插屏原生广告 */
        public static final String INSERT = "insert_normal";
        /** 贴片原生广告 */
        public static final String PASTER = "paster_normal";
    }

    /**
     * Rebuilds config from configJson on every call, and entries keep their JSON types: BtnTime
     * reads back as the string "3" and Click_Control as the boolean false.
     */
    public static void getConfigJson()
    {
        try
        {
            config = new JSONObject(configJson);
        } catch (JSONException e)
        {
            // The error is only printed, so a caller gets no signal beyond config keeping its old
            // value.
            e.printStackTrace();
        }
    }
}

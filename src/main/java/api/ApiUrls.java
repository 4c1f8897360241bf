package api;

/**
 * Server URL of the in-house ads: the cross-promo interstitial posts its click count here.
 */
public abstract class ApiUrls {

    public static String COUNT = "http://127.0.0.1:8765/Ads/count.php";
}

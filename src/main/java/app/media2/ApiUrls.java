/*
 * musicCategoryUrl is built once from baseUrl when the class initializes, so reassigning baseUrl
 * later does not change it.
 */
package app.media2;

public abstract class ApiUrls {

    public static String baseUrl = "http://127.0.0.1:8765/VideoInvitation/";

    public static String musicCategoryUrl = baseUrl + "getMusicFromCategory.php";
}

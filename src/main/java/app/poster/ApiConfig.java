/*
 * Static endpoint strings; backgroundUrl is built from baseUrl once, when the class loads, so
 * later changes to baseUrl do not reach it.
 */
package app.poster;

public abstract class ApiConfig {
    public static String baseUrl = "http://127.0.0.1:8765/Poster/";
    public static String backgroundUrl = baseUrl + "background.php";

}

/*
 * Holds the server base address and a thumbnails URL computed from it once, at class load.
 */
package app.imageutil;

public abstract class ServerUrls {
    public static String baseUrl = "http://127.0.0.1:8765/Poster/";

    public static String thumbnailsUrl = (baseUrl + "getthumbnails_postermaker_2.php");
}

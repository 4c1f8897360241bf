package app.image;

/**
 * Server locations of the sticker gallery: the category list and the folder holding each sticker's
 * preview ("Data/") and file ("Encript_Sticker/").
 */
public abstract class AppPaths {
    public static String baseUrl = "http://127.0.0.1:8765/Poster/";

    public static String STICKER_CATEGORY_URL = baseUrl + "getstickers.php";

    public static String ImageAssetsPath = baseUrl + "Stickers/";
}

package app.image;

/**
 * Server locations of the sticker gallery: the category list and the folder holding each sticker's
 * preview ("Data/") and file ("Encript_Sticker/"); and of the designer templates.
 */
public abstract class AppPaths {
    public static String baseUrl = "http://127.0.0.1:8765/Poster/";

    public static String STICKER_CATEGORY_URL = baseUrl + "getstickers.php";

    public static String ImageAssetsPath = baseUrl + "Stickers/";

    /** POST {"id": id} answers a designer template's JSON (background, stickers, texts). */
    public static String templateUrl = baseUrl + "template.php";

    public static String stickerBaseUrl = ImageAssetsPath;
}

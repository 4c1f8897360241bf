package app.model;

/**
 * One song of a server music category, as getMusicFromCategory.php lists it: CATEGORY,
 * DISPLAY_NAME (the row title) and MUSIC_NAME (the file name on the server, without ".mp3").
 */
public class ServerSong {
    String category, title, fileName;

    public ServerSong(String category, String title, String fileName) {
        this.category = category;
        this.title = title;
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }
}

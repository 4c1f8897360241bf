// Music endpoint of the content server stand-in (ApiUrls.musicCategoryUrl): POST
// /VideoInvitation/getMusicFromCategory.php with {"categoryName":"<category>"} answers that
// category's song list, data/VideoInvitation/categories/<category>.json ({"Data":[{"CATEGORY",
// "DISPLAY_NAME","MUSIC_NAME"}]}); a category without a file has no songs. The songs themselves are
// plain GETs of data/VideoInvitation/Music/<MUSIC_NAME>.mp3.
package contentserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MusicEndpoint {
    private static final Pattern CATEGORY = Pattern.compile("\"categoryName\"\\s*:\\s*\"([A-Za-z ]+)\"");

    private MusicEndpoint() {
    }

    static ContentServer.Reply categorySongs(String path, String query, byte[] body) throws IOException {
        Matcher m = CATEGORY.matcher(new String(body, StandardCharsets.UTF_8));
        if (!m.find()) {
            return null;
        }
        File list = new File(ContentServer.dataDir(), "VideoInvitation/categories/" + m.group(1) + ".json");
        return ContentServer.Reply.json(list.isFile()
                ? new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8) : "{\"Data\":[]}");
    }
}

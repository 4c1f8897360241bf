// Designer template endpoint of the content server stand-in (AppPaths.templateUrl): POST
// /Poster/template.php with {"id":"<id>"} answers data/Poster/templates/<id>.json, a template in
// the database's column names ({"Data":{"BG_TYPE","BG_PATH",...,"STICKER_IMAGE_INFO":[...],
// "STICKER_TEXT_INFO":[...]}}); an unknown id is a 404.
package contentserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TemplateEndpoint {
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"?([0-9]+)\"?");

    private TemplateEndpoint() {
    }

    static ContentServer.Reply template(String path, String query, byte[] body) throws IOException {
        Matcher m = ID.matcher(new String(body, StandardCharsets.UTF_8));
        if (!m.find()) {
            return null;
        }
        File file = new File(ContentServer.dataDir(), "Poster/templates/" + m.group(1) + ".json");
        return file.isFile() ? ContentServer.Reply.json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }
}

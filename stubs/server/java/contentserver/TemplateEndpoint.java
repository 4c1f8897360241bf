// Template endpoint of the content server stand-in (AppPaths.templateUrl): POST
// /Poster/gettemplate.php with {"id":"<id>"} answers that template, data/Poster/Templates/<id>.json
// ({"Data":{the TEMPLATES columns, "STICKER_IMAGE_INFO":[{the STICKER_IMAGE_INFO columns}],
// "STICKER_TEXT_INFO":[{the STICKER_TEXT_INFO columns}]}}); an unknown id is a 404. The category
// list (ServerUrls.thumbnailsUrl), the thumbnails (Poster/Thumbnails/<THUMB_NAME>) and the
// template's background and sticker files are plain GETs of the data folder.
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
        File template = new File(ContentServer.dataDir(), "Poster/Templates/" + m.group(1) + ".json");
        return template.isFile()
                ? ContentServer.Reply.json(new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8)) : null;
    }
}

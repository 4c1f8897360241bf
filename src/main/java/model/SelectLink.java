package model;

/**
 * A link image sticker: its drawable name ("selectlink1") and the start of its address
 * ("https://").
 */
public class SelectLink {
    private final String name;
    private final String link;

    public SelectLink(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}

package model;

/**
 * A ready-made link text sticker: its title ("Tap To Call Us") and the start of its address
 * ("tel://").
 */
public class LinkTemplate {
    private final String title;
    private final String link;

    public LinkTemplate(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}

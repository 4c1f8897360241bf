package models;

/**
 * One image or video file the picker lists; selected marks it as chosen.
 */
public class Media {
    public String path;
    public boolean selected;

    public Media(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

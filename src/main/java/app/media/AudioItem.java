/*
 * Holds one audio track's title, file path, album and artist, filled in through setters; only the
 * title and the path can be read back.
 */
package app.media;

public class AudioItem {
    String title,path,album,artist;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setAlbum(String al){
        album=al;
    }
    public void setArtist(String ar){
        artist=ar;
    }

    public void setTitle(String tl){
        title=tl;
    }
    public void setPath(String pt){
        path=pt;
    }
}

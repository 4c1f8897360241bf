/*
 * Holds a media bucket's numeric id and its display name, set through setters and read through
 * getters.
 */
package app.media;

public class MediaFolder {
    int bucketId;
    String name;

    public int getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public void setBucketId(int id){
        bucketId=id;
    }
    public void setName(String dirName){
        name=dirName;
    }
}

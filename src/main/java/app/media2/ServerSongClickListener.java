package app.media2;

/**
 * Told when a server song row's select button is tapped: the row position and the song's file
 * name (MUSIC_NAME).
 */
public interface ServerSongClickListener {
    void onSongClick(int position, String fileName);
}

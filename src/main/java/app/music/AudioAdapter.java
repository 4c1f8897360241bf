/*
 * Shows a list of audio items in a RecyclerView, each row with a title, a play button that toggles
 * playback and a done button that hands the item's path and position to the registered listener.
 * All rows share one looping MediaPlayer, so at most one item plays at a time. playingPosition
 * picks the row whose button shows the pause icon, and playingPath lets a click tell pausing the
 * same item from switching to another.
 */
package app.music;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.AudioItem;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ViewIds;

import java.io.IOException;
import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    /**
     * Shared by all rows; stays null until the first play click, and every playAudio call releases
     * it and replaces it.
     */
    MediaPlayer player;
    private ArrayList<AudioItem> items;
    private OnAudioPlayListener listener;
    private Activity activity;
    /**
     * Row that shows the pause icon, or -1 for none; set before playAudio so a failed prepare can
     * reset it to -1.
     */
    private int playingPosition = -1;
    private String playingPath = null;

    public AudioAdapter(Activity activity, ArrayList<AudioItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(OnAudioPlayListener listener) {
        this.listener = listener;
    }

    public interface OnAudioPlayListener {
        void onItemClick(String path, int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each call replaces the player field with a new looping player. prepare() is synchronous and
     * blocks the calling thread; an IOException is logged, leaves the new player unstarted and
     * clears the playing row.
     */
    private void playAudio(String audioPath) {

        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(audioPath);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException e1) {
            e1.printStackTrace();
            setPlayingPosition(-1);
        }
    }

    private void setPlayingPosition(int position) {
        playingPosition = position;
        // notifyDataSetChanged rebinds every row, because both the row losing and the row gaining
        // the pause icon must be redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, final int position) {

        final AudioItem song = items.get(position);

        holder.nameView.setText(song.getTitle());

        holder.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is paused before the listener is told; listener must already be set
                // through setListener, since it is called without a null check.
                if (player != null && player.isPlaying()) {
                    player.pause();
                    setPlayingPosition(-1);
                }

                listener.onItemClick(song.getPath(), position);
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (player == null) {
                    setPlayingPosition(position);
                    playAudio(song.getPath());

                } else {
                    // playingPath holds the path set at the end of every click; the player only
                    // exists after a first click, so playingPath is non-null here.
                    if (playingPath.equals(song.getPath())) {
                        // Same item again: a playing item is paused; a paused one is not resumed
                        // but started from the beginning, since playAudio builds a new player.
                        if (player.isPlaying()) {
                            player.pause();
                            setPlayingPosition(-1);
                        } else {
                            setPlayingPosition(position);
                            playAudio(song.getPath());
                        }

                    } else {

                        // Another item, e.g. row 2 clicked while row 0 plays: the old player is
                        // paused, playingPosition becomes 2, and playAudio releases the old player
                        // and starts row 2's file.
                        if (player.isPlaying()) {
                            player.pause();
                            setPlayingPosition(position);
                            playAudio(song.getPath());
                        } else {
                            setPlayingPosition(position);
                            playAudio(song.getPath());
                        }
                    }
                }
                // Stored after every branch, a pause included, so the next click on this row is
                // treated as the same item.
                playingPath = song.getPath();
            }
        });

        if (position == playingPosition) {
            holder.playButton.setImageResource(DrawableIds.ic_pause);

        } else {
            holder.playButton.setImageResource(DrawableIds.ic_play);

        }

    }

    public void stopPlayback() {

        // Keeps the paused player instead of releasing it, so a later play click on the same row
        // takes the restart branch.
        if (player != null && player.isPlaying()) {
            player.pause();
            setPlayingPosition(-1);
        }
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.audio_item_music, parent, false);

        return new AudioViewHolder(view);
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private RelativeLayout container;
        ImageView doneButton;
        ImageView playButton;

        private AudioViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(ViewIds.name);
            container = (RelativeLayout) itemView.findViewById(ViewIds.mView);
            doneButton = (ImageView) itemView.findViewById(ViewIds.btn_Done);
            playButton = (ImageView) itemView.findViewById(ViewIds.btn_Play);

        }
    }

}

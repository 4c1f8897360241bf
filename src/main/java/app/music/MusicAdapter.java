/*
 * Lists server songs in a RecyclerView and streams one at a time through a shared looping
 * MediaPlayer, with a play button that pauses the current song or switches to another. Each row's
 * URL is built from ApiUrls.baseUrl, the Music/ folder, the file name and .mp3; preparation runs
 * asynchronously, so playback starts in the prepared callback. The done button stops playback and
 * reports the position and file name to a ServerSongClickListener.
 */
package app.music;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media2.ApiUrls;
import app.media2.ServerSongClickListener;
import app.model.ServerSong;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ViewIds;

import butterknife.ButterKnife;

import java.io.IOException;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder>{
    MediaPlayer player;
    List<ServerSong> items;
    /**
     * A playingPosition of -1 means no row is playing or about to play; onPrepared checks it
     * before starting.
     */
    private int defaultPosition = 1, playingPosition = -1;
    /**
     * Holds the file name, not the URL, of the last play click.
     */
    private String playingPath = null;
    private ServerSongClickListener listener;
    Activity activity;

    public MusicAdapter(Activity activity, List<ServerSong> items) {
        this.activity = activity;
        this.items = items;
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView doneButton;
        ImageView playButton;

        TextView titleView;

        View rootView;

        public MusicViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this,itemView);

         this.rootView = itemView;

            titleView = (TextView) itemView.findViewById(ViewIds.txt_DisplayName);
            doneButton = (ImageView) itemView.findViewById(ViewIds.btn_Done);
            playButton = (ImageView) itemView.findViewById(ViewIds.btn_Play);
        }
    }

    /**
     * For a remote URL, the stream is prepared in the background and playback starts once it is
     * ready to play.
     */
    private void playAudio(String audioPath) {

        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The mp == player test ignores a prepared callback from a player that a later playAudio
        // call has already replaced.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Not started if the row was stopped while the stream was still being prepared.
                if (mp == player && playingPosition != -1) {
                    mp.start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Releases the failed player, but clears the field and the playing row only if no
                // newer player has replaced it; returning true marks the error handled, so the
                // completion listener is not called.
                mp.release();
                if (mp == player) {
                    player = null;
                    setPlayingPosition(-1);
                }
                return true;
            }
        });
        try {
            player.setDataSource(audioPath);
            player.setLooping(true);
            // Returns at once; a click on the same row while preparing sees isPlaying() false and
            // so starts a fresh player.
            player.prepareAsync();

        } catch (IOException e1) {
            e1.printStackTrace();
            // A data source that can't be set leaves no player, so the next click takes the
            // first-click branch.
            player.release();
            player = null;
            setPlayingPosition(-1);
        }
    }


    private void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position) {

        String title = items.get(position).getTitle();
        final String fileName = items.get(position).getFileName();

        holder.titleView.setText(title);

        holder.itemView.setTag(position);

        // E.g. file name song1 gives baseUrl + "Music/song1.mp3".
        final String url = ApiUrls.baseUrl + "Music/" + fileName + ".mp3";


        holder.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                // The playing row is cleared even when nothing was playing, which also keeps a
                // still-preparing stream from starting.
                setPlayingPosition(-1);

                listener.onSongClick(position, fileName);
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        if (player == null) {
            setPlayingPosition(position);
            playAudio(url);

        } else {
            // Same song: pause it if playing, otherwise start it again from the beginning on a new
            // player.
            if (playingPath.equals(fileName)) {
                if (player.isPlaying()) {
                    player.pause();
                    setPlayingPosition(-1);
                } else {
                    setPlayingPosition(position);
                    playAudio(url);
                }

            } else {

                if (player.isPlaying()) {
                    player.pause();
                    setPlayingPosition(position);
                    playAudio(url);
                } else {
                    setPlayingPosition(position);
                    playAudio(url);
                }
            }
        }
        playingPath = fileName;
    }
});

        if (position == playingPosition) {
            holder.playButton.setImageResource(DrawableIds.ic_pause);

        } else {
            holder.playButton.setImageResource(DrawableIds.ic_play);

        }


    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.music_item, parent, false);

        MusicViewHolder mvh = new MusicViewHolder(view);

        view.setId(viewType);

        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);

        return mvh;
    }

    public void stopPlayback() {

        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // Clears the row unconditionally, so a stream still being prepared won't start when its
        // prepared callback runs.
        setPlayingPosition(-1);
    }

    public void setListener(ServerSongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder created for one row is never recycled into
        // another, and onCreateViewHolder gives each view the position as its id.
        return position;
    }

}

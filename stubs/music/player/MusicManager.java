// Stand-in for the music-player library's MusicManager (a StarrySky-like player, not available here).
// Plays the current song's url with android.media.MediaPlayer, keeps the current song and the
// playback state (PlaybackStateCompat values: 3 playing, 2 paused, 1 stopped, 0 none) and tells
// every listener of each change on the main thread. The media session of the stand-in MusicService
// gets the state and the current song's metadata, with the cover loaded through the
// ImageLoaderStrategy handed to init().
package music.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import music.model.SongInfo;

public final class MusicManager {
    public static class Holder {
        public static final MusicManager INSTANCE = new MusicManager();
    }

    /** Width and height asked of the image loader for the cover kept in the session metadata. */
    private static final int COVER_SIZE = 144;

    public final List<MusicPlayListener> listeners = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private ImageLoaderStrategy imageLoader;
    private MediaPlayer player;
    /** The song in the player; null before the first play and after a stop or an error. */
    private SongInfo currentSong;
    private Bitmap cover;
    private int state = PlaybackStateCompat.STATE_NONE;
    private int repeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;
    private MediaSessionCompat session;

    private interface Event {
        void send(MusicPlayListener listener);
    }

    public void init(Context context, ImageLoaderStrategy imageLoader) {
        this.context = context.getApplicationContext();
        this.imageLoader = imageLoader;
    }

    /** The application context given to init(); MediaBrowserHelper connects with it. */
    public Context getContext() {
        return context;
    }

    /** Called by the stand-in MusicService with its session when created, and with null when destroyed. */
    public void setSession(MediaSessionCompat session) {
        this.session = session;
        updateMetadata();
        updatePlaybackState();
    }

    public void addListener(MusicPlayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Makes songs.get(index) the current song and starts playing it once prepared. */
    public void play(List<SongInfo> songs, int index) {
        final SongInfo song = songs.get(index);
        releasePlayer();
        currentSong = song;
        cover = null;
        state = PlaybackStateCompat.STATE_NONE;
        dispatch(listener -> listener.onSongSet(song));
        updateMetadata();
        updatePlaybackState();
        loadCover(song);

        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            dispatch(listener -> listener.onSongPrepared(song));
            mp.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
            dispatch(MusicPlayListener::onPlayStart);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
                // start() after completion plays the song again from its beginning.
                mp.start();
                return;
            }
            setState(PlaybackStateCompat.STATE_STOPPED);
            dispatch(MusicPlayListener::onPlayEnd);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(what, "MediaPlayer error " + what + ", extra " + extra);
            return true;
        });
        try {
            mediaPlayer.setDataSource(song.url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(-1, String.valueOf(e.getMessage()));
        }
    }

    public void pause() {
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            player.pause();
            setState(PlaybackStateCompat.STATE_PAUSED);
            dispatch(MusicPlayListener::onPlayPaused);
        }
    }

    /** Resumes the current song if it is paused. */
    public void resumeAfterAd() {
        if (state == PlaybackStateCompat.STATE_PAUSED) {
            player.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
            dispatch(MusicPlayListener::onPlayStart);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            releasePlayer();
            currentSong = null;
            cover = null;
            updateMetadata();
            setState(PlaybackStateCompat.STATE_STOPPED);
            dispatch(MusicPlayListener::onPlayStop);
        }
    }

    /** 1 (PlaybackStateCompat.REPEAT_MODE_ONE) replays the song when it ends; otherwise it ends. */
    public void setMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == PlaybackStateCompat.STATE_PLAYING;
    }

    /** The current song's id, or null when there is none. */
    public String getCurrentPath() {
        return currentSong == null ? null : currentSong.id;
    }

    /** True when id is the current song's id and it is playing. */
    public boolean isCurrentSong(String id) {
        return isPlaying() && currentSong != null && TextUtils.equals(currentSong.id, id);
    }

    private void fail(final int code, final String message) {
        releasePlayer();
        currentSong = null;
        cover = null;
        updateMetadata();
        setState(PlaybackStateCompat.STATE_STOPPED);
        dispatch(listener -> listener.onError(code, message));
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(int state) {
        this.state = state;
        updatePlaybackState();
    }

    private void loadCover(final SongInfo song) {
        if (imageLoader == null) {
            return;
        }
        ImageLoaderOptions options = new ImageLoaderOptions();
        options.context = context;
        options.url = song.picture;
        options.targetWidth = COVER_SIZE;
        options.targetHeight = COVER_SIZE;
        options.bitmapCallback = bitmap -> {
            // A cover that arrives after the song changed is dropped.
            if (song == currentSong) {
                cover = bitmap;
                updateMetadata();
            }
        };
        imageLoader.loadImage(options);
    }

    private void updateMetadata() {
        if (session == null) {
            return;
        }
        if (currentSong == null) {
            session.setMetadata(null);
            return;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentSong.id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentSong.name)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentSong.singer)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentSong.album);
        if (cover != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover);
        }
        session.setMetadata(builder.build());
    }

    private void updatePlaybackState() {
        if (session == null) {
            return;
        }
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());
        session.setActive(state == PlaybackStateCompat.STATE_PLAYING
                || state == PlaybackStateCompat.STATE_PAUSED);
    }

    /** Runs the event for every listener on the main thread. */
    private void dispatch(final Event event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (MusicPlayListener listener : listeners) {
                event.send(listener);
            }
        } else {
            mainHandler.post(() -> dispatch(event));
        }
    }
}

// Stand-in for the music-player library's media browser service (not available here).
// A minimal MediaBrowserServiceCompat: it owns the MediaSessionCompat that MediaBrowserHelper
// connects to, hands it to MusicManager for state and metadata, and routes the session's
// transport controls (media buttons, system controls) to MusicManager. It offers no browsable
// content.
package modules.music.player.manager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;

import music.player.MusicManager;

public class MusicService extends MediaBrowserServiceCompat {
    private MediaSessionCompat session;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "MusicService");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                MusicManager.Holder.INSTANCE.resumeAfterAd();
            }

            @Override
            public void onPause() {
                MusicManager.Holder.INSTANCE.pause();
            }

            @Override
            public void onStop() {
                MusicManager.Holder.INSTANCE.stopPlayback();
            }
        });
        setSessionToken(session.getSessionToken());
        MusicManager.Holder.INSTANCE.setSession(session);
    }

    @Override
    public void onDestroy() {
        MusicManager.Holder.INSTANCE.setSession(null);
        session.release();
        super.onDestroy();
    }

    /** Only this app may connect. */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return getPackageName().equals(clientPackageName) ? new BrowserRoot("root", null) : null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }
}

// Stand-in for the music-player library's media-session connection (StarrySky's
// MediaSessionConnection; not available here). Holds a real MediaBrowserCompat for the stand-in
// MusicService, created with the context MusicManager.init() received; MainActivity connects it.
// Once connected it holds a MediaControllerCompat for the service's session.
package modules.music.player.manager;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import music.player.MusicManager;

public final class MediaBrowserHelper {
    private static MediaBrowserHelper instance;

    public boolean connected;
    public MediaControllerCompat mediaController;
    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onSessionDestroyed() {
            // The service's session is gone, so the next MainActivity start connects again.
            connected = false;
        }
    };
    public final MediaBrowserCompat mediaBrowser;
    private final Context context;

    /** Must first be called on the main thread after MusicManager.init(). */
    public static synchronized MediaBrowserHelper getInstance() {
        if (instance == null) {
            instance = new MediaBrowserHelper(MusicManager.Holder.INSTANCE.getContext());
        }
        return instance;
    }

    private MediaBrowserHelper(Context context) {
        this.context = context;
        this.mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, MusicService.class),
                new ConnectionCallback(), null);
    }

    /** Unregisters the controller callback and disconnects from the service. */
    public void release() {
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }
        mediaBrowser.disconnect();
        connected = false;
    }

    private final class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            try {
                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
                mediaController.registerCallback(controllerCallback);
                connected = true;
            } catch (RemoteException e) {
                connected = false;
            }
        }

        @Override
        public void onConnectionSuspended() {
            connected = false;
        }

        @Override
        public void onConnectionFailed() {
            connected = false;
        }
    }
}

/*
 * Starts a song download when invoked: it creates a progress dialog on the host fragment's
 * activity, pairs it with this action in a SongDownloadCallback, and hands the song and callback
 * to AppInitializer.loadConfig inside a RewardAdListener.
 */
package app.home;

import app.config.AppInitializer;
import app.core.RewardAdListener;
import dialog.ProgressDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import music.model.SongInfo;

/**
 * 下载音乐
 */
public final class DownloadSongAction extends Lambda implements Function0 {

    public final DownloadHost host;
    public final SongInfo songInfo;

    public DownloadSongAction(DownloadHost host, SongInfo songInfo) {
        super(0);
        this.host = host;
        this.songInfo = songInfo;
    }

    @Override
    public final Object invoke() {
        ProgressDialog.ProgressDialogBuilder progressDialogBuilder
                = new ProgressDialog.ProgressDialogBuilder(host.fragment.getActivity());
        progressDialogBuilder.style = 0;
        ProgressDialog progressDialog = progressDialogBuilder.create();
        SongDownloadCallback callback = new SongDownloadCallback(this, progressDialog);

        // From here on only the callback updates and dismisses the dialog as download events
        // arrive.
        AppInitializer.loadConfig(new RewardAdListener(songInfo, callback));

        return Unit.INSTANCE;
    }
}

/*
 * No-argument Kotlin lambda that runs once storage permission is granted for a long-pressed song.
 * It opens a progress dialog and starts the download. The dialog and this action go into a
 * DownloadProgressCallback, which is wrapped with the song in a RewardAdListener and passed to
 * AppInitializer.loadConfig. Progress and results therefore arrive in that callback, not here.
 */
package app.home;

import app.config.AppInitializer;
import app.core.RewardAdListener;
import dialog.ProgressDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import music.model.SongInfo;

public final class DownloadAction extends Lambda implements Function0 {

    public final Object songInfo;
    public final DownloadLongClickListener owner;

    public DownloadAction(DownloadLongClickListener owner, Object songInfo) {
        super(0);
        this.owner = owner;
        this.songInfo = songInfo;
    }

    /**
     * Builds a style-0 progress dialog on the host's activity, then loads the config with a
     * RewardAdListener holding the song and callback.
     */
    @Override
    public Object invoke() {
        ProgressDialog.ProgressDialogBuilder builder = new ProgressDialog
                .ProgressDialogBuilder(owner.host.getActivity());
        builder.style = 0;
        ProgressDialog progressDialog = builder.create();
        // The cast relies on DownloadLongClickListener building this action only after its
        // instanceof SongInfo check.
        SongInfo songInfo = (SongInfo) this.songInfo;
        DownloadProgressCallback callback = new DownloadProgressCallback(this, progressDialog);
        AppInitializer.loadConfig(new RewardAdListener(songInfo, callback));
        return Unit.INSTANCE;
    }
}

package app.home;

import app.config.AppInitializer;
import app.core.RewardAdListener;
import d.j.a.c.d_2;
import d.l.a.c_2;

/**
 * 下载音乐
 */
public final class DownloadSongAction extends f.b.b.f_2 implements f.b.a.a_2 {

    public final DownloadHost host;
    public final d_2 songInfo;

    public DownloadSongAction(DownloadHost host, d_2 songInfo) {
        super(0);
        this.host = host;
        this.songInfo = songInfo;
    }

    /**
     * Builds the dialog first so the callback has it before the request starts.
     */
    @Override
    public final Object a() {
        c_2.a_2 progressDialogBuilder
                = new c_2.a_2(host.fragment.getActivity());
        progressDialogBuilder.l = 0;
        c_2 progressDialog = progressDialogBuilder.a();
        d_2 song = songInfo;
        // Progress and the final result reach the dialog only through this callback.
        SongDownloadCallback callback = new SongDownloadCallback(this, progressDialog);

        AppInitializer appInitializer = AppInitializer.INSTANCE;
        AppInitializer.requestConfig(new RewardAdListener(song, callback));

        return f.f_2.a;
    }
}

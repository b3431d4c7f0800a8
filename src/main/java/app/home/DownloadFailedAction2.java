package app.home;

/**
 * 下载失败
 */
public final class DownloadFailedAction2 extends f.b.b.f_2 implements f.b.a.a_2 {

    public final DownloadHost host;

    public DownloadFailedAction2(DownloadHost host) {
        super(0);
        this.host = host;
    }

    /**
     * Only shows the failure message; it holds no other state.
     */
    @Override
    public final Object a() {
        d.b.a.a.a_2.a(host.fragment, "下载失败", 0);
        return f.f_2.a;
    }
}

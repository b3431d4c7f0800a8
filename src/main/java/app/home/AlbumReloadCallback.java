package app.home;

public final class AlbumReloadCallback<T> implements d.r.a.a_2 {

    public final f.b.a.a_2 action;

    public AlbumReloadCallback(f.b.a.a_2 action) {
        this.action = action;
    }

    /**
     * Ignores the argument and just runs the action.
     */
    @Override
    public void a(Object obj) {
        action.a();
    }
}

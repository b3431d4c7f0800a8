package app.home;

public final class PlaylistReloadCallback<T> implements d.r.a.a_2 {

    public final f.b.a.a_2 action;

    public PlaylistReloadCallback(f.b.a.a_2 action) {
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

package unnamed;

import com.melvotor.nurseryrhymes.home.HomeProfileFragment;

import app.home.ProfileMusicListener;

/** Refreshes the profile list of the fragment held by the owner. */
public final class ProfileRefreshTask implements Runnable {
    public final int mode;
    public final Object owner;

    public ProfileRefreshTask(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 do the same thing; any other mode throws a NullPointerException. The owner
        // must be a ProfileMusicListener.
        switch (this.mode) {
            default: {
                throw null;
            }
            case 1: {
                HomeProfileFragment.getQuickAdapter(((ProfileMusicListener)this.owner).fragment).notifyDataSetChanged();
                return;
            }
            case 0: 
        }
        HomeProfileFragment.getQuickAdapter(((ProfileMusicListener)this.owner).fragment).notifyDataSetChanged();
    }
}

// Stand-in for the music-player library's SongInfo (a StarrySky-like player, not available here).
// Holds only the fields the project reads and writes; Gson stores it by these field names.
package music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a song's fields and passes them through a Parcel: writeToParcel writes ten strings, five
 * ints and a long in a fixed order, and the Parcel constructor must read them back in that same
 * order.
 */
public class SongInfo implements Parcelable {
    public String id;
    public String name;
    public String picture;
    public String url;
    public String singer;
    public String description;
    public String praise;
    public String lyric;
    public String album;
    public String color;
    /** 0 = left column, 1 = right column. */
    public int column;
    public int markState;
    public int added;
    public int unlocked;
    public int locked;
    public long playFlag;

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        picture = in.readString();
        url = in.readString();
        singer = in.readString();
        description = in.readString();
        praise = in.readString();
        lyric = in.readString();
        album = in.readString();
        color = in.readString();
        column = in.readInt();
        markState = in.readInt();
        added = in.readInt();
        unlocked = in.readInt();
        locked = in.readInt();
        playFlag = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(url);
        dest.writeString(singer);
        dest.writeString(description);
        dest.writeString(praise);
        dest.writeString(lyric);
        dest.writeString(album);
        dest.writeString(color);
        dest.writeInt(column);
        dest.writeInt(markState);
        dest.writeInt(added);
        dest.writeInt(unlocked);
        dest.writeInt(locked);
        dest.writeLong(playFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}

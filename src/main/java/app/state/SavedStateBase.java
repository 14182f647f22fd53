/*
 * Parcelable base that carries a parent's saved state. EMPTY_STATE means no parent state: it is
 * stored as null, and a null read from a parcel comes back as EMPTY_STATE.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedStateBase implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new SavedStateCreator(8);
    public final Parcelable superState;

    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(Parcelable superState) {
        // Callers pass EMPTY_STATE rather than null; null is rejected.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    public SavedStateBase(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // A null read becomes EMPTY_STATE, so superState is never null after unparceling.
        this.superState = superState == null ? EMPTY_STATE : superState;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.superState, flags);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}

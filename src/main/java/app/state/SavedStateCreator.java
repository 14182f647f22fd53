package app.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator by kind; kind 8 (the only one used) reads app.state.SavedStateBase, whose parcel
 * holds no parent state, and answers EMPTY_STATE.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedStateBase> {
    public SavedStateCreator(int kind) {
    }

    @Override
    public SavedStateBase createFromParcel(Parcel source, ClassLoader loader) {
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedStateBase.EMPTY_STATE;
    }

    @Override
    public SavedStateBase createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public SavedStateBase[] newArray(int size) {
        return new SavedStateBase[size];
    }
}

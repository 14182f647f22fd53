package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateBase;

/**
 * Parcel creator by kind; kind 8 (the only one used) reads app.state.SavedStateBase, whose parcel
 * holds no parent state, and answers EMPTY_STATE.
 */
public final class b1_2 implements Parcelable.ClassLoaderCreator<SavedStateBase> {
    public b1_2(int kind) {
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

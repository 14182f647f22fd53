package app.dispatch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public class EmojiTextWatcher implements TextWatcher {
    public EmojiTextWatcher(EditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

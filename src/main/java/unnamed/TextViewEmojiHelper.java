/*
 * Connects a TextView to the EmojiInputHelper found in the owner field of a HelperHolder built
 * from the view. Filter and enabled-state calls are forwarded to that helper. loadFromAttributes
 * reads one boolean from the view's styled attributes, defaulting to true, and passes it on
 * through updateEnabledState.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewEmojiHelper {
    public final TextView textView;
    public final HelperHolder helper;

    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
        this.helper = new HelperHolder(textView);
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        EmojiInputHelper inputHelper = (EmojiInputHelper) this.helper.owner;
        return inputHelper.applyFilters(filters);
    }

    public boolean isEnabled() {
        EmojiInputHelper inputHelper = (EmojiInputHelper) this.helper.owner;
        return inputHelper.isEnabled();
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        boolean enabled = true;
        // The TypedArray is recycled in finally so it is released even if reading throws. enabled
        // stays true when index 14 has no value.
        TypedArray a = this.textView.getContext().obtainStyledAttributes(attrs, StyleableIds.textViewAttributes, defStyleAttr, 0);
        try {
            if (a.hasValue(14)) {
                enabled = a.getBoolean(14, true);
            }
        } finally {
            a.recycle();
        }

        this.updateEnabledState(enabled);
    }

    public void setEnabled(boolean enabled) {
        EmojiInputHelper inputHelper = (EmojiInputHelper) this.helper.owner;
        inputHelper.setEnabled(enabled);
    }

    public void updateEnabledState(boolean enabled) {
        EmojiInputHelper inputHelper = (EmojiInputHelper) this.helper.owner;
        inputHelper.updateEnabledState(enabled);
    }
}

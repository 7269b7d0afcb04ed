/*
 * Matches a span of text against a fixed string. On an exact match, it keeps only the low two bits
 * of the result's flags, adds bit 4 and returns false. Otherwise it returns true and leaves the
 * result unchanged. toString wraps the text in angle brackets only when type is 2.
 */
package unnamed;

import android.text.TextUtils;

public final class TextMatcher implements TextSpanMatcher, TextSource {
    public final int type;
    public final String text;

    @Override
    public final void reset(MatchContext hakkaMatcher) {
    }

    @Override
    public final Object getSelf() {
        return this;
    }

    @Override
    public final boolean matchSpan(CharSequence charSequence, int startPos, int endPos, MatchState result) {
        if (TextUtils.equals(charSequence.subSequence(startPos, endPos), this.text)) {
            // For example, flags 9 becomes (9 & 3) | 4 = 5, and flags 3 becomes 7.
            result.flags = (result.flags & 3) | 4;
        } else {
            return true;
        }
        return false;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final String toString() {
        switch (type) {
            case 2:
                return "<" + this.text + ">";
            default:
                return super.toString();
        }
    }

    public TextMatcher(String str, int type) {
        this.type = type;
        this.text = str;
    }
}

/*
 * Limits typed names to ASCII letters, digits, '_' and '-', plus characters inside the listed CJK
 * ranges. filter returns null to accept input, "" to reject one char, or a copy with rejected
 * chars removed.
 */
package com.ss.android.sdk.app;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class NameInputFilter implements InputFilter {
    /**
     * Inclusive start/end pairs; the array length must stay even.
     */
    private static final char[] allowedRanges = new char[] {
            (char) 0x2E80, (char) 0x2FDF,
            (char) 0x3190, (char) 0x319F,
            (char) 0x31C0, (char) 0x31EF,
            (char) 0x3400, (char) 0x4DBF,
            (char) 0x4E00, (char) 0x9FFF,
            (char) 0xF900, (char) 0xFAFF,
    };
    
    private boolean isAllowedChar(char c) {
        if (c == '_' || c == '-') {
            return true;
        }
        if (c>='0' && c<='9') {
            return true;
        }
        if (c>='a' && c<='z') {
            return true;
        }
        if (c>='A' && c<='Z') {
            return true;
        }
        int size = allowedRanges.length - 1;
        for (int i=0; i<size; i+=2) {
            if (c>=allowedRanges[i] && c<=allowedRanges[i + 1]) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        int i=start;
        for (; i<end; ++i) {
            if (!isAllowedChar(source.charAt(i))) {
                break;
            }
        }
        // Null tells the framework to keep the source as it is.
        if (i == end) {
            return null;
        }
        if (end - start == 1) {
            return "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(source, start, end);
        // characters before the first invalid one are all allowed
        int firstInvalid = i - start;
        // Walks backwards so deletions don't shift unvisited indices. Example: "ab!c?" has first
        // invalid index 2; '?' and '!' are deleted, giving "abc".
        for (i=end - start - 1; i>=firstInvalid; i-=1) {
            if (!isAllowedChar(source.charAt(start + i))) {
                sb.delete(i, i + 1);
            }
        }
        return sb;
    }

}

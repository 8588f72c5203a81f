// Stand-in for the AndroidProject widget RegexEditText (com.hjq.widget): an input box that refuses input breaking its rule (app:regexType or app:inputRegex).
package com.hjq.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.chat.fjxy.R;

import java.util.regex.Pattern;

public class RegexEditText extends AppCompatEditText implements InputFilter {

    /** A mainland mobile number as it is typed: a leading 1, at most 11 digits. */
    private static final String REGEX_MOBILE = "1\\d{0,10}";
    /** A positive whole number. */
    private static final String REGEX_COUNT = "[1-9]\\d*";
    /** No blank characters. */
    private static final String REGEX_NONNULL = "\\S+";

    private Pattern mPattern;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        String regex = array.getString(R.styleable.RegexEditText_inputRegex);
        switch (array.getInt(R.styleable.RegexEditText_regexType, 0)) {
            case 1:
                regex = REGEX_MOBILE;
                setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
                regex = REGEX_COUNT;
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                regex = REGEX_NONNULL;
                break;
            default:
                break;
        }
        array.recycle();
        if (regex != null) {
            setInputRegex(regex);
        }
    }

    private void setInputRegex(String regex) {
        mPattern = Pattern.compile(regex);
        // Kept in front of the filters set in XML, such as android:maxLength.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        filters[0] = this;
        System.arraycopy(old, 0, filters, 1, old.length);
        setFilters(filters);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (mPattern == null) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Deleting down to nothing is always allowed; anything else must still match.
        if (result.isEmpty() || mPattern.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}

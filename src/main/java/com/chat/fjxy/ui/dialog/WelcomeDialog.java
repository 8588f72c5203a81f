/*
 * Builds a centred consent dialog on BaseDialog.Builder whose text contains two clickable titles.
 * The constructor makes the dialog non-cancelable, builds the spanned text once and registers the
 * two buttons. Each link opens its page in BrowserActivity. onClick either stores the consent flag
 * before dismissing and calling the optional listener, or dismisses and finishes the hosting
 * Activity.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.BrowserActivity;

/**
 * First-run notice asking the user to accept the user agreement and the privacy policy, both
 * readable through links in the text. Agreeing is remembered (SpConfigUtils.setIsFirst("YES")) so
 * the notice never shows again, and then the listener runs; disagreeing closes the app. Back does
 * not skip it.
 */
public final class WelcomeDialog {

    /**
     * Pages opened by the two links in the text; each is passed unchanged to
     * BrowserActivity.start.
     */
    private static final String USER_AGREEMENT_URL = "http://app.example:8080/api/article/view/22";
    private static final String PRIVACY_POLICY_URL = "http://app.example:8080/api/article/view/24";

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_welcome);
            setGravity(Gravity.CENTER);
            // Neither back nor a tap outside closes the dialog, so it ends only through its two
            // buttons.
            setCancelable(false);

            TextView contentView = findViewById(R.id.tv_welcome_content);
            // LinkMovementMethod is what lets the ClickableSpans in the text receive taps; without
            // it the titles would be coloured but would not respond.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(buildContent(context));
            setOnClickListener(R.id.tv_welcome_agree, R.id.tv_welcome_disagree);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Makes the two agreement titles in the text clickable links to their pages.
         */
        private static CharSequence buildContent(Context context) {
            String text = context.getString(R.string.welcome_content);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            link(context, builder, text, context.getString(R.string.welcome_user_agreement), USER_AGREEMENT_URL);
            link(context, builder, text, context.getString(R.string.welcome_privacy_policy), PRIVACY_POLICY_URL);
            return builder;
        }

        private static void link(Context context, SpannableStringBuilder builder, String text, String title, String url) {
            // indexOf finds only the first occurrence. Its offsets into text also fit the builder,
            // because the builder was made from that same string. For example, with text "Please
            // read the User Agreement" and title "User Agreement", start is 16 and end is 30.
            int start = text.indexOf(title);
            if (start < 0) {
                // A title that does not appear in the text gets no link, and the rest of the text
                // is left as it is.
                return;
            }
            int end = start + title.length();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(context, url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour span covers the same range as the click span. SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at either edge out of both spans.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.welcome_link)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_welcome_agree) {
                // The consent is saved before the dialog closes and before the listener runs.
                SpConfigUtils.setIsFirst("YES");
                dismiss();
                if (mListener != null) {
                    mListener.onAgree();
                }
            } else if (id == R.id.tv_welcome_disagree) {
                // Without consent the app does not go on: the screen under the notice closes.
                dismiss();
                // When getActivity() returns null, only the dialog closes.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 用户同意协议后回调
         */
        void onAgree();
    }
}

/*
 * Shows a sign-in result card with a title, optional subtitles, an icon and an OK button. Callers
 * fill fields through chained setters, and onCreateDialog reads them once while it builds the
 * view, so values set after the dialog is created do not reach the screen. Empty text keeps the
 * layout's own text, and an icon resource of 0 keeps the layout's own image. Pressing OK dismisses
 * the dialog and then notifies the listener if one is set.
 */
package cn.ixbetec.party.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixbetec.party.R;

public class ThreeLessonsMeetingSignInDialog extends DialogFragment {

    private TextView titleView, subTitleView, subSubTitleView, okButton;
    private ImageView iconView;
    private String title, subTitle, subSubTitle, okText;
    private int iconResource;
    private SignInListener listener;
    /**
     * Styled alternative to subSubTitle; when both are set this one is applied last, so it is the
     * one shown.
     */
    private SpannableString spannableSubSubTitle;

    public static ThreeLessonsMeetingSignInDialog newInstance() {
        return new ThreeLessonsMeetingSignInDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_threee_lessons_meeting_sign_in_dialog, null);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        titleView.setText(title);
        subTitleView = (TextView) v.findViewById(R.id.tv_sub_title);
        subSubTitleView = (TextView) v.findViewById(R.id.tv_sub_sub_title);
        okButton = (TextView) v.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(view -> {
            // Because dismiss comes first, the dialog is already closing when onOkClicked runs.
            dismiss();
            if (listener != null){
                listener.onOkClicked();
            }
        });
        iconView = (ImageView) v.findViewById(R.id.iv_icon);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            // The subtitle view is made visible only when a subtitle is given; otherwise its
            // visibility stays as the layout sets it.
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }
        if (!TextUtils.isEmpty(subSubTitle)) {
            subSubTitleView.setText(subSubTitle);
        }
        if (!TextUtils.isEmpty(spannableSubSubTitle)) {
            subSubTitleView.setText(spannableSubSubTitle);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
        // A value of 0 means no icon was set, since the int field defaults to 0.
        if (iconResource != 0) {
            iconView.setImageResource(iconResource);
        }


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the card do not close it; the OK button closes it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(v);

        return dialog;
    }

    /**
     * Each setter returns this, so calls can be chained after newInstance.
     */
    public ThreeLessonsMeetingSignInDialog setIconResource(int iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public ThreeLessonsMeetingSignInDialog setSubSubTitle(String subSubTitle) {
        this.subSubTitle = subSubTitle;
        return this;
    }

    public ThreeLessonsMeetingSignInDialog setSpannableSubSubTitle(SpannableString subSubTitle) {
        this.spannableSubSubTitle = subSubTitle;
        return this;
    }

    public ThreeLessonsMeetingSignInDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface SignInListener {
        void onOkClicked();
    }
}

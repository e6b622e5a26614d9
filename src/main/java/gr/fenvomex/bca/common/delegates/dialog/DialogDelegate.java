/*
 * Shows MaterialDialog popups on a weakly held Context, keeping the dialog it last built so the
 * next show call, or dismissDialog, closes it first. Most overloads fill in defaults and funnel
 * into the package-private eight-argument builder, which adds only the non-null texts and
 * callbacks. The View-taking overloads instead host a custom layout and wire up its own text view
 * and button. Every show call returns silently when no Context is attached, so attach must come
 * first.
 */
package gr.fenvomex.bca.common.delegates.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import gr.fenvomex.bca.R;
import gr.fenvomex.bca.common.delegates.common.BaseDelegate;

import java.util.Objects;

public class DialogDelegate extends BaseDelegate<Context> {

    /**
     * The dialog built last. Each show call replaces it only after dismissing the previous one, if
     * that one is still showing.
     */
    private MaterialDialog materialDialog;
    
    /**
     * Does nothing when no dialog was built yet or the last one is no longer showing.
     */
    public void dismissDialog() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    public void showDialog(View dialogView, String title, String neutralText, String neutralTitle,
                           MaterialDialog.SingleButtonCallback neutralClickListener,
                           String positiveTitle,
                           MaterialDialog.SingleButtonCallback positiveClickListener,
                           String cancelTitle,
                           MaterialDialog.SingleButtonCallback cancelClickListener) {
        if (!isAttached()) {
            return;
        }
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getReference());
        // False keeps the custom view from being wrapped in a scroll view.
        builder.customView(dialogView, false);

        materialDialog = builder.build();
        // A transparent window background lets the custom layout's own background show.
        // requireNonNull throws NullPointerException if the built dialog has no window.
        Objects.requireNonNull(materialDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        materialDialog.show();
        // dialogView must contain views with ids descriptionTextView and confirmationButton,
        // otherwise findViewById returns null and the next call throws.
        AppCompatTextView descriptionTextView  = dialogView.findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(neutralText);
        AppCompatButton confirmationButton = dialogView.findViewById(R.id.confirmationButton);
        confirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so it dismisses whichever dialog this delegate
                // built most recently.
                if(materialDialog != null) materialDialog.dismiss();
            }
        });
    }

    /**
     * Core builder with a light theme. Each null argument is skipped, so that part is left unset.
     * neutral, positive and cancel map to MaterialDialog's neutral, positive and negative actions
     * respectively.
     */
    void showDialog(String title, String content, String neutralTitle,
                    MaterialDialog.SingleButtonCallback neutralClickListener,
                    String positiveTitle,
                    MaterialDialog.SingleButtonCallback positiveClickListener,
                    String cancelTitle,
                    MaterialDialog.SingleButtonCallback cancelClickListener) {
        if (!isAttached()) {
            return;
        }
        dismissDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getReference());
        builder.theme(Theme.LIGHT);
        if (title != null)
            builder.title(title);
        if (content != null)
            builder.content(content);
        if (neutralTitle != null)
            builder.neutralText(neutralTitle);
        if (neutralClickListener != null)
            builder.onNeutral(neutralClickListener);
        if (positiveTitle != null)
            builder.positiveText(positiveTitle);
        if (positiveClickListener != null)
            builder.onPositive(positiveClickListener);
        if (cancelTitle != null)
            builder.negativeText(cancelTitle);
        if (cancelClickListener != null)
            builder.onNegative(cancelClickListener);
        materialDialog = builder.build();
        materialDialog.show();
    }

    /**
     * The attach check is repeated here because getReference() is used for the OK label before the
     * core method runs. The single neutral button only dismisses the dialog.
     */
    public void showDialog(String title, String content) {
        if (!isAttached()) {
            return;
        }
        showDialog(title, content, getReference().getString(R.string.global_dialog_ok), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }, null, null, null, null);
    }

    public void showDialog(String content) {
        if (!isAttached()) {
            return;
        }
        showDialog(null, content, getReference().getString(R.string.global_dialog_ok), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }, null, null, null, null);
    }


    /**
     * Routes to the custom-view variant: for example, content "Saved" lands in the neutralText
     * slot, so descriptionTextView shows "Saved".
     */
    public void showDialog(View dialogView, String content) {
        if (!isAttached()) {
            return;
        }
        showDialog(dialogView, null, content, getReference().getString(R.string.global_dialog_ok), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }, null, null, null, null);
    }

    /**
     * One neutral button with a caller-chosen label and callback; no positive or negative buttons
     * are set.
     */
    public void showDialog(String title, String content, final String okTitle, MaterialDialog.SingleButtonCallback neutralClickListener) {
        if (!isAttached()) {
            return;
        }
        showDialog(title, content, okTitle, neutralClickListener, null, null, null, null);
    }

    public void showDialog(String content, final String okTitle, MaterialDialog.SingleButtonCallback neutralClickListener) {
        if (!isAttached()) {
            return;
        }
        showDialog(null, content, okTitle, neutralClickListener, null, null, null, null);
    }

    /**
     * The first button becomes the positive action and the second the negative action; no neutral
     * button is set.
     */
    public void showDialog(String title, String content, final String firstButtonTitle,
                           MaterialDialog.SingleButtonCallback firstButtonCallback,
                           final String secondButtonTitle,
                           MaterialDialog.SingleButtonCallback secondButtonCallback) {

        if (!isAttached()) {
            return;
        }
        showDialog(title, content, null, null, firstButtonTitle, firstButtonCallback, secondButtonTitle, secondButtonCallback);
    }

    /**
     * Untitled version of the two-button form: okTitle fills the positive action and cancelTitle
     * the negative action.
     */
    public void showDialog(String content, final String okTitle,
                           MaterialDialog.SingleButtonCallback okButtonCallback,
                           final String cancelTitle,
                           MaterialDialog.SingleButtonCallback cancelButtonCallback) {

        if (!isAttached()) {
            return;
        }
        showDialog(null, content, null, null, okTitle, okButtonCallback, cancelTitle, cancelButtonCallback);
    }
}

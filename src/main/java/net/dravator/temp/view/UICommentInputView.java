/*
 * Comment bar that stays hidden until show is called. show opens it and focuses the field; when a
 * login screen class is set and the application has no user model, it starts that screen instead.
 * The send button trims the text and hands it to the listener's submit, and the caller then calls
 * submitFinish to clear the field and close the bar. Every open and close reports through
 * showState.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.dravator.d2001.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.dialog.ToastView;

/**
 * A bottom panel with a comment field and a send button.
 */
public class UICommentInputView extends LinearLayout {

    public interface IcommentViewVisiableListener {
        public void submit(String commentContent);

        public void showState(boolean isShow);
    }

    private EditText etComment;
    /**
     * When null, show skips the login check.
     */
    private Class<?> loginActivity;
    private IcommentViewVisiableListener listener;

    public UICommentInputView(Context context) {
        super(context);
        init(context);
    }

    public UICommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.color.input_bg);
        LayoutInflater.from(context).inflate(R.layout.ui_comment_input_view, this);
        etComment = (EditText) findViewById(R.id.etComment);
        findViewById(R.id.btnSend).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etComment.getText().toString().trim();
                // Whitespace-only text trims to empty and only shows a toast. A submit does not
                // clear the text, so it stays until submitFinish.
                if (content.length() == 0) {
                    ToastView.showToast(R.string.comment_empty);
                } else if (listener != null) {
                    listener.submit(content);
                }
            }
        });
        setVisibility(View.GONE);
    }

    public void setLoginActivity(Class<?> loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void setCommentViewVisiableListener(IcommentViewVisiableListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the panel, or the login screen when one was set and nobody is logged in.
     */
    public void show() {
        // Returns before any showState call, so the listener hears nothing when the login screen
        // opens instead.
        if (loginActivity != null && UIApplication.application.getUserModel() == null) {
            getContext().startActivity(new Intent(getContext(), loginActivity));
            return;
        }
        setVisibility(View.VISIBLE);
        etComment.requestFocus();
        if (listener != null) {
            listener.showState(true);
        }
    }

    public void submitFinish() {
        etComment.setText("");
        close();
    }

    /**
     * Closes an open panel; true when there was one to close.
     */
    public boolean back() {
        // Only a visible panel is closed.
        if (getVisibility() == View.VISIBLE) {
            close();
            return true;
        }
        return false;
    }

    private void close() {
        // Hides the soft keyboard through the field's window token before the panel goes GONE.
        KeyboardManager.getStance().hidenSoftKeyboard(getContext(), etComment.getWindowToken());
        setVisibility(View.GONE);
        if (listener != null) {
            listener.showState(false);
        }
    }
}

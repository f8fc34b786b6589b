/*
 * Switches a screen between loading, error and hidden states by toggling views found by id under
 * an Activity or a View root: an optional progress container, a loading view and an error text.
 * Only the progress view is null-checked; the other two are used directly. Both construction paths
 * start with the progress view hidden.
 */
package com.cyrodex.idaishu.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

public class StatusViewHolder {

    private View progressView;
    private View loadingView;
    private TextView errorText;

    private StatusViewHolder(Activity root, int loadingId, int errorId) {
        // The progress container is looked up by a fixed id, while the loading and error ids come
        // from the caller.
        progressView = root.findViewById(R.id.layoutProgress);
        loadingView = root.findViewById(loadingId);
        errorText = (TextView) root.findViewById(errorId);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // An Activity root that implements OnClickListener gets error taps wired automatically; a
        // View root needs setErrorClickListener.
        if (root instanceof View.OnClickListener) {
            errorText.setOnClickListener((View.OnClickListener) root);
        }
    }

    public StatusViewHolder(Activity root) {
        // Uses the default loading and error ids.
        this(root, R.id.loading, R.id.error);
    }

    private StatusViewHolder(View root, int loadingId, int errorId) {
        progressView = root.findViewById(R.id.layoutProgress);
        loadingView = root.findViewById(loadingId);
        errorText = (TextView) root.findViewById(errorId);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public StatusViewHolder(View root) {
        // Uses the default loading and error ids; no click listener is attached here.
        this(root, R.id.loading, R.id.error);
    }

    public void setErrorClickListener(View.OnClickListener listener) {
        errorText.setOnClickListener(listener);
    }

    /**
     * Returns the error view's id, so a shared click handler can compare it with the clicked
     * view's id.
     */
    public int getErrorId() {
        return errorText.getId();
    }

    /**
     * Hides all three views, for example once content has loaded.
     */
    public void hideAll() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Shows the progress container with the loading view inside it and keeps the error hidden.
     */
    public void showLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * The progress container stays visible in the error state, with the error text shown in place
     * of the loading view.
     */
    public void showError() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the error state before setting the text, so the new message replaces any earlier
     * one.
     */
    public void showErrorMessage(int stringId) {
        showError();
        errorText.setText(stringId);
    }

    /**
     * Same as the resource overload, but takes the message as a string.
     */
    public void showErrorMessage(String message) {
        showError();
        errorText.setText(message);
    }
}

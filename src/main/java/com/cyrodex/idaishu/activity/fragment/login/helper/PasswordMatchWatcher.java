/*
 * Attached to both password fields. It shows a check image whenever the trimmed password is
 * non-empty and equals the trimmed confirmation, and hides the image otherwise.
 */
package com.cyrodex.idaishu.activity.fragment.login.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;

class PasswordMatchWatcher implements TextWatcher {
    private final ImageView avatarView;
    final RegistFormHolder holder;

    PasswordMatchWatcher(RegistFormHolder holder, ImageView avatarView) {
        this.holder = holder;
        this.avatarView = avatarView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String password = holder.passwordEdit.getText().toString().trim();
        String repeat = holder.confirmEdit.getText().toString().trim();
        if (password.length() > 0 && password.equals(repeat)) {
            avatarView.setImageResource(R.drawable.list_select_true);
            avatarView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's layout space, so the row does not shift when the
            // passwords stop matching.
            avatarView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}

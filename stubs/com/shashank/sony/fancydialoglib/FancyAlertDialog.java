// Replacement for the FancyAlertDialog library, which is not served here: its builder shows an android.app.AlertDialog.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.Button;

public class FancyAlertDialog {

    public static class Builder {

        private final AlertDialog.Builder builder;
        private int backgroundColor, positiveBtnBackground, negativeBtnBackground;
        private Animation animation = Animation.POP;
        private FancyAlertDialogListener positiveListener;

        public Builder(Activity activity) { builder = new AlertDialog.Builder(activity); }

        public Builder setTitle(String title) { builder.setTitle(title); return this; }

        public Builder setMessage(String message) { builder.setMessage(message); return this; }

        /**
         * The visibility argument is ignored and the icon is always set, unlike the library, where
         * Icon decides whether the icon shows.
         */
        public Builder setIcon(int icon, Icon visibility) { builder.setIcon(icon); return this; }

        public Builder isCancellable(boolean cancellable) { builder.setCancelable(cancellable); return this; }

        public Builder setPositiveBtnText(String text) {
            builder.setPositiveButton(text, (dialog, which) -> positiveListener.OnClick());
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            if (!TextUtils.isEmpty(text)) {
                builder.setNegativeButton(text, null);
            }
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) { positiveListener = listener; return this; }

        public Builder setBackgroundColor(int color) { backgroundColor = color; return this; }

        public Builder setPositiveBtnBackground(int color) { positiveBtnBackground = color; return this; }

        public Builder setNegativeBtnBackground(int color) { negativeBtnBackground = color; return this; }

        public Builder setAnimation(Animation animation) { this.animation = animation; return this; }

        public void build() {
            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            dialog.getWindow().setWindowAnimations(animation.style);
            dialog.show();
            paint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveBtnBackground);
            paint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeBtnBackground);
        }

        private static void paint(Button button, int color) {
            button.setBackgroundColor(color);
            button.setTextColor(Color.WHITE);
        }
    }
}

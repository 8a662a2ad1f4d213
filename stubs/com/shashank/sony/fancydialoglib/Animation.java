// Replacement for the FancyAlertDialog library, which is not served here: a dialog's window animation.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    POP(android.R.style.Animation_Dialog),
    SLIDE(android.R.style.Animation_InputMethod);

    final int style;

    Animation(int style) {
        this.style = style;
    }
}

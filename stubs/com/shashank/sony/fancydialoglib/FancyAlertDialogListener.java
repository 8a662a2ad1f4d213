// Replacement for the FancyAlertDialog library, which is not served here: what a dialog's button calls.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {

    void OnClick();
}

// Replacement for the FancyAlertDialog library, which is not served here: the icon's visibility.
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}

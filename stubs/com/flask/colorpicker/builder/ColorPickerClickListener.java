package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Stand-in for the flask colour picker (not served here): receives the picked colour. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

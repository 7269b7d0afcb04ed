package com.flask.colorpicker;

/**
 * Stand-in for the flask colour picker (not served here): only the wheel types that the builder
 * takes. The stand-in dialog draws its colours as a row of swatches whatever the type.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}

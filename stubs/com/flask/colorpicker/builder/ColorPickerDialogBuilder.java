/*
 * Builds a plain AlertDialog with a row of hue swatches, a lightness slider and a preview, not the
 * library's colour wheel.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;

/**
 * Stand-in for the flask colour picker (not served here): a dialog with a row of {@code density}
 * hues, a lightness slider and a preview of the colour. Ok hands the colour to the listener.
 */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final Context context;
    private final float[] hsv = new float[]{0f, 1f, 1f};
    private int density = 8;
    private View preview;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * The type is ignored here. The library draws a flower or a circle wheel according to it.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    /**
     * Does nothing here. In the library it limits the dialog to the lightness slider, with no
     * alpha slider.
     */
    public ColorPickerDialogBuilder lightnessSliderOnly() {
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        Color.colorToHSV(color, hsv);
        // Saturation is forced to full, so a pale initial colour is shown saturated. The library
        // starts from the colour as given.
        hsv[1] = 1f;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = Color.HSVToColor(hsv);
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout hues = new LinearLayout(context);
        for (int i = 0; i < density; i++) {
            final float hue = 360f * i / density;
            View swatch = new View(context);
            swatch.setBackgroundColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hsv[0] = hue;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }
            });
            hues.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        content.addView(hues);
        SeekBar lightness = new SeekBar(context);
        lightness.setMax(100);
        lightness.setProgress((int) (hsv[2] * 100));
        lightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[2] = progress / 100f;
                preview.setBackgroundColor(Color.HSVToColor(hsv));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        content.addView(lightness);
        preview = new View(context);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        builder.setView(content);
        return builder.create();
    }
}

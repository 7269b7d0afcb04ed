/*
 * Builds and answers the editor's option dialogs. onClick(View) opens a list or text dialog for
 * its kind, and the same object receives the choice in onClick(DialogInterface, int). It writes
 * the choice into the view model's shared ImageSettings and schedules a render. Text size and
 * position are handed to ImagePickerOptionListener, as are the gallery and camera buttons, which
 * open no dialog. The fonts list and the EditText are filled when the dialog opens and read when
 * it is answered, so the same instance must do both.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import elementare.frasesamor.presentation.editor.EditorImagemActivity;

import java.util.ArrayList;

/**
 * The editor's panel buttons, by kind: 0 text size, 1 position, 2 font, 3 edit the text, 4 text
 * colour, 5 brightness, 6 gallery, 7 camera, 8 background colour. Each change re-renders. The
 * listener also answers its own dialogs.
 */
public final class EditorClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Parallel arrays: the name at index i selects COLORS[i], so both must keep the same length
     * and order, and both the text and background dialogs index into them.
     */
    private static final String[] COLOR_NAMES = {"Branco", "Preto", "Vermelho", "Rosa", "Amarelo", "Azul"};
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFD32F2F, 0xFFFF4081, 0xFFFFEB3B, 0xFF1976D2};
    private static final String[] BRIGHTNESS_NAMES = {"Mais escura", "Normal", "Mais clara"};
    /**
     * Offsets that ImageRenderer's brightness matrix adds to each channel; the middle entry leaves
     * the background as it is.
     */
    private static final int[] BRIGHTNESS = {-60, 0, 60};

    public final EditorImagemActivity activity;
    public final int kind;
    private final ArrayList<String> fonts = new ArrayList<>();
    private EditText editText;

    public EditorClickListener(EditorImagemActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        switch (kind) {
            case 0:
                builder.setTitle("Tamanho do texto").setItems(new String[]{"Muito grande", "Grande", "Normal", "Pequeno", "Muito pequeno"},
                        new ImagePickerOptionListener(activity, 3));
                break;
            case 1:
                builder.setTitle("Posição do texto").setItems(new String[]{"Topo", "Centro", "Baixo"}, new ImagePickerOptionListener(activity, 2));
                break;
            case 2:
                // Cleared on each opening so dialog indices line up with the freshly listed fonts
                // rather than with an earlier listing.
                fonts.clear();
                try {
                    // If listing fails, the error is logged and the dialog shows whatever was
                    // collected, possibly no entries.
                    for (String name : activity.getAssets().list("fonts")) fonts.add("fonts/" + name);
                } catch (Exception e) {
                    Log.e("EditorClickListener", "Erro ao listar fontes: " + e.getMessage());
                }
                String[] names = new String[fonts.size()];
                // The display name drops the six-character "fonts/" prefix and the extension, so
                // "fonts/Lobster.ttf" shows as "Lobster".
                for (int i = 0; i < names.length; i++) names[i] = fonts.get(i).substring(6, fonts.get(i).lastIndexOf('.'));
                builder.setTitle("Fonte").setItems(names, this);
                break;
            case 3:
                // A new EditText for each dialog, kept in a field so the Ok button can read it
                // back; Cancel has no listener and changes nothing.
                editText = new EditText(activity);
                editText.setText(activity.viewModel.imageSettings.text);
                builder.setTitle("Editar texto").setView(editText).setPositiveButton("Ok", this).setNegativeButton("Cancelar", null);
                break;
            case 4:
                builder.setTitle("Cor do texto").setItems(COLOR_NAMES, this);
                break;
            case 5:
                builder.setTitle("Brilho da imagem").setItems(BRIGHTNESS_NAMES, this);
                break;
            case 6:
            case 7:
                // Gallery passes item 0 and camera item 1 to the picker handler as if chosen from
                // a list, and the return skips builder.show so no dialog appears.
                new ImagePickerOptionListener(activity, 0).onClick(null, kind == 6 ? 0 : 1);
                return;
            default:
                // Kind 8 and any unlisted kind share the background-colour dialog.
                builder.setTitle("Cor de fundo").setItems(COLOR_NAMES, this);
                break;
        }
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImageSettings settings = activity.viewModel.imageSettings;
        switch (kind) {
            case 2:
                // which is the tapped row, and it matches fonts because names was built in the
                // same order.
                settings.fontPath = fonts.get(which);
                break;
            case 3:
                // Only the Ok button is wired to this listener, so which holds the button constant
                // and is not used.
                settings.text = editText.getText().toString();
                break;
            case 4:
                settings.textColor = COLORS[which];
                break;
            case 5:
                settings.brightness = BRIGHTNESS[which];
                break;
            default:
                // A background colour replaces the picked photo.
                settings.backgroundColor = COLORS[which];
                activity.viewModel.currentBitmap = null;
                break;
        }
        // Every accepted choice ends here, so the render reads the settings just written.
        activity.viewModel.scheduleRender();
    }
}

/*
 * Sets up an edge-to-edge screen with an image view and two buttons, then queues work with the
 * "imageUri" extra on its own background thread. The bitmap field and setButtonsEnabled are public
 * so that work can hand over its result; until then both buttons stay disabled. Share sends the
 * URI through a chooser, save passes the bitmap to DownloadController, and destroying the screen
 * shuts the thread down.
 */
package elementare.frasesamor.presentation.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;

import elementare.frasesamor.R;
import elementare.frasesamor.utils.DownloadController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.TaskRunnable;

/**
 * Shows the image of the "imageUri" extra and offers to share or save it. The buttons stay off
 * until the image has been decoded.
 */
public class ShareActivity extends BaseActivity {

    public Bitmap bitmap;
    public ImageView imageView;
    public Button shareButton;
    public Button saveButton;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        AppUtils.setupWindow(this);
        setContentView(R.layout.activity_share);
        AppUtils.applyWindowInsets(findViewById(R.id.root_container));

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Compartilhar");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageView = findViewById(R.id.iv_imagem);
        shareButton = findViewById(R.id.bt_compartilhar);
        saveButton = findViewById(R.id.bt_salvar);
        // Disabled first, so neither click can run while bitmap is still null.
        setButtonsEnabled(false);

        final String uriString = getIntent().getStringExtra("imageUri");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The extra is parsed as given. FLAG_GRANT_READ_URI_PERMISSION lets the chosen app
                // read a content URI it holds no permission for itself.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriString));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Compartilhar com:"));
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadController.saveImageToExternalStorage(bitmap, ShareActivity.this);
            }
        });
        // With no "imageUri" extra nothing is queued, so the buttons stay disabled and the image
        // view stays empty.
        if (uriString != null) executor.execute(new TaskRunnable(13, this, uriString));
    }

    public final void setButtonsEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
        saveButton.setEnabled(enabled);
        // Passing true also shows bitmap, so bitmap must already be set when this is called with
        // true. Passing false leaves the image unchanged.
        if (enabled) imageView.setImageBitmap(bitmap);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        // Stops the background work before the views go away; queued work is dropped.
        executor.shutdownNow();
        super.onDestroy();
    }
}

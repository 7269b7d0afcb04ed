package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the new generation's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}

/*
 * Sets up an edge-to-edge window with a toolbar, then a ViewPager2 of two CategoriasFragment pages
 * linked to a TabLayout. Each page gets its index as the "posicao" argument, so one fragment class
 * serves both tabs. The tab titles come from a MultiCallbackHandler built with the two labels.
 */
package elementare.frasesamor.presentation.categorias;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import elementare.frasesamor.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CategoriasFragment;
import unnamed.MultiCallbackHandler;

/**
 * Categories in two tabs, each a CategoriasFragment with its "posicao".
 */
public class CategoriasTabsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled before setContentView. The insets listener on the root then pads
        // the content clear of the system bars.
        EdgeToEdge.enable(this);
        AppUtils.setupWindow(this);
        setContentView(R.layout.activity_categorias);
        AppUtils.applyWindowInsets(findViewById(R.id.root_container));

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Categorias");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // FragmentStateAdapter asks for a new fragment per page and may destroy and
                // recreate it. The position therefore travels in the arguments, which survive
                // recreation, and not in a field.
                CategoriasFragment fragment = new CategoriasFragment();
                Bundle args = new Bundle();
                args.putInt("posicao", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        new TabLayoutMediator(tabLayout, viewPager, new MultiCallbackHandler(new String[]{"Amor", "Ocasiões"}, 0)).attach();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }
}

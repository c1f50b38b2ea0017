/*
 * Hosts a ViewPager of nine channel tabs, with titles from the tab_titles array, and handles two
 * menu actions. Switch-mode has the current tab flip and store the mode in the "mntv" preferences,
 * then reads it back and pushes it to every tab the adapter holds. The partners action starts
 * ParcaActivity, and any other item goes to the superclass.
 */
package com.torvotra.maxnettv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.torvotra.maxnettv.interfaces.ChangeModeListener;

/**
 * The nine channel tabs. The menu switches every tab between grid and list, or opens the
 * partners list.
 */
public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.pager);
        adapter = new PagerAdapter(getSupportFragmentManager(), 9, getResources().getStringArray(R.array.tab_titles));
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_switch_mode) {
            // The current tab flips and stores the mode; every live tab then shows it.
            ((ChangeModeListener) adapter.getFragment(viewPager.getCurrentItem())).switchMode();
            // Read only after switchMode has stored the new value. The default 1 is the grid mode
            // a fresh install starts in.
            int mode = getSharedPreferences("mntv", MODE_PRIVATE).getInt("mode", 1);
            // Every position gets the same mode, so tabs other than the current one follow without
            // flipping themselves. A position with no fragment yet is skipped.
            for (int i = 0; i < adapter.getCount(); i++) {
                ChangeModeListener tab = (ChangeModeListener) adapter.getFragment(i);
                if (tab != null) {
                    tab.changeMode(mode);
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_parceiros) {
            startActivity(new Intent(this, ParcaActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

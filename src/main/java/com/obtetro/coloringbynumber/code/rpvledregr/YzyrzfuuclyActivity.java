/*
 * Activity screen where three views from its layout each hide themselves on tap. A chain of
 * fifteen lettered forwarding methods then runs once from onCreate and ends by creating a
 * standalone SeekBar. Sixteen strings are placed in a local TextValues object, and a toast from a
 * string resource is shown. The methods hold no state, and control only passes down the chain.
 */
package com.obtetro.coloringbynumber.code.rpvledregr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class YzyrzfuuclyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups. The three ids are used without null checks, so any id
        // missing from this layout makes onCreate throw NullPointerException.
        setContentView(R.layout.layout_zyrzfuucly);

        // Held as final so the listener can use it. INVISIBLE keeps the view's layout space, and
        // no code here restores visibility.
        final View view1 = findViewById(R.id.axuppbcvzv);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });


        final View view2 = findViewById(R.id.ysmcvgpysk);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });


        final View view3 = findViewById(R.id.hwrpecmzra);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });


        // Called after the listeners are set. The route goes I, J, B, L, F, A, O, D, C, M, N, E,
        // G, K, H and then reaches showSeekBar, so the letters are not visited in alphabetical
        // order.
        routeToggleI();

        // Local only; the sixteen values are not read after assignment and are dropped when
        // onCreate returns.
        TextValues values = new TextValues();
        values.value1 = "NcJ21RAJSZRKRdw59ODFiYfgEZQbL0SWVhM";
        values.value2 = "EzKZixQv27kz2cQv";
        values.value3 = "6Kx9r5rUlWTlZbEp5wnawLoPebM0";
        values.value4 = "MWPUk2SPmywI8bZsaYlWbDyJIn";
        values.value5 = "n7ib1iy7HxJVsWftHayHcryFyxPeFSVVOEF68RgikIKEP4Z5DGr33A7u3xT";
        values.value6 = "veQa8qdMJcm8d4RP0m6DtP";
        values.value7 = "nqsqAnnAFMZAoNShOho2KZEkjZHDii";
        values.value8 = "EYFrxmA5ZsBijSKJ9YjDWzOyWWnGJbiwgPjR97bW0HthJsY61lK5aK";
        values.value9 = "LAa4k2h7LvlTFo03hrhR6xulhRRL7eYmM9pBFhnYWPKKhmMF74G7TdIJbERBqA";
        values.value10 = "paLSITbH4p4xzRGzZ1GbejLEJBr01i0mwCal3KAPYA5AL";
        values.value11 = "ljpaCtK1UiE1kLEfA9mgwQcNFT3V7rqnKMp4iZx3wSZ1BTnxjndnb3FUD";
        values.value12 = "Z87nledSJBHyw87Pdd1RkkdyyEylye6UbzxDLsSoC76UkCdep9e9DpYYZrVLZA";
        values.value13 = "JLYirt0FjMFaPgSWJH3Hgr2RMCIelOIwC4YFP1";
        values.value14 = "7RvB8xNBjgOSA5CMrJeDBKIs1eMxvaoCF47y8Z9";
        values.value15 = "L3dQ6enE5RprGD1fV7qpY1ZiI52";
        values.value16 = "0czHh6LBNpdRCYG";

        // The message comes from a resource id, not from the values set above.
        Toast.makeText(YzyrzfuuclyActivity.this, getString(R.string.jczutupbvu), Toast.LENGTH_SHORT).show();

    }


    /**
     * Start of the chain; each link forwards exactly once, with no arguments or return value.
     */
    void routeToggleI() {
        routeToggleJ();
    }

    void routeToggleJ() {
        routeToggleB();
    }

    void routeToggleB() {
        routeToggleL();
    }

    void routeToggleL() {
        routeToggleF();
    }

    void routeToggleF() {
        routeToggleA();
    }

    void routeToggleA() {
        routeToggleO();
    }

    void routeToggleO() {
        routeToggleD();
    }

    void routeToggleD() {
        routeToggleC();
    }

    void routeToggleC() {
        routeToggleM();
    }

    void routeToggleM() {
        routeToggleN();
    }

    void routeToggleN() {
        routeToggleE();
    }

    void routeToggleE() {
        routeToggleG();
    }

    void routeToggleG() {
        routeToggleK();
    }

    void routeToggleK() {
        routeToggleH();
    }

    void routeToggleH() {
        showSeekBar();
    }

    /**
     * Builds a SeekBar with this activity as its context and sets it VISIBLE. It is never attached
     * to the content view, so the screen's layout stays unchanged.
     */
    void showSeekBar() {
        SeekBar seekBar = new SeekBar(YzyrzfuuclyActivity.this);
        seekBar.setVisibility(View.VISIBLE);
    }
}

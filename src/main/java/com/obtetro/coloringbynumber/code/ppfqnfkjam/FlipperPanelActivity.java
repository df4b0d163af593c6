/*
 * Shows a layout of sixteen panels that each hide themselves when tapped, then builds a detached
 * ViewFlipper through a nine-method call chain, fills a seven-field bundle and posts a short
 * toast. Everything is wired once in onCreate, and after that only the click listeners run, each
 * acting on the single view it was registered on. The chain has no branches, so entering it at
 * setupFlipper always ends in one createFlipper call.
 */
package com.obtetro.coloringbynumber.code.ppfqnfkjam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obtetro.coloringbynumber.code.R;

public class FlipperPanelActivity extends Activity {

    void showFlipper() {
        createFlipper();
    }
    void runFlipper() {
        initFlipper();
    }
    void prepareFlipper() {
        loadFlipper();
    }
    /**
     * Creates a ViewFlipper with no child views on this activity's Context and marks it VISIBLE;
     * it stays in a local variable and is not added to the content view, so nothing reaches the
     * screen.
     */
    void createFlipper() {
        ViewFlipper viewFlipper = new ViewFlipper(this);
        viewFlipper.setVisibility(View.VISIBLE);
    }
    void initFlipper() {
        showFlipper();
    }
    /**
     * Head of the chain setup, prepare, load, start, step, run, init, show, create; the methods
     * are declared in a different order, so follow the calls, and a call back to any earlier link
     * would recurse until StackOverflowError.
     */
    void setupFlipper() {
        prepareFlipper();
    }
    void loadFlipper() {
        startFlipper();
    }
    void startFlipper() {
        stepFlipper();
    }
    void stepFlipper() {
        runFlipper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come first: findViewById searches this content view, and a missing flipper_panel
        // id would give null and a NullPointerException on the next line.
        setContentView(R.layout.layout_flipper_panel);
        // Final so the anonymous listener can capture it; this block and the fifteen after it
        // differ only in id and variable name.
        final View firstView = findViewById(R.id.flipper_panel_first);
        // Each listener closes over its own variable instead of reading the view argument, so when
        // copying a block the id and the captured name must change together or a tap would hide
        // the wrong panel.
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE keeps the panel's space, so the remaining panels keep
                // their positions; no code here restores visibility.
                firstView.setVisibility(View.INVISIBLE);
            }
        });
        final View secondView = findViewById(R.id.flipper_panel_second);
        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirdView = findViewById(R.id.flipper_panel_third);
        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourthView = findViewById(R.id.flipper_panel_fourth);
        fourthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifthView = findViewById(R.id.flipper_panel_fifth);
        fifthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifthView.setVisibility(View.INVISIBLE);
            }
        });
        final View sixthView = findViewById(R.id.flipper_panel_sixth);
        sixthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixthView.setVisibility(View.INVISIBLE);
            }
        });
        final View seventhView = findViewById(R.id.flipper_panel_seventh);
        seventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View eighthView = findViewById(R.id.flipper_panel_eighth);
        eighthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eighthView.setVisibility(View.INVISIBLE);
            }
        });
        final View ninthView = findViewById(R.id.flipper_panel_ninth);
        ninthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ninthView.setVisibility(View.INVISIBLE);
            }
        });
        final View tenthView = findViewById(R.id.flipper_panel_tenth);
        tenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View eleventhView = findViewById(R.id.flipper_panel_eleventh);
        eleventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eleventhView.setVisibility(View.INVISIBLE);
            }
        });
        final View twelfthView = findViewById(R.id.flipper_panel_twelfth);
        twelfthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twelfthView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirteenthView = findViewById(R.id.flipper_panel_thirteenth);
        thirteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirteenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourteenthView = findViewById(R.id.flipper_panel_fourteenth);
        fourteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourteenthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifteenthView = findViewById(R.id.flipper_panel_fifteenth);
        fifteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifteenthView.setVisibility(View.INVISIBLE);
            }
        });
        // Last panel; its listener is set before the chain runs, so all sixteen panels respond to
        // taps by the time onCreate returns.
        final View sixteenthView = findViewById(R.id.flipper_panel_sixteenth);
        sixteenthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixteenthView.setVisibility(View.INVISIBLE);
            }
        });
        // Runs the call chain that ends in createFlipper()
        setupFlipper();
        // Filled after the chain returns; the bundle is local, so its seven values are dropped
        // when onCreate returns.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.first = "5JQzdPRLSSFObQOWibaHU7xF";
        paramBundle.second = "0KE4G8N7zfRWWxC4oCT3qrub";
        paramBundle.third = "lUbgrofSIuNnUMKRAezZZhHjsRuawkL59RLEuZ28gYx8Lwl3hpK2y0AQK";
        paramBundle.fourth = "iKdURNW0k5";
        paramBundle.fifth = "Gp20xOkFuaC6TOlYl0O1w3pdzgWsEbE0cZytFsRxmsB4";
        paramBundle.sixth = "nTFCuKV2P40hj1Tye4MfpwHxiDTnESjzPExBpixCe7GdZbWr16nRz3Jnfe9wddSdTyO2Znl";
        paramBundle.seventh = "NALGQQYnbfEntz";
        // Final step, so the toast follows every creation of the activity, including one after a
        // configuration change such as rotation.
        Toast.makeText(this, getString(R.string.flipper_panel_message), Toast.LENGTH_SHORT).show();
    }
}

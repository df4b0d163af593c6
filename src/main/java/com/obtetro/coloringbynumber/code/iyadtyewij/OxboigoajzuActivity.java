/*
 * Prepares a screen of seven views that hide themselves when tapped, runs a long chain of
 * delegating helpers, fills a ParamBundle and shows a short toast. The helpers are declared out of
 * call order. reloadScrollView leads to scrollStepEight, Five, Two, One, Six, Four, Three and
 * Seven, then to resyncScrollView and refreshScrollView, and ends in showScrollView. Every helper
 * in the class lies on that single chain, and none calls back up it, so the chain always
 * terminates. onCreate runs the chain once, after wiring the listeners.
 */
package com.obtetro.coloringbynumber.code.iyadtyewij;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class OxboigoajzuActivity extends Activity {
    void refreshScrollView() {
        showScrollView();
    }

    void resyncScrollView() {
        refreshScrollView();
    }

    /**
     * Entry point of the chain; it starts at scrollStepEight rather than scrollStepOne, so the
     * numbered steps run in the order 8, 5, 2, 1, 6, 4, 3, 7.
     */
    void reloadScrollView() {
        scrollStepEight();
    }

    void scrollStepOne() {
        scrollStepSix();
    }

    void scrollStepTwo() {
        scrollStepOne();
    }

    void scrollStepThree() {
        scrollStepSeven();
    }

    void showScrollView() {
        // A new ScrollView on this activity's context, set VISIBLE; it is not added to the
        // inflated layout here, so the screen stays as setContentView left it.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVisibility(View.VISIBLE);
    }

    void scrollStepFour() {
        scrollStepThree();
    }

    void scrollStepFive() {
        scrollStepTwo();
    }

    void scrollStepSix() {
        scrollStepFour();
    }

    /**
     * Last numbered step; it leaves the numbered sequence and hands off to resyncScrollView, two
     * calls away from showScrollView.
     */
    void scrollStepSeven() {
        resyncScrollView();
    }

    void scrollStepEight() {
        scrollStepFive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first, as Activity requires.
        super.onCreate(savedInstanceState);
        // Inflated before any lookup so each findViewById below can find its view; an id missing
        // from this layout yields null, and wiring its listener would throw.
        setContentView(R.layout.layout_xboigoajzu);
        View wsbxrpawwl = findViewById(R.id.wsbxrpawwl);
        wsbxrpawwl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the tapped view while keeping its layout space, so the other six
                // do not move; the remaining listeners work the same way.
                wsbxrpawwl.setVisibility(View.INVISIBLE);
            }
        });
        View oidjgvfibd = findViewById(R.id.oidjgvfibd);
        oidjgvfibd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oidjgvfibd.setVisibility(View.INVISIBLE);
            }
        });
        View mbgxgzczpj = findViewById(R.id.mbgxgzczpj);
        mbgxgzczpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mbgxgzczpj.setVisibility(View.INVISIBLE);
            }
        });
        View rpapycuqef = findViewById(R.id.rpapycuqef);
        rpapycuqef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rpapycuqef.setVisibility(View.INVISIBLE);
            }
        });
        View gudgntnflw = findViewById(R.id.gudgntnflw);
        gudgntnflw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gudgntnflw.setVisibility(View.INVISIBLE);
            }
        });
        View wlidhtclqk = findViewById(R.id.wlidhtclqk);
        wlidhtclqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wlidhtclqk.setVisibility(View.INVISIBLE);
            }
        });
        View zsixevwfki = findViewById(R.id.zsixevwfki);
        zsixevwfki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zsixevwfki.setVisibility(View.INVISIBLE);
            }
        });
        // Runs the whole chain once, after every listener is in place and before the parameters
        // are filled.
        reloadScrollView();

        // Fills first through twelfth, one fixed literal per field, in order.
        ParamBundle params = new ParamBundle();
        params.first = "VWV06aWrTZJPbzNC";
        params.second = "lu";
        params.third = "0lpFuwDlSCp7d5zQ4OZVfAAsD78Z8Dw";
        params.fourth = "HKEiH0s";
        params.fifth = "mtGKq1n75fpdntEU9CmZChR1KN1iH";
        params.sixth = "uqZ28ogIhEsfGGLiDgFTleHUGN29lqwZfxUoB2NWtTnBRZAxR2M6lnYGueB";
        params.seventh = "9pm1ourTNV3mDjosZPb36Wt7NfiEbmpFBkRgVY";
        params.eighth = "xW3SebZEQhmiWMlKGiERqZFFpxkU6KoQI90NBjiS8fBe";
        params.ninth = "Rnflk0an08iW9kw8a82dCZ85gl8oJ7W2P3FjtBy2nOCyR3JAOsp7bSAi47sGBMa9";
        params.tenth = "nf7veBxveDy";
        params.eleventh = "pmFRBEsJPQmKUSsxV33GZvsQTeQ0Ft";
        params.twelfth = "J1oZYGasqqPw8pwpNknAEKY6ZH9";
        // Shown last, from a string resource with the short duration.
        Toast.makeText(this, getString(R.string.eyuzbuorik), Toast.LENGTH_SHORT).show();
    }
}

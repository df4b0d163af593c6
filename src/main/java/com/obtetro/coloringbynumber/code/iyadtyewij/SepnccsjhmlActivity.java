/*
 * Sets up a screen of fifteen views that each hide themselves on tap, then runs one long chain of
 * delegating helpers, fills a ConfigStrings object and shows a short toast. The chain begins at
 * nextFlipperView and passes through flushFlipper, toggleFlipper, swapFlipper, settleFlipper,
 * drainFlipper, advanceFlipper, stopFlipper, closeFlipper, bounceFlipper, resetFlipper,
 * startFlipper, pollFlipper, triggerFlipper, pulseFlipper, refreshFlipper, stepFlipper, flipView
 * and rewindFlipper before reaching showFlipper. All twenty helpers sit on that one path,
 * including those declared after onCreate, and no helper appears twice, so the chain ends after a
 * fixed number of calls. No fields are kept.
 */
package com.obtetro.coloringbynumber.code.iyadtyewij;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obtetro.coloringbynumber.code.R;

public class SepnccsjhmlActivity extends Activity {
    /**
     * Reached from pulseFlipper; from here only stepFlipper, flipView and rewindFlipper remain
     * before showFlipper.
     */
    void refreshFlipper() {
        stepFlipper();
    }

    /**
     * Advances nothing itself; it forwards to stopFlipper, and the path continues through
     * closeFlipper and bounceFlipper to resetFlipper.
     */
    void advanceFlipper() {
        stopFlipper();
    }

    /**
     * Final delegate before showFlipper; a call to any helper in the class ends by passing through
     * here.
     */
    void rewindFlipper() {
        showFlipper();
    }

    /**
     * Jumps to startFlipper, declared below onCreate, which sends the path back up to pollFlipper.
     */
    void resetFlipper() {
        startFlipper();
    }

    void showFlipper() {
        // Creates a new ViewFlipper on this activity's context and sets it VISIBLE; it is not
        // attached to the content view, so the screen does not change.
        ViewFlipper viewFlipper = new ViewFlipper(this);
        viewFlipper.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point used by onCreate. Any reordering of these delegates must keep the path free of
     * cycles, or the calls would recurse until a StackOverflowError.
     */
    void nextFlipperView() {
        flushFlipper();
    }

    void pulseFlipper() {
        refreshFlipper();
    }

    void stepFlipper() {
        flipView();
    }

    void triggerFlipper() {
        pulseFlipper();
    }

    void pollFlipper() {
        triggerFlipper();
    }

    /**
     * Sits between stepFlipper and rewindFlipper, two calls before the chain ends.
     */
    void flipView() {
        rewindFlipper();
    }

    void toggleFlipper() {
        swapFlipper();
    }

    /**
     * Hands off to settleFlipper, declared after onCreate, which continues through drainFlipper,
     * advanceFlipper and stopFlipper.
     */
    void swapFlipper() {
        settleFlipper();
    }

    void bounceFlipper() {
        resetFlipper();
    }

    void flushFlipper() {
        toggleFlipper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first, as Activity requires.
        super.onCreate(savedInstanceState);
        // Must precede the fifteen lookups below, since findViewById searches only this inflated
        // layout; a missing id gives null and its setOnClickListener would throw.
        setContentView(R.layout.layout_epnccsjhml);
        View tellhxynjz = findViewById(R.id.tellhxynjz);
        tellhxynjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the tapped view but keeps its space, so none of the other
                // fourteen views shift; every listener below does the same for its own view.
                tellhxynjz.setVisibility(View.INVISIBLE);
            }
        });
        View gtglxduxlx = findViewById(R.id.gtglxduxlx);
        gtglxduxlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gtglxduxlx.setVisibility(View.INVISIBLE);
            }
        });
        View qsjhibrowd = findViewById(R.id.qsjhibrowd);
        qsjhibrowd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qsjhibrowd.setVisibility(View.INVISIBLE);
            }
        });
        View bvpctussxg = findViewById(R.id.bvpctussxg);
        bvpctussxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bvpctussxg.setVisibility(View.INVISIBLE);
            }
        });
        View zdioggorhx = findViewById(R.id.zdioggorhx);
        zdioggorhx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zdioggorhx.setVisibility(View.INVISIBLE);
            }
        });
        View kqtsjzghsy = findViewById(R.id.kqtsjzghsy);
        kqtsjzghsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kqtsjzghsy.setVisibility(View.INVISIBLE);
            }
        });
        View umfeygjkxk = findViewById(R.id.umfeygjkxk);
        umfeygjkxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                umfeygjkxk.setVisibility(View.INVISIBLE);
            }
        });
        View jflipymdos = findViewById(R.id.jflipymdos);
        jflipymdos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jflipymdos.setVisibility(View.INVISIBLE);
            }
        });
        View wzqwozmgdz = findViewById(R.id.wzqwozmgdz);
        wzqwozmgdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wzqwozmgdz.setVisibility(View.INVISIBLE);
            }
        });
        View uqlyystnig = findViewById(R.id.uqlyystnig);
        uqlyystnig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uqlyystnig.setVisibility(View.INVISIBLE);
            }
        });
        View mnnrranmek = findViewById(R.id.mnnrranmek);
        mnnrranmek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mnnrranmek.setVisibility(View.INVISIBLE);
            }
        });
        View czypghwgvo = findViewById(R.id.czypghwgvo);
        czypghwgvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                czypghwgvo.setVisibility(View.INVISIBLE);
            }
        });
        View jqqczfndek = findViewById(R.id.jqqczfndek);
        jqqczfndek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jqqczfndek.setVisibility(View.INVISIBLE);
            }
        });
        View fgxpfbyyao = findViewById(R.id.fgxpfbyyao);
        fgxpfbyyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fgxpfbyyao.setVisibility(View.INVISIBLE);
            }
        });
        View wuxcskkxpv = findViewById(R.id.wuxcskkxpv);
        wuxcskkxpv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wuxcskkxpv.setVisibility(View.INVISIBLE);
            }
        });
        // Called once all fifteen listeners are in place; it returns after showFlipper has run at
        // the far end of the chain.
        nextFlipperView();

        // Sixteen fields, first through sixteenth, each get one fixed literal, in order.
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.first = "u6u5FlcBFam2PqfRIGWv2l80GyJEPqxWncldEMAcrtBmOqB7Yw2j";
        configStrings.second = "upg1vkQ4YwFyCta36GZcW0ySt62VnvwjBQbcHwfPMR4dtwD";
        configStrings.third = "VPl8";
        configStrings.fourth = "J8YT7j2D6VRhddGJnr3OohtEc64";
        configStrings.fifth = "mP3gRRDzL8drvUZSAL3U";
        configStrings.sixth = "CNG6ZYEt7gikfuHov0Fc6R2sahaYodwdcdhOllThQSHlOyExiQzzIZCg7iHKYrK3yJ1oKR4Hi5G8krhmZajHQ";
        configStrings.seventh = "bag1GybGUjIYOtidSamjLPOMNkLfJIEpf5c3abjgC";
        configStrings.eighth = "x8vVsrvCcyssLGFan4ZYvBPD7KOxuAz";
        configStrings.ninth = "QykHydKAZNspvaFIpEzOLnuj9uNf8c";
        configStrings.tenth = "TbrZGR00BHbgC2WC";
        configStrings.eleventh = "mB1DzaTLLYBhcPkAJZ4k8";
        configStrings.twelfth = "YNsU6mRWHZ2KGuD6HWlPRSp7DMw8aN5W3DmE1bef0npxCmt8pBud";
        configStrings.thirteenth = "9ZKNEljlpHfpG3ZWwlRhskNmHS";
        configStrings.fourteenth = "y1s88MECa2VQJi6cPK3TGgNdtonkPL6va6Je4RZuKG4k";
        configStrings.fifteenth = "2SwThvNi34d";
        configStrings.sixteenth = "0djYhGPCNjq2izD3jxOG6Ns";
        // Shown last, with a string resource and the short duration.
        Toast.makeText(this, getString(R.string.azbsmwmvpa), Toast.LENGTH_SHORT).show();
    }

    /**
     * Lies between settleFlipper and advanceFlipper on the path.
     */
    void drainFlipper() {
        advanceFlipper();
    }

    void stopFlipper() {
        closeFlipper();
    }

    /**
     * Reached from resetFlipper; it sends the path to pollFlipper, which continues through
     * triggerFlipper and pulseFlipper.
     */
    void startFlipper() {
        pollFlipper();
    }

    void settleFlipper() {
        drainFlipper();
    }

    /**
     * Reached from stopFlipper; it calls bounceFlipper, which leads to resetFlipper and on to
     * startFlipper.
     */
    void closeFlipper() {
        bounceFlipper();
    }
}

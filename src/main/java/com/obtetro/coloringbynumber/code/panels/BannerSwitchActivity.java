/*
 * Builds a screen in onCreate: inflates a layout, makes eighteen of its views hide themselves on
 * tap, runs a seventeen-step relay chain that ends by creating a Switch, fills a ConfigStrings
 * object with twelve fixed strings and shows a short toast. The relay methods share no state and
 * return nothing; they only pass control along. Each listener captures its own view as a final
 * local.
 */
package com.obtetro.coloringbynumber.code.panels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class BannerSwitchActivity extends Activity {

    void relayOne() {
        showSwitch();
    }


    void relayTwo() {
        relayTwelve();
    }


    void relayThree() {
        relaySeven();
    }


    void relayFour() {
        relayNine();
    }


    /**
     * Entry of the chain, each relay called once: relayFive, relaySeventeen, relayFourteen,
     * relayFifteen, relaySixteen, relayFour, relayNine, relayEleven, relayTen, relayTwo,
     * relayTwelve, relayThirteen, relaySix, relayThree, relaySeven, relayEight, relayOne, then
     * showSwitch. The order does not follow the numbering, so check a link's target before editing
     * it; a link that points back to an earlier relay would recurse until StackOverflowError.
     */
    void relayFive() {
        relaySeventeen();
    }


    void relaySix() {
        relayThree();
    }


    void relaySeven() {
        relayEight();
    }


    void relayEight() {
        relayOne();
    }


    /**
     * End of the chain; the Switch takes this activity as its Context and is kept only in a local,
     * so it is not added to the layout inflated in onCreate.
     */
    void showSwitch() {
        Switch t = new Switch(this);
        t.setVisibility(View.VISIBLE);
    }


    void relayNine() {
        relayEleven();
    }


    void relayTen() {
        relayTwo();
    }


    void relayEleven() {
        relayTen();
    }


    void relayTwelve() {
        relayThirteen();
    }


    void relayThirteen() {
        relaySix();
    }


    void relayFourteen() {
        relayFifteen();
    }


    void relayFifteen() {
        relaySixteen();
    }


    void relaySixteen() {
        relayFour();
    }


    void relaySeventeen() {
        relayFourteen();
    }

    /**
     * super.onCreate comes first; setContentView has to precede the lookups below, or each
     * findViewById returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xkxxzxpjgb);


        // Every one of the eighteen ids must exist in this layout; a missing id yields null and a
        // NullPointerException on setOnClickListener.
        final View view1 = findViewById(R.id.kpnpnjipdk);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the captured final view rather than its v argument, which here
                // is the same view; INVISIBLE keeps its layout space.
                view1.setVisibility(View.INVISIBLE);
            }
        });


        final View view2 = findViewById(R.id.feszydmeks);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });


        final View view3 = findViewById(R.id.ckklbaqbzd);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });


        final View view4 = findViewById(R.id.wttoljhuna);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });


        final View view5 = findViewById(R.id.zorgyqecpx);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });


        final View view6 = findViewById(R.id.cntohpuctf);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });


        final View view7 = findViewById(R.id.ghifkpmbdo);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });


        final View view8 = findViewById(R.id.biczwlimyb);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });


        // Views nine to eighteen repeat the same pattern, and each listener only affects the view
        // it is attached to.
        final View view9 = findViewById(R.id.ucmqhvebcj);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });


        final View view10 = findViewById(R.id.jxvgqvvbzv);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });


        final View view11 = findViewById(R.id.uftyyxqyge);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });


        final View view12 = findViewById(R.id.fgzirndtln);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });


        final View view13 = findViewById(R.id.zlxzcwaxjn);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });


        final View view14 = findViewById(R.id.wwvkwnvpnx);
        view14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view14.setVisibility(View.INVISIBLE);
            }
        });


        final View view15 = findViewById(R.id.buamusyzjq);
        view15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view15.setVisibility(View.INVISIBLE);
            }
        });


        final View view16 = findViewById(R.id.wybcxzctdg);
        view16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view16.setVisibility(View.INVISIBLE);
            }
        });


        final View view17 = findViewById(R.id.pxnqmbuddg);
        view17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view17.setVisibility(View.INVISIBLE);
            }
        });


        // Last tap-to-hide view; another one would need its own id in the layout and its own block
        // of this shape.
        final View view18 = findViewById(R.id.bmmsyigqfd);
        view18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view18.setVisibility(View.INVISIBLE);
            }
        });


        // Runs the full relay chain on the main thread before the config object is built.
        relayFive();


        // Twelve fields, partA to partL, are each set to a fixed literal; the object is held only
        // in this local.
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.partA = "lw2fSG8Nm9We93z1Qw063cTNlplE4LKavPI3ctaU5hA0bHP5oTk9gNu";
        configStrings.partB = "J6JSNGfAl";
        configStrings.partC = "CB0v7A7Cyoa2uzvpIAPkETrSwSLvzbjUgCpaBSehyBg0K8K2CSA";
        configStrings.partD = "LdWDl69H4aUltoEiDU7oLsbdTJyAUMMxuf0hLWS3UZdhKduIcCRFbP8YHFKFzet";
        configStrings.partE = "5dKhFEPAMZ6pEbhrZL4aLSHvsM";
        configStrings.partF = "t8PKBHyolYKuS7RzvPuxlyUeIGeo3UjVBe";
        configStrings.partG = "BBE6pPbGdLZNBmnmWLFctA8k3oHCCHh1IRyxDIZRsnCG";
        configStrings.partH = "nScHBnVBg5uOgZGWp95asTzVpDuyuZagYVnYtVUNJD0yv48dwv5Te";
        configStrings.partI = "jyqoiFzlNn3f3sYK8rimyEuVk0m9hk";
        configStrings.partJ = "yoFMEIdBnwHh9Av77Zom";
        configStrings.partK = "UZA9bJHdxuGyV1YDdNrahOIbvKcbphwJxSs";
        configStrings.partL = "3RSPnuVi7w5xtb62q";


        // The toast text is resolved from a string resource for the current configuration and
        // shown for the short duration.
        Toast.makeText(this, getString(R.string.nmohiagrez), Toast.LENGTH_SHORT).show();
    }
}

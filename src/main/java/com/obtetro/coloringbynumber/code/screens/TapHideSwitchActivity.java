/*
 * Sets up a screen in onCreate: inflates a layout, makes twelve of its views hide themselves when
 * tapped, runs a nineteen-step relay chain that ends by creating a Switch, fills a
 * PromoExtraConfig with nineteen fixed strings and shows a short toast. The relays share no state
 * and take no arguments; each only hands control to the next.
 */
package com.obtetro.coloringbynumber.code.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class TapHideSwitchActivity extends Activity {

    void relayOne() {
        relayNineteen();
    }


    void relayTwo() {
        relayTen();
    }


    void relayThree() {
        relayNine();
    }


    void relayFour() {
        relayTwo();
    }


    void relayFive() {
        relayThirteen();
    }


    void relaySix() {
        relaySeventeen();
    }


    /**
     * End of the chain, reached through relayEighteen; the Switch takes this activity as its
     * Context and is kept in a local, not added to the inflated layout.
     */
    void showSwitch() {
        Switch t = new Switch(this);
        t.setVisibility(View.VISIBLE);
    }


    void relaySeven() {
        relayFour();
    }


    void relayEight() {
        relayThree();
    }


    void relayNine() {
        relaySix();
    }


    void relayTen() {
        relayEight();
    }


    void relayEleven() {
        relayFive();
    }


    /**
     * Entry of the chain, each relay called once: relayTwelve, relayOne, relayNineteen,
     * relayEleven, relayFive, relayThirteen, relaySixteen, relaySeven, relayFour, relayTwo,
     * relayTen, relayEight, relayThree, relayNine, relaySix, relaySeventeen, relayFourteen,
     * relayFifteen, relayEighteen, then showSwitch. A link back to an earlier relay would recurse
     * until StackOverflowError.
     */
    void relayTwelve() {
        relayOne();
    }


    void relayThirteen() {
        relaySixteen();
    }


    void relayFourteen() {
        relayFifteen();
    }


    void relayFifteen() {
        relayEighteen();
    }


    void relaySixteen() {
        relaySeven();
    }


    void relaySeventeen() {
        relayFourteen();
    }


    void relayEighteen() {
        showSwitch();
    }


    void relayNineteen() {
        relayEleven();
    }

    /**
     * super.onCreate runs first, and the layout has to be set before any findViewById below can
     * find its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yiwwplsngc);


        // Each of the twelve ids must be present in this layout; otherwise findViewById gives null
        // and setOnClickListener throws NullPointerException.
        final View view1 = findViewById(R.id.ueyfizlwur);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured view is the one clicked, so the view hides itself; INVISIBLE keeps
                // its layout space.
                view1.setVisibility(View.INVISIBLE);
            }
        });


        final View view2 = findViewById(R.id.cnuzewmctu);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });


        final View view3 = findViewById(R.id.lxhbppivfh);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });


        final View view4 = findViewById(R.id.lpdkkzitnq);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });


        final View view5 = findViewById(R.id.qsgysbozww);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });


        // Views one to twelve all follow one pattern: look the view up by id, then attach a
        // listener that hides only that view.
        final View view6 = findViewById(R.id.gfseztyoes);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });


        final View view7 = findViewById(R.id.ncjabehief);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });


        final View view8 = findViewById(R.id.zhoflejgrj);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });


        final View view9 = findViewById(R.id.axrpkhwuqq);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });


        final View view10 = findViewById(R.id.mtllvdhfyg);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });


        final View view11 = findViewById(R.id.loisrbmill);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });


        // Twelfth and last tap-to-hide view.
        final View view12 = findViewById(R.id.sjodkmcgcf);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });


        // relayTwelve starts the chain, and relayOne is only its second link.
        relayTwelve();


        // Nineteen fields, partA to partS, are each set to a fixed literal; the object is held
        // only in this local.
        PromoExtraConfig promoExtraConfig = new PromoExtraConfig();
        promoExtraConfig.partA = "RsF1320FKam7Y0k";
        promoExtraConfig.partB = "6cPJoTYuC2CjE1heaSM3Pdy1D96Ft5Y9eH0TizVvYZetS2P";
        promoExtraConfig.partC = "GrtvMbGFGvcWgFoHBElu422B3Vc3fU8rLjOtcqrJhWxAeUI30Jp";
        promoExtraConfig.partD = "UdUjRbiQj5";
        promoExtraConfig.partE = "9foh4PEmhLIj06dYeGlhcHDs1STR42QSz";
        promoExtraConfig.partF = "QGjCGezsCebPFI3piERGmEfIaI2U8Srg0JGTOHwvnu9Q9D1cZae9v4eouZAoAkWymIwH29wg3f";
        promoExtraConfig.partG = "hrRiBNER";
        promoExtraConfig.partH = "piMGHAdmePi1CpPUHq2jDZf6Ce9f9VIgBqSy1T3zq8RVl";
        promoExtraConfig.partI = "P4sFPjuwcl6I7B0LpdrD22vvfEYoJsI6pkid";
        promoExtraConfig.partJ = "96tcYW753ISKLRHNem9w";
        promoExtraConfig.partK = "QS8qvOIy4g9QcrothWoSA40es4";
        promoExtraConfig.partL = "pcpBhE0Ff1lZ5T5NbsYQhPcmlV1wQWNAEuaE";
        promoExtraConfig.partM = "KONBZeyyo2mS5pyPCs2wZoypScrSlUwo4LyOBpVFk5";
        promoExtraConfig.partN = "O1oAyz1UEPaqFA66uL3vjgdhhbfaSQMAlGC7ekFU5w6wQyt7B8pxxBpKO74";
        promoExtraConfig.partO = "06eiVYwoGSzyZO3S1s";
        promoExtraConfig.partP = "agsEJawHtK35YMffVh1U";
        promoExtraConfig.partQ = "niDhCyC1zd6ayIn";
        promoExtraConfig.partR = "MmlJ0bFpNL5";
        promoExtraConfig.partS = "nOHQ63yrEc2kE9gblIWmu";


        // The toast text is looked up from a string resource and shown with LENGTH_SHORT.
        Toast.makeText(this, getString(R.string.globxhgcvl), Toast.LENGTH_SHORT).show();
    }
}

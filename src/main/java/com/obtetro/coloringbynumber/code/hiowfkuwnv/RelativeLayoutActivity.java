/*
 * Inflates a layout and attaches click listeners that hide each of seven views when tapped. It
 * then walks a fourteen-method forwarding chain that finally creates a RelativeLayout, fills a
 * local ConfigStrings with thirteen fixed strings and shows a short toast. The relay methods are
 * declared out of call order, but all of them lie on the single path from relayShowLayout6.
 * Entering at any relay therefore ends in showRelativeLayout, and since no relay calls back into
 * an earlier one, the chain cannot loop.
 */
package com.obtetro.coloringbynumber.code.hiowfkuwnv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class RelativeLayoutActivity extends Activity {
    /**
     * Last relay before showRelativeLayout; the full order from onCreate is 6, 9, 11, 10, 4, 2,
     * 12, 14, 3, 13, 7, 8, 5 and then 1.
     */
    void relayShowLayout1() {
        showRelativeLayout();
    }

    void relayShowLayout2() {
        relayShowLayout12();
    }

    void relayShowLayout3() {
        relayShowLayout13();
    }

    void relayShowLayout4() {
        relayShowLayout2();
    }

    void relayShowLayout5() {
        relayShowLayout1();
    }

    /**
     * No other relay calls this one, so starting here runs all fourteen relays before
     * showRelativeLayout.
     */
    void relayShowLayout6() {
        relayShowLayout9();
    }

    void relayShowLayout7() {
        relayShowLayout8();
    }

    void relayShowLayout8() {
        relayShowLayout5();
    }

    void relayShowLayout9() {
        relayShowLayout11();
    }

    void relayShowLayout10() {
        relayShowLayout4();
    }

    void relayShowLayout11() {
        relayShowLayout10();
    }

    void relayShowLayout12() {
        relayShowLayout14();
    }

    void relayShowLayout13() {
        relayShowLayout7();
    }

    /**
     * Constructs a RelativeLayout with this activity as context and sets it visible; it is not
     * retained or added to the content view.
     */
    void showRelativeLayout() {
        new RelativeLayout(this).setVisibility(View.VISIBLE);
    }

    /**
     * Sits in the middle of the chain between relay 12 and relay 3, so its position after
     * showRelativeLayout in the source has no bearing on the call order.
     */
    void relayShowLayout14() {
        relayShowLayout3();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ucyfnlnfze);
        // Valid only after setContentView; a layout without this id makes findViewById return
        // null, and the listener call then throws.
        final View firstView = findViewById(R.id.gyczrdowtf);
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the view's layout space, so hiding one of the seven views does
                // not move the others.
                firstView.setVisibility(View.INVISIBLE);
            }
        });
        final View secondView = findViewById(R.id.rtyyzxisyd);
        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondView.setVisibility(View.INVISIBLE);
            }
        });
        final View thirdView = findViewById(R.id.ggrmfrzvxp);
        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thirdView.setVisibility(View.INVISIBLE);
            }
        });
        final View fourthView = findViewById(R.id.uwjoxkwcgd);
        fourthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fourthView.setVisibility(View.INVISIBLE);
            }
        });
        final View fifthView = findViewById(R.id.jiepyvmpjy);
        fifthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fifthView.setVisibility(View.INVISIBLE);
            }
        });
        final View sixthView = findViewById(R.id.vumfuhehwf);
        sixthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sixthView.setVisibility(View.INVISIBLE);
            }
        });
        final View seventhView = findViewById(R.id.zxptmybgpl);
        seventhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seventhView.setVisibility(View.INVISIBLE);
            }
        });
        // Walks the relay chain that ends in showRelativeLayout()
        relayShowLayout6();
        ConfigStrings config = new ConfigStrings();
        config.value1 = "neEZScoxmluwKqVpmP4FLgHVWf8q90MY8kx0hsIf";
        config.value2 = "WViCMBEZjQ3ng5tefaahlYYzvbadFqG8oWmu7qyemttFP1mPuz2NcEy";
        config.value3 = "zIZmlGMhhF6OAaEiABMPsbiFWeEccEWIJOZRK9SWnr6wrSYwJKvPTahkwZwLwbin";
        config.value4 = "GnZrQUlSKKlpNfbCyrGM2frZkANWvhxED5BbPFuWhYysWkw10OyYRvLcOwSZG";
        config.value5 = "yoR61HzumA8jbCU0ySIpUVZHaERSKqvUq3RuuxylrfsPqmgQBB5UCr3fhvOCuP97iUJ";
        config.value6 = "95LuVcIBZPcUZHzVRLslWVOY5cChszycpLHgc9ssxP5BF4xF0Z";
        config.value7 = "E9WMeZYjj8NnirM9slxUzFj";
        config.value8 = "cWyiwfPWN8oSAAuP9jv3tHMtx6BR";
        config.value9 = "2z6GMGLQyuedjfKi0cnJa8xDo43MiGGpy2CE0hnoFFkTZ";
        config.value10 = "2uG0hlMFjWNibFB6wHk7hS9A9";
        config.value11 = "rFZV2nQZ1JNL6D3VLCV2ADxNBOw2W33Gz0rV2PTKZSmqH1QtB40es";
        config.value12 = "sM7ZKPZxZ5hs8nYJkjVELcQ4UdF46hG4yLyHOVwnwQmPV1d";
        config.value13 = "PNTZSFvTs8GlPMDe5ZJPbqMoyrAro";
        Toast.makeText(RelativeLayoutActivity.this,getString(R.string.fdmuifpxaq),Toast.LENGTH_SHORT).show();
    }
}

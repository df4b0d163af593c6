/*
 * Sets up a screen of sixteen views that each hide themselves when tapped. It then walks a fixed
 * chain of seventeen relay methods ending in makeVisibleToggle, fills a ParamBundle with fixed
 * strings, and shows a short toast. All work starts in onCreate. The relay methods hold no state
 * and each only forwards to one other, so the chain order alone decides when makeVisibleToggle
 * runs.
 */
package com.obtetro.coloringbynumber.code.lqplopwldf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obtetro.coloringbynumber.code.R;

public class ToggleButtonViewsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups, because findViewById searches this layout. An id absent
        // from it gives null, so the following setOnClickListener would throw a
        // NullPointerException.
        setContentView(R.layout.layout_givajmdvrv);

        // Each of the sixteen blocks follows one pattern: the view is captured as a final local so
        // its own anonymous listener can hide it.
        final View view1 = findViewById(R.id.hydparakoy);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's space in the layout, unlike GONE, so sibling
                // positions do not shift when one is hidden; no code here restores VISIBLE.
                view1.setVisibility(View.INVISIBLE);
            }
        });
        final View view2 = findViewById(R.id.duvcvrczbb);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        final View view3 = findViewById(R.id.rsplilebqi);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        final View view4 = findViewById(R.id.pfbuosrsnc);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        final View view5 = findViewById(R.id.hzfswhzsco);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        final View view6 = findViewById(R.id.alsyqtvdnf);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        final View view7 = findViewById(R.id.aphzaturxe);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        final View view8 = findViewById(R.id.cytyzylisi);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        final View view9 = findViewById(R.id.goibqcmmwa);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });
        final View view10 = findViewById(R.id.eulupgfaso);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });
        final View view11 = findViewById(R.id.bdjpgscbpx);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });
        final View view12 = findViewById(R.id.mkkjccnjuz);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });
        final View view13 = findViewById(R.id.fnwxxrosou);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });
        final View view14 = findViewById(R.id.vfvxrdgkep);
        view14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view14.setVisibility(View.INVISIBLE);
            }
        });
        final View view15 = findViewById(R.id.uyvlpoamux);
        view15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view15.setVisibility(View.INVISIBLE);
            }
        });
        final View view16 = findViewById(R.id.dyqhioqlju);
        view16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view16.setVisibility(View.INVISIBLE);
            }
        });

        // Entry to the chain: 14, then 17, 7, 10, 2, 6, 8, 16, 13, 4, 9, 11, 1, 5, 3, 15, 18, then
        // makeVisibleToggle, eighteen calls deep in all. Every relay method in the class is on
        // this path once, so there is no loop, and rewiring any one link changes whether the end
        // is reached.
        relayStep14();

        // Fields are set one by one on a fresh instance, which is held only in this local.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.paramA = "MQOLYLVYoROD5TI";
        paramBundle.paramB = "bGQNPzN7VHUYjzVSQNsZtzcTSE6yGHDerVoghlZHlOZ4NE9K7sgut";
        paramBundle.paramC = "qmZhxvNJNqFHsFc8rIdfKdBzCr5ABsQ8MAWK93P8";
        paramBundle.paramD = "WRfOf2kS5vJCZLlkHLqoCOKD609fhfdGcC";
        paramBundle.paramE = "6egW4T0yTHv1Z8ANYcpPvdNlDzuvt32AorPSQ";
        paramBundle.paramF = "dkTiMdOteZydJJQ66jaDwhQZkNg8G3Iv0FpzTGPqv";
        paramBundle.paramG = "6TYnHcsMYYWZN9nQZG";
        paramBundle.paramH = "q64ACo3zdA8ADBY";

        // Runs after the chain and the field setup, so the toast appears only once onCreate has
        // reached this point without throwing.
        Toast.makeText(ToggleButtonViewsActivity.this, getString(R.string.qkkizqxffz), Toast.LENGTH_SHORT).show();

    }

    /**
     * Each relay method takes no input, returns nothing and simply calls the next. For example,
     * relayStep1 leads through 5, 3, 15 and 18 to makeVisibleToggle.
     */
    void relayStep1() {
        relayStep5();
    }

    void relayStep2() {
        relayStep6();
    }

    void relayStep3() {
        relayStep15();
    }

    void relayStep4() {
        relayStep9();
    }

    void relayStep5() {
        relayStep3();
    }

    void relayStep6() {
        relayStep8();
    }

    void relayStep7() {
        relayStep10();
    }

    void relayStep8() {
        relayStep16();
    }

    void relayStep9() {
        relayStep11();
    }

    void relayStep10() {
        relayStep2();
    }

    void relayStep11() {
        relayStep1();
    }

    void relayStep13() {
        relayStep4();
    }

    /**
     * Head of the chain: called only from onCreate, and no relay method calls it.
     */
    void relayStep14() {
        relayStep17();
    }

    void relayStep15() {
        relayStep18();
    }

    void relayStep16() {
        relayStep13();
    }

    void relayStep17() {
        relayStep7();
    }

    /**
     * Last relay link, reached from relayStep15, and the only caller of makeVisibleToggle.
     */
    void relayStep18() {
        makeVisibleToggle();
    }

    /**
     * Builds a ToggleButton with this activity as its context and sets it VISIBLE; the button
     * lives only in the local variable tb.
     */
    void makeVisibleToggle() {
        ToggleButton tb = new ToggleButton(this);
        tb.setVisibility(View.VISIBLE);
    }
}

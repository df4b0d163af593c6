/*
 * Builds a screen from layout_uzorqrbmut in which each of fifteen views hides itself when tapped.
 * It then runs a chain of relay methods that ends by creating a SeekBar, creates a PlaceholderData
 * and shows a short toast. onCreate drives everything in a fixed order: inflate the layout, attach
 * the click listeners, enter the chain at relayStep17, then create the data and show the toast.
 * The relay methods share no state, and each one only forwards to another. The path is therefore
 * set by which method each body calls, not by the numbers or by where the methods sit in the
 * class.
 */
package com.obtetro.coloringbynumber.code.mbpjtayrnx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * Each relayStepN calls exactly one other method. Entered at relayStep17, control runs 17, 18, 19,
 * 20, wraps to 1 and climbs to 14, which calls showSeekBar, for eighteen nested relay calls. There
 * is no step 15 or 16. relayStep14 is the only exit, so pointing it, or any step, back at a step
 * already on the path would recurse until a StackOverflowError.
 */
public class FuzorqrbmutActivity extends Activity {
    void relayStep1() {
        relayStep2();
    }

    void relayStep5() {
        relayStep6();
    }

    void relayStep4() {
        relayStep5();
    }

    void relayStep2() {
        relayStep3();
    }

    void relayStep7() {
        relayStep8();
    }

    void relayStep11() {
        relayStep12();
    }

    void relayStep8() {
        relayStep9();
    }

    void relayStep3() {
        relayStep4();
    }

    void relayStep19() {
        relayStep20();
    }

    void relayStep6() {
        relayStep7();
    }

    void relayStep13() {
        relayStep14();
    }

    /**
     * The SeekBar gets this Activity as its Context and is marked VISIBLE, but it is not added to
     * the layout and no reference to it is kept here.
     */
    void showSeekBar() {
        new SeekBar(this).setVisibility(View.VISIBLE);
    }

    void relayStep12() {
        relayStep13();
    }

    /**
     * Links the top of the numbering to its bottom: after relayStep20 the chain goes on at
     * relayStep1, which is why entering at 17 still reaches 14.
     */
    void relayStep20() {
        relayStep1();
    }

    void relayStep18() {
        relayStep19();
    }

    void relayStep17() {
        relayStep18();
    }

    void relayStep10() {
        relayStep11();
    }

    void relayStep9() {
        relayStep10();
    }

    /**
     * Last link of the chain and the only relay method that calls no other relayStep.
     */
    void relayStep14() {
        showSeekBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the super call in onCreate and throws SuperNotCalledException if a
        // subclass skips it; it also lets the base class restore its state from
        // savedInstanceState.
        super.onCreate(savedInstanceState);
        // The content view must be set before the lookups below, because until then findViewById
        // returns null and the setOnClickListener calls would throw NullPointerException.
        setContentView(R.layout.layout_uzorqrbmut);

        // All fifteen lookups assume their id exists in layout_uzorqrbmut, since a missing id
        // yields null and a crash on the next line. The local is never reassigned, so the
        // anonymous listener may capture it, and v and view1 are the same object when the click
        // arrives.
        View view1 = findViewById(R.id.nvfbcsgiio);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, unlike GONE, keeps the view's space, so the other views do not shift.
                // Nothing in this Activity makes the view visible again.
                view1.setVisibility(View.INVISIBLE);
            }
        });

        View view2 = findViewById(R.id.gqmrgeazoy);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });

        View view3 = findViewById(R.id.okjboxwoeu);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });

        View view4 = findViewById(R.id.cfklaydeeu);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });

        View view5 = findViewById(R.id.kwapuznghu);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });

        View view6 = findViewById(R.id.waxyrrzass);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });

        View view7 = findViewById(R.id.dpislawbub);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });

        View view8 = findViewById(R.id.kmtjsrkiqf);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });

        View view9 = findViewById(R.id.mchdjtfmkx);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });

        View view10 = findViewById(R.id.wajpzhqicb);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });

        View view11 = findViewById(R.id.onrwohhhac);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });

        View view12 = findViewById(R.id.olweuapqht);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });

        View view13 = findViewById(R.id.spalclkirr);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });

        View view14 = findViewById(R.id.shrwgevibq);
        view14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view14.setVisibility(View.INVISIBLE);
            }
        });

        View view15 = findViewById(R.id.vkszsmcmps);
        view15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener touches only its own view, so the fifteen blocks are independent
                // and their order does not matter.
                view15.setVisibility(View.INVISIBLE);
            }
        });

        // Runs the relay chain, which ends in showSeekBar()
        relayStep17();

        new PlaceholderData();

        // getString resolves the text from resources at run time, so it follows the device locale.
        // show() only queues the toast with the system, and it is displayed asynchronously.
        Toast.makeText(this, getString(R.string.srorhoqfhp), Toast.LENGTH_SHORT).show();
    }
}

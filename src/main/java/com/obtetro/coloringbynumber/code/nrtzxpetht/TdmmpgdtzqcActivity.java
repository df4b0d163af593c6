/*
 * Builds a screen from layout_dmmpgdtzqc whose sixteen views each hide when tapped. It then walks
 * a scrambled chain through all nineteen relay methods, which ends by creating an EditText, fills
 * a local ParamBundle with nineteen fixed strings and shows a short toast. The relay methods share
 * no state. The method each one calls sets the order, which does not follow their numbers.
 * onCreate runs layout, listeners, chain, bundle and toast in that order.
 */
package com.obtetro.coloringbynumber.code.nrtzxpetht;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * Entered at relayStep2, the chain visits 2, 17, 4, 9, 8, 6, 7, 1, 5, 11, 16, 18, 3, 19, 10, 14,
 * 13, 15, 12 and then calls showEditText. Every one of the nineteen steps therefore runs exactly
 * once, and at the deepest point nineteen relay frames are on the stack. relayStep12 is the single
 * exit. Retargeting any step to one already visited would loop until a StackOverflowError.
 */
public class TdmmpgdtzqcActivity extends Activity {
    /**
     * Eighth link, reached from relayStep7.
     */
    void relayStep1() {
        relayStep5();
    }

    /**
     * First link, the only step called from onCreate.
     */
    void relayStep2() {
        relayStep17();
    }

    /**
     * Thirteenth link, reached from relayStep18.
     */
    void relayStep3() {
        relayStep19();
    }

    /**
     * Third link, reached from relayStep17.
     */
    void relayStep4() {
        relayStep9();
    }

    /**
     * The EditText gets this Activity as its Context and is marked VISIBLE, but it is not added to
     * the layout and no reference to it is kept.
     */
    void showEditText() {
        new EditText(this).setVisibility(View.VISIBLE);
    }

    /**
     * Ninth link, reached from relayStep1.
     */
    void relayStep5() {
        relayStep11();
    }

    /**
     * Sixth link, reached from relayStep8.
     */
    void relayStep6() {
        relayStep7();
    }

    void relayStep7() {
        relayStep1();
    }

    /**
     * Fifth link, reached from relayStep9.
     */
    void relayStep8() {
        relayStep6();
    }

    void relayStep9() {
        relayStep8();
    }

    /**
     * Fifteenth link, reached from relayStep19.
     */
    void relayStep10() {
        relayStep14();
    }

    void relayStep11() {
        relayStep16();
    }

    /**
     * Nineteenth and last link, reached from relayStep15, and the only relay method that calls no
     * other relayStep.
     */
    void relayStep12() {
        showEditText();
    }

    void relayStep13() {
        relayStep15();
    }

    /**
     * Sixteenth link, reached from relayStep10.
     */
    void relayStep14() {
        relayStep13();
    }

    void relayStep15() {
        relayStep12();
    }

    /**
     * Eleventh link, reached from relayStep11.
     */
    void relayStep16() {
        relayStep18();
    }

    /**
     * Second link: relayStep2 lands here, and control jumps to relayStep4.
     */
    void relayStep17() {
        relayStep4();
    }

    /**
     * Twelfth link, reached from relayStep16.
     */
    void relayStep18() {
        relayStep3();
    }

    /**
     * Fourteenth link, reached from relayStep3.
     */
    void relayStep19() {
        relayStep10();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws SuperNotCalledException if this super call is skipped.
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups, because findViewById returns null until then
        // and the listener wiring would throw.
        setContentView(R.layout.layout_dmmpgdtzqc);

        // All sixteen lookups assume their ids exist in layout_dmmpgdtzqc. A null result makes the
        // next setOnClickListener throw NullPointerException.
        View view1 = findViewById(R.id.tcykobtjyg);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's space, so its neighbours do not shift. No code here
                // makes the view visible again.
                view1.setVisibility(View.INVISIBLE);
            }
        });
        View view2 = findViewById(R.id.hejihyimdx);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        View view3 = findViewById(R.id.mpoakqdmfd);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        View view4 = findViewById(R.id.xumhbaysyx);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        View view5 = findViewById(R.id.hhztzhcwhn);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        View view6 = findViewById(R.id.yjwgvnuzbs);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        View view7 = findViewById(R.id.yvmifcehsq);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        View view8 = findViewById(R.id.jrbmvoamye);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        View view9 = findViewById(R.id.vsggzluhva);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });
        View view10 = findViewById(R.id.phbgxiqqdv);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });
        View view11 = findViewById(R.id.ljovwqhqmf);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });
        View view12 = findViewById(R.id.gphoydwasy);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });
        View view13 = findViewById(R.id.eqnjyogsux);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });
        View view14 = findViewById(R.id.hxvfvcaqix);
        view14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view14.setVisibility(View.INVISIBLE);
            }
        });
        View view15 = findViewById(R.id.lqtgttlqbm);
        view15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view15.setVisibility(View.INVISIBLE);
            }
        });
        // Last of the sixteen independent hide-on-tap blocks. The chain below starts only after
        // every listener is attached.
        View view16 = findViewById(R.id.xpjalecnjp);
        view16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view16.setVisibility(View.INVISIBLE);
            }
        });

        // Runs the relay chain, which ends in showEditText()
        relayStep2();

        // The bundle is built only after the chain has returned. It stays local to onCreate, so
        // each onCreate call makes a fresh one with the same nineteen literals.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.firstText = "ukWeI5CClKYHJj9YSHefoWWV7RcaM6na6t";
        paramBundle.secondText = "E2LMM9mI8KjfdpugE0d09ILOqTuTZEcqZVVdZgQehLMx0F2fSmDFmxvDaFWAaZFos9kDmniMNFfTP4v2lBB";
        paramBundle.thirdText = "SVFvMtEIV4PbPU71mc";
        paramBundle.fourthText = "OxjuBaLAMexPWjqWxdoNBZExgxPCsnM2vhyuhQZvyHi";
        paramBundle.fifthText = "ezCHOYKiQR6PE12Ca5Bb13pstn6RHp";
        paramBundle.sixthText = "L85h0lq5F626x5BrimI7yZF0oKWSqe7vD6vBF9c9piSEohF0tI8BGlN60wmMsZ5b9";
        paramBundle.seventhText = "7w3nGFNKsD3dg1AqkEYb43p";
        paramBundle.eighthText = "WPOYAxvlllgEFqwSKqNcV8wPZhL2nHZip";
        paramBundle.ninthText = "GjYIpt6HKKnJbvWqaonmBdana3CvJ";
        paramBundle.tenthText = "PvDWqKVS9NPbbKLroM37omlDBiTedNvD6";
        paramBundle.eleventhText = "saZb1hEQMm4Q2VrsZY4Egg";
        paramBundle.twelfthText = "k059jwl2LpffIlk3G9YZ";
        paramBundle.thirteenthText = "iWxCa0hqRW6K1dog8NVDd3kiI7S04S4vZCT5DPxksYgOiFeHFFo8Tb1IBC0qRTI";
        paramBundle.fourteenthText = "kE3CgzmIPY6fATJHqQzi3OGV6CjbGmREf7vrCm73IWoDBQ0DNHnyMTj7YwSklSdfz0zVm1eyEf9UlYy";
        paramBundle.fifteenthText = "bEeidHTpsV2cqHh85SIVIcb3ri01Z1lFV23uuodu4zYN4GotTqWixbmNUNw2";
        paramBundle.sixteenthText = "QlZQYpjZk9OUIv";
        paramBundle.seventeenthText = "CsZLSDvu";
        paramBundle.eighteenthText = "suIf64lFhCD6oPpsRZjucH2";
        paramBundle.nineteenthText = "YVLWpWSJbxb0fJaK7v5S2eRJnhfgg7GrVOtahqirdR5K0FW3KGbJ6gVfLLsS4dufYIppF89j";
        // The toast text is resolved from resources and follows the device locale. show() queues
        // the toast, and it is displayed asynchronously.
        Toast.makeText(this, getString(R.string.qymcrtryxh), Toast.LENGTH_SHORT).show();
    }
}

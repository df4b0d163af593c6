/*
 * Builds a screen from layout_gawnsgrvqe in which two views hide themselves when tapped. onCreate
 * then runs a nineteen-step relayToggle chain that ends in showToggle, assigns fourteen fixed
 * strings to a ConfigStrings instance, and shows a short toast from a string resource. None of the
 * relay methods touch shared state, so the only ordering that matters is which method each one
 * calls next.
 */
package com.obtetro.coloringbynumber.code.fcwsdpgvsq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obtetro.coloringbynumber.code.R;

public class IgawnsgrvqeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling super first is required. The layout must be set before the two findViewById
        // lookups below, or both return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gawnsgrvqe);
        View qazfaksini = findViewById(R.id.qazfaksini);
        // This listener and the one for feaoubrpjn each set their own view INVISIBLE on tap. An
        // invisible view keeps its space in the layout but takes no more taps.
        qazfaksini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qazfaksini.setVisibility(View.INVISIBLE);
            }
        });
        View feaoubrpjn = findViewById(R.id.feaoubrpjn);
        feaoubrpjn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feaoubrpjn.setVisibility(View.INVISIBLE);
            }
        });
        // The chain runs relayToggle14, 2, 12, 17, 15, 5, 8, 10, 13, 9, 6, 1, 4, 11, 3, 18, 7, 16
        // and 19 before reaching showToggle. All nineteen relays run exactly once.
        relayToggle14();
        // Fields first through fourteenth of ConfigStrings are assigned here; no other fields of
        // it are set.
        ConfigStrings config = new ConfigStrings();
        config.first = "1JjQJQ4k19hdJQ6gZaEb2f";
        config.second = "lcSDtdJBhOEVx2lYwmVMlBjkZVt5";
        config.third = "8Uj9bpAoF811yTWdYs1ZtxfvShwhFKvoC7qNLeRmQt";
        config.fourth = "2e2yniYG6qpPhFblIeS7JBmMkBB6QpNix3IZ0";
        config.fifth = "tfZnHMZmh3n1DZIVIqhcj3";
        config.sixth = "u04jM3wPnThMz8to853KntFAsUz393VWRqEw";
        config.seventh = "4NFQZSQyy1Qxt3izawdDW7iMx3VwG2GzAt6E";
        config.eighth = "xr9eKsF7Tti";
        config.ninth = "zpLJAJf6yG62";
        config.tenth = "b2BBLadDL2jQC5FJYRqH5rzRIYPvmvTJcQR5OLK";
        config.eleventh = "IUVKjOVoRGOts3H7goMO4sfihjKWODUG6CDJLB1gFq11B7Z2yBBK870gq";
        config.twelfth = "ds3JZmR01G8Tg9YkgqAvoq9IIM";
        config.thirteenth = "06yQmfiASAUcLnjfPETDauMMDDjD1fwviZuCWU4SwZ2";
        config.fourteenth = "hcz9dUKHgk2ZReDs8bibQm9Gsg7czzS2YHLFa5ZrhTnRYq9h7ZfxKwLoZ0fVMGTN";
        Toast.makeText(this, getString(R.string.odipbdwetf), Toast.LENGTH_SHORT).show();
    }


    void relayToggle11() { relayToggle3(); }
    void relayToggle13() { relayToggle9(); }


    /**
     * This is the end of the toggle chain. It creates a ToggleButton with this Activity as its
     * Context and sets it VISIBLE.
     */
    void showToggle() {
        ToggleButton show_tb_1 = new ToggleButton(this);
        show_tb_1.setVisibility(View.VISIBLE);}

    void relayToggle9() { relayToggle6(); }

    void relayToggle1() { relayToggle4(); }
    void relayToggle12() { relayToggle17(); }

    void relayToggle10() { relayToggle13(); }

    void relayToggle4() { relayToggle11(); }
    void relayToggle14() { relayToggle2(); }

    void relayToggle5() { relayToggle8(); }
    void relayToggle17() { relayToggle15(); }

    void relayToggle2() { relayToggle12(); }
    void relayToggle6() { relayToggle1(); }

    void relayToggle16() { relayToggle19(); }
    void relayToggle18() { relayToggle7(); }

    void relayToggle3() { relayToggle18(); }
    /**
     * relayToggle19 is the only relay that calls showToggle. Every other relay forwards to another
     * relay, so changing this target changes where the whole chain ends.
     */
    void relayToggle19() { showToggle(); }

    void relayToggle7() { relayToggle16(); }


    void relayToggle15() { relayToggle5(); }




    void relayToggle8() { relayToggle10(); }


}

/*
 * Sets up a screen from a layout resource in which each of four views hides itself when tapped. It
 * then runs a forwarding chain of step methods that ends by building a ViewFlipper, creates a
 * Placeholder and shows a short toast. All of this happens inside onCreate in that order, and the
 * step methods keep no state. Each click listener captures only its own view, so a tap hides just
 * that view.
 */
package com.obtetro.coloringbynumber.code.flipgrid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obtetro.coloringbynumber.code.R;

public class FlipperActivity extends Activity {
    
    // step1 to step11 only forward to one another; the last one ends in showFlipper()
    void step2() {
        step3();
    }
    
    void step9() {
        step10();
    }
    
    void step3() {
        step4();
    }
    
    void step6() {
        step7();
    }
    
    void step10() {
        step11();
    }
    
    /**
     * This is the end of the chain that onCreate starts with step1, reached after step2 through
     * step11 have each forwarded in turn.
     */
    void showFlipper() {
        (new ViewFlipper(this)).setVisibility(View.VISIBLE);
    }
    
    void step5() {
        step6();
    }
    
    void step1() {
        step2();
    }
    
    void step11() {
        showFlipper();
    }
    
    void step7() {
        step8();
    }
    
    void step4() {
        step5();
    }
    
    void step8() {
        step9();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate has to run before setContentView and findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xetapkmjeu);
        // findViewById returns null if the layout has no view with this id, and the
        // setOnClickListener call would then throw a NullPointerException, so each id must exist
        // in this layout.
        View v0 = findViewById(R.id.wdvmgfbamd);
        v0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v0 is effectively final, which lets the anonymous listener capture it, and
                // INVISIBLE keeps the view's space in the layout so nothing around it shifts.
                v0.setVisibility(View.INVISIBLE);
            }
        });
        View v1 = findViewById(R.id.xylcimtmkt);
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });
        View v2 = findViewById(R.id.kkyceftlbb);
        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v2.setVisibility(View.INVISIBLE);
            }
        });
        View v3 = findViewById(R.id.xtruvludnt);
        v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v3.setVisibility(View.INVISIBLE);
            }
        });
        // The whole chain runs synchronously, so showFlipper has returned before the toast below
        // is built.
        step1();
        new Placeholder();
        // The toast text is looked up from a string resource on this activity, and LENGTH_SHORT
        // makes the toast dismiss itself.
        Toast.makeText(this, getString(R.string.cchkkgratj), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Sets up a screen of seven views that each hide themselves when tapped. It then follows a chain
 * of eighteen relay methods to makeVisibleToggle, fills a TextConfig with five fixed strings, and
 * shows a short toast. onCreate starts all work, and each relay method only forwards to one other,
 * so the chain alone fixes the call order.
 */
package com.obtetro.coloringbynumber.code.toggleviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obtetro.coloringbynumber.code.R;

public class ToggleButtonActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before the seven lookups, which search this layout. An id it lacks yields null and
        // a NullPointerException at setOnClickListener.
        setContentView(R.layout.layout_bkwflkgdpd);

        final View view1 = findViewById(R.id.pqouymlucj);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener hides only its own captured view, so a tap on one never affects
                // the others.
                view1.setVisibility(View.INVISIBLE);
            }
        });
        final View view2 = findViewById(R.id.nvdsqlmdlb);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        final View view3 = findViewById(R.id.rjdhcbpkgv);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        final View view4 = findViewById(R.id.cbhfghttui);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        final View view5 = findViewById(R.id.qrjbipkvte);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        final View view6 = findViewById(R.id.vywpdstrzo);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        final View view7 = findViewById(R.id.fwimrusfjc);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });

        // Chain order: 6, 17, 8, 2, 3, 10, 7, 9, 5, 15, 19, 11, 16, 12, 1, 18, 4, 14, then
        // makeVisibleToggle. All eighteen relay methods are visited once, with no cycle.
        relayStep6();

        // Named payload here though its type is TextConfig; its five fields are set on a fresh
        // local object.
        TextConfig payload = new TextConfig();
        payload.textA = "ZfjJbJZCZpZP6nmuYrjPV1uGC3v3v0YZBnFAWKNMje01";
        payload.textB = "2KgFZU8NsbQwLuQgCS6wTQJcK4bDzh";
        payload.textC = "L7plFjEIyN6Yo19POUP";
        payload.textD = "Su3jf4Z4GKanqZj0JIVfajOkoWuKAUgujLFc4f7bj90mx37Rt5AGlyrb9PkoT";
        payload.textE = "YvJRMG";

        Toast.makeText(ToggleButtonActivity.this, getString(R.string.bybtvppxun), Toast.LENGTH_SHORT).show();

    }

    void relayStep1() {
        relayStep18();
    }

    void relayStep2() {
        relayStep3();
    }

    void relayStep3() {
        relayStep10();
    }

    void relayStep4() {
        relayStep14();
    }

    void relayStep5() {
        relayStep15();
    }

    void relayStep6() {
        relayStep17();
    }

    void relayStep7() {
        relayStep9();
    }

    void relayStep8() {
        relayStep2();
    }

    void relayStep9() {
        relayStep5();
    }

    void relayStep10() {
        relayStep7();
    }

    void relayStep11() {
        relayStep16();
    }

    void relayStep12() {
        relayStep1();
    }

    /**
     * Final link and only caller of makeVisibleToggle, reached from relayStep4.
     */
    void relayStep14() {
        makeVisibleToggle();
    }

    void relayStep15() {
        relayStep19();
    }

    void relayStep16() {
        relayStep12();
    }

    void relayStep17() {
        relayStep8();
    }

    void relayStep18() {
        relayStep4();
    }

    void relayStep19() {
        relayStep11();
    }

    /**
     * Creates a ToggleButton with this activity as its context and sets it VISIBLE; it stays in
     * the local tb.
     */
    void makeVisibleToggle() {
        ToggleButton tb = new ToggleButton(this);
        tb.setVisibility(View.VISIBLE);
    }
}

/*
 * Builds a screen from layout_btnwpsyadu whose four views each hide when tapped. It then runs a
 * relay chain that ends by creating a ListView, fills a local ParamBundle with fifteen fixed
 * strings and shows a short toast. onCreate fixes the order: layout, listeners, chain, bundle,
 * toast. The relay methods hold no state and only pass control on.
 */
package com.obtetro.coloringbynumber.code.mbpjtayrnx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

/**
 * The chain is entered at relayStep13, which jumps to relayStep1. Steps then run in numeric order
 * up to relayStep12, the only one that leaves the chain, for thirteen nested calls before
 * showListView.
 */
public class HbtnwpsyaduActivity extends Activity {
    void relayStep1() {
        relayStep2();
    }

    void relayStep5() {
        relayStep6();
    }

    void relayStep6() {
        relayStep7();
    }

    void relayStep4() {
        relayStep5();
    }

    /**
     * The ListView gets this Activity as its Context, but it is not attached to the layout or
     * given an adapter, and the call keeps no reference to it.
     */
    void showListView() {
        new ListView(this).setVisibility(View.VISIBLE);
    }

    void relayStep2() {
        relayStep3();
    }

    void relayStep11() {
        relayStep12();
    }

    void relayStep3() {
        relayStep4();
    }

    void relayStep12() {
        showListView();
    }

    void relayStep7() {
        relayStep8();
    }

    void relayStep9() {
        relayStep10();
    }

    void relayStep8() {
        relayStep9();
    }

    void relayStep10() {
        relayStep11();
    }

    /**
     * Entry point of the chain. If any step were made to call relayStep13, the calls would form a
     * loop and overflow the stack.
     */
    void relayStep13() {
        relayStep1();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws SuperNotCalledException if this super call is skipped.
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null and the
        // listener wiring throws.
        setContentView(R.layout.layout_btnwpsyadu);

        // Each of the four ids must exist in layout_btnwpsyadu. The captured local and the click
        // argument v refer to the same view, so each tap hides only the view that was tapped.
        View view1 = findViewById(R.id.ntvlpqddwe);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's space in the layout, and nothing on this screen makes
                // it visible again.
                view1.setVisibility(View.INVISIBLE);
            }
        });

        View view2 = findViewById(R.id.onfjrhswxk);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });

        View view3 = findViewById(R.id.dvvnrtcnwe);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });

        View view4 = findViewById(R.id.anqozkxhpa);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });

        // Runs the relay chain, which ends in showListView()
        relayStep13();

        // The bundle is built after the chain returns and stays local to onCreate, so each
        // onCreate call creates a fresh one holding the same fifteen literals.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.firstText = "sbEL57dtbm";
        paramBundle.secondText = "zQW04rososzqk2Btn9jLw6AC5qFrNk9Eu7sWBvcAcPRLHW7Wd6dENDm";
        paramBundle.thirdText = "ZM57VU2KgEGDkjaJ2nQ1ZDda";
        paramBundle.fourthText = "A9qW5tsRdflzoHdkZU9OqzcyAkrwB0Ht4YyJDeOicjmIi5";
        paramBundle.fifthText = "KB4tLaG9MklMOSCCQlSOvv0iTLiEVWwVxD7JyR5s9CbCxSjysa4hFwKgKpD57TpLZz";
        paramBundle.sixthText = "1KBdyqdD4MhAK5rrWrIey8iI7Hv7BjiupywxAak9Oej6UhxEE0qLGgwoB";
        paramBundle.seventhText = "oVwpCn4O5zvt9";
        paramBundle.eighthText = "i96vUq6z9";
        paramBundle.ninthText = "3S8sErKrPUyfZCAh37zQVzm3yZJu4WvYEdhq";
        paramBundle.tenthText = "oNjIYMtC";
        paramBundle.eleventhText = "Nzk1WjuLVWgQtvxBdnJer7f9dwZRfDYoba2MV00idH";
        paramBundle.twelfthText = "Y3kz9GkvH7A4mOEF7ahBkOm40IzpcGKWezr3qR6n";
        paramBundle.thirteenthText = "eqdAioP4BTl9QWicJFZHCc1fVNLbVufmnUpr6St6GqF7peDxfRagFeRpfkjPv";
        paramBundle.fourteenthText = "TSLiDgZP";
        paramBundle.fifteenthText = "ME5Ma54TFstwdhA9JpqgZmI8mWvZV2laMzmaFERlZyVFftGB";
        // The toast text is read from string resources, so it follows the device locale. show()
        // queues the toast, and it appears asynchronously.
        Toast.makeText(this, getString(R.string.uacpqzsqpj), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Builds a screen from layout_seeuhhatep in which each of eight views hides itself when tapped.
 * After wiring those listeners, onCreate runs a ten-step chain of relaySwitch methods that ends in
 * showSwitch, fills a LabelPair with two fixed strings, and then shows a short toast from a string
 * resource. The relay methods hold no state and only forward the call, so the whole chain finishes
 * on the UI thread before the toast is queued.
 */
package com.obtetro.coloringbynumber.code.dddapdpolw;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class JseeuhhatepActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because Activity throws if it is skipped. setContentView
        // must come before every findViewById below, or each lookup returns null and the next
        // setOnClickListener call throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_seeuhhatep);
        View nfpvyljheg = findViewById(R.id.nfpvyljheg);
        // A tap sets the view INVISIBLE, which keeps its layout space. Invisible views receive no
        // further taps, and nothing here makes one visible again, so each view can hide itself
        // only once. The seven blocks that follow repeat this pattern for other ids.
        nfpvyljheg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nfpvyljheg.setVisibility(View.INVISIBLE);
            }
        });
        View ahnfojzpln = findViewById(R.id.ahnfojzpln);
        ahnfojzpln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ahnfojzpln.setVisibility(View.INVISIBLE);
            }
        });
        View rcdfivlfxt = findViewById(R.id.rcdfivlfxt);
        rcdfivlfxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rcdfivlfxt.setVisibility(View.INVISIBLE);
            }
        });
        View jzzstvwapa = findViewById(R.id.jzzstvwapa);
        jzzstvwapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jzzstvwapa.setVisibility(View.INVISIBLE);
            }
        });
        View dsqptvqawm = findViewById(R.id.dsqptvqawm);
        dsqptvqawm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dsqptvqawm.setVisibility(View.INVISIBLE);
            }
        });
        View ippbviqwkj = findViewById(R.id.ippbviqwkj);
        ippbviqwkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ippbviqwkj.setVisibility(View.INVISIBLE);
            }
        });
        View lxxvpyzema = findViewById(R.id.lxxvpyzema);
        lxxvpyzema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lxxvpyzema.setVisibility(View.INVISIBLE);
            }
        });
        View ehkycsnvth = findViewById(R.id.ehkycsnvth);
        ehkycsnvth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ehkycsnvth.setVisibility(View.INVISIBLE);
            }
        });
        // Control passes through relaySwitch8, 7, 5, 1, 3, 9, 10, 2, 6 and 4 and then into
        // showSwitch, so all ten relays run once per onCreate.
        relaySwitch8();
        LabelPair labels = new LabelPair();
        labels.first = "zbmP0E2DMTcFkamgToFwejcPMg0i";
        labels.second = "Ca1ejLiw3ZLx9vBVl6vQsZhnY";
        Toast.makeText(this, getString(R.string.egilpwsnpa), Toast.LENGTH_SHORT).show();
    }


    /**
     * Each relaySwitch method forwards to exactly one other and none loops back. A call from
     * showSwitch into any of them would recurse without end and overflow the stack.
     */
    void relaySwitch1() { relaySwitch3(); }
    void relaySwitch2() { relaySwitch6(); }
    void relaySwitch5() { relaySwitch1(); }
    void relaySwitch8() { relaySwitch7(); }


    void relaySwitch3() { relaySwitch9(); }

    /**
     * Last step of the relay chain: it creates a Switch with this Activity as its Context and sets
     * its visibility to VISIBLE.
     */
    void showSwitch() {
        Switch show_sw_1 = new Switch(this);
        show_sw_1.setVisibility(View.VISIBLE);}

    void relaySwitch6() { relaySwitch4(); }

    void relaySwitch9() { relaySwitch10(); }


    void relaySwitch7() { relaySwitch5(); }

    void relaySwitch4() { showSwitch(); }

    void relaySwitch10() { relaySwitch2(); }


}

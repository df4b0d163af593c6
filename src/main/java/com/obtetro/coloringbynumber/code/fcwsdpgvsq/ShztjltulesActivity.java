/*
 * Builds a screen from layout_hztjltules in which nineteen views each hide themselves when tapped.
 * After wiring them, onCreate runs a seven-step relayEdit chain that ends in showEdit, fills a
 * LabelTriple with three fixed strings, and shows a short toast from a string resource. All of
 * this runs synchronously in onCreate, in that order. The relay methods only forward calls and
 * share no state with each other or with the listeners.
 */
package com.obtetro.coloringbynumber.code.fcwsdpgvsq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ShztjltulesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, as Activity requires. setContentView has to run before the
        // nineteen findViewById calls, because they search only the inflated layout_hztjltules.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hztjltules);
        View qxkpsxhhin = findViewById(R.id.qxkpsxhhin);
        // The listener hides the tapped view with INVISIBLE rather than GONE, so the rest of the
        // layout does not shift. Once hidden, the view takes no more taps and stays hidden, since
        // nothing in this class restores it. The same block repeats for eighteen more ids.
        qxkpsxhhin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qxkpsxhhin.setVisibility(View.INVISIBLE);
            }
        });
        View zljoijbhnl = findViewById(R.id.zljoijbhnl);
        zljoijbhnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zljoijbhnl.setVisibility(View.INVISIBLE);
            }
        });
        View ystkcqqojq = findViewById(R.id.ystkcqqojq);
        ystkcqqojq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ystkcqqojq.setVisibility(View.INVISIBLE);
            }
        });
        View xjzmgpjqjk = findViewById(R.id.xjzmgpjqjk);
        xjzmgpjqjk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xjzmgpjqjk.setVisibility(View.INVISIBLE);
            }
        });
        View kwszdvvilo = findViewById(R.id.kwszdvvilo);
        kwszdvvilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kwszdvvilo.setVisibility(View.INVISIBLE);
            }
        });
        View icguijpuoy = findViewById(R.id.icguijpuoy);
        icguijpuoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icguijpuoy.setVisibility(View.INVISIBLE);
            }
        });
        View uvuxkkchbz = findViewById(R.id.uvuxkkchbz);
        uvuxkkchbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uvuxkkchbz.setVisibility(View.INVISIBLE);
            }
        });
        View yytkeeqxcn = findViewById(R.id.yytkeeqxcn);
        yytkeeqxcn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yytkeeqxcn.setVisibility(View.INVISIBLE);
            }
        });
        View hegnmgjoer = findViewById(R.id.hegnmgjoer);
        hegnmgjoer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hegnmgjoer.setVisibility(View.INVISIBLE);
            }
        });
        View abwqtnzhsl = findViewById(R.id.abwqtnzhsl);
        abwqtnzhsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abwqtnzhsl.setVisibility(View.INVISIBLE);
            }
        });
        View ocyavacset = findViewById(R.id.ocyavacset);
        ocyavacset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ocyavacset.setVisibility(View.INVISIBLE);
            }
        });
        View wjgnadllda = findViewById(R.id.wjgnadllda);
        wjgnadllda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wjgnadllda.setVisibility(View.INVISIBLE);
            }
        });
        View yjzzovjurq = findViewById(R.id.yjzzovjurq);
        yjzzovjurq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yjzzovjurq.setVisibility(View.INVISIBLE);
            }
        });
        View haevlaplfa = findViewById(R.id.haevlaplfa);
        haevlaplfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haevlaplfa.setVisibility(View.INVISIBLE);
            }
        });
        View naknkdyihd = findViewById(R.id.naknkdyihd);
        naknkdyihd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naknkdyihd.setVisibility(View.INVISIBLE);
            }
        });
        View pgbuwxgsds = findViewById(R.id.pgbuwxgsds);
        pgbuwxgsds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pgbuwxgsds.setVisibility(View.INVISIBLE);
            }
        });
        View sdgfwwshnc = findViewById(R.id.sdgfwwshnc);
        sdgfwwshnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdgfwwshnc.setVisibility(View.INVISIBLE);
            }
        });
        View jtquafxpky = findViewById(R.id.jtquafxpky);
        jtquafxpky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jtquafxpky.setVisibility(View.INVISIBLE);
            }
        });
        // cvwwszipbd is the last of the nineteen self-hiding views. A missing id here or in any
        // block above would throw a NullPointerException before the relay chain ever runs.
        View cvwwszipbd = findViewById(R.id.cvwwszipbd);
        cvwwszipbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cvwwszipbd.setVisibility(View.INVISIBLE);
            }
        });
        // Control passes through relayEdit3, 5, 1, 4, 2, 7 and 6 and then into showEdit. Each of
        // the seven relays runs once, and none calls back into the chain.
        relayEdit3();
        // The three LabelTriple fields are set one after another from literals; the toast below
        // does not depend on them.
        LabelTriple labels = new LabelTriple();
        labels.first = "9kIZ9D6S29yyczLRP6YG8dl7eo8m6m";
        labels.second = "wGbPyNHJTlb";
        labels.third = "xyvZTZf9zpaA3yRJ2RB6rQpZt33VWQuQbqk7sG6HycNZ85Jr7jZSrsGWa";
        // The toast is shown only after showEdit has returned and the LabelTriple is filled. The
        // getString lookup fails if this resource id is not defined.
        Toast.makeText(this, getString(R.string.cgmojyeqxq), Toast.LENGTH_SHORT).show();
    }


    void relayEdit2() { relayEdit7(); }

    /**
     * This is the end of the relayEdit chain. It creates an EditText with this Activity as its
     * Context and sets its visibility to VISIBLE.
     */
    void showEdit() {
        EditText show_et_1 = new EditText(this);
        show_et_1.setVisibility(View.VISIBLE);}

    void relayEdit6() { showEdit(); }
    void relayEdit7() { relayEdit6(); }
    /**
     * relayEdit3 is the entry point that onCreate calls. Relays are declared out of call order, so
     * follow each target rather than the source order.
     */
    void relayEdit3() { relayEdit5(); }
    void relayEdit5() { relayEdit1(); }

    void relayEdit1() { relayEdit4(); }
    void relayEdit4() { relayEdit2(); }

}

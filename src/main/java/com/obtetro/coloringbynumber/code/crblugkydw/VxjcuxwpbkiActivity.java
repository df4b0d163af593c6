/*
 * Inflates a layout of eighteen views that each hide themselves when tapped, runs a chain of text
 * methods that ends by creating a TextView, fills a ConfigStrings object and shows a short toast.
 * Everything runs from onCreate in that order. The chain methods keep no fields and pass no
 * arguments. All but showTextView call exactly one other method, so the order of those calls is
 * their only behaviour.
 */
package com.obtetro.coloringbynumber.code.crblugkydw;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class VxjcuxwpbkiActivity extends Activity {

    /**
     * This is the last link in the chain. The TextView gets this activity as Context but no
     * parent, so setting it visible changes only that object, which becomes unreachable when the
     * method returns.
     */
    void showTextView(){
        TextView textView = new TextView(this);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * No method in this chain is reached twice, so it terminates. Making any link call an earlier
     * one would recurse without end and overflow the stack.
     */
    void revealText(){
        fetchText();
    }

    void prepareText(){
        triggerText();
    }

    void triggerText(){
        syncText();
    }

    void advanceText(){
        startText();
    }

    void continueText(){
        resumeText();
    }

    void restoreText(){
        pauseText();
    }

    void finishText(){
        initText();
    }

    void startText(){
        continueText();
    }

    void resumeText(){
        restoreText();
    }

    void pauseText(){
        revealText();
    }

    void initText(){
        advanceText();
    }

    /**
     * This is the entry point, called from onCreate. The order is loadText, queueText, finishText,
     * initText, advanceText, startText, continueText, resumeText, restoreText, pauseText,
     * revealText, fetchText, prepareText, triggerText, syncText, showTextView, which makes sixteen
     * calls for one call of this method.
     */
    void loadText(){
        queueText();
    }

    void fetchText(){
        prepareText();
    }

    void queueText(){
        finishText();
    }

    /**
     * This is the only link that leaves the forwarding methods, handing control to showTextView.
     */
    void syncText(){
        showTextView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first so the Activity's own setup is done; Android throws
        // SuperNotCalledException if an override skips it.
        super.onCreate(savedInstanceState);
        // This must come before findViewById, because until the layout is inflated no view with
        // these ids exists and every lookup returns null.
        setContentView(R.layout.layout_xjcuxwpbki);

        // The variable is final so the anonymous listener can capture it. A missing id in
        // layout_xjcuxwpbki yields null and a NullPointerException on the next line.
        final View dbfapaxsex = findViewById(R.id.dbfapaxsex);
        dbfapaxsex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's space, so the rest of the layout does not reflow.
                // Nothing here makes the view visible again, and an invisible view receives no
                // further taps.
                dbfapaxsex.setVisibility(View.INVISIBLE);
            }
        });

        // Each later block repeats this pattern for one more id. Every listener touches only its
        // own view, so the blocks are independent and their order does not change the result.
        final View rfvszhfjrh = findViewById(R.id.rfvszhfjrh);
        rfvszhfjrh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rfvszhfjrh.setVisibility(View.INVISIBLE);
            }
        });

        final View qkdkltllgc = findViewById(R.id.qkdkltllgc);
        qkdkltllgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qkdkltllgc.setVisibility(View.INVISIBLE);
            }
        });

        final View ucflyjztot = findViewById(R.id.ucflyjztot);
        ucflyjztot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ucflyjztot.setVisibility(View.INVISIBLE);
            }
        });

        final View defwdjbscq = findViewById(R.id.defwdjbscq);
        defwdjbscq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defwdjbscq.setVisibility(View.INVISIBLE);
            }
        });

        final View saysggmmor = findViewById(R.id.saysggmmor);
        saysggmmor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saysggmmor.setVisibility(View.INVISIBLE);
            }
        });

        final View zdsxgxhlrr = findViewById(R.id.zdsxgxhlrr);
        zdsxgxhlrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zdsxgxhlrr.setVisibility(View.INVISIBLE);
            }
        });

        final View gyhrkkxvgg = findViewById(R.id.gyhrkkxvgg);
        gyhrkkxvgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gyhrkkxvgg.setVisibility(View.INVISIBLE);
            }
        });

        final View jcubgpcxqv = findViewById(R.id.jcubgpcxqv);
        jcubgpcxqv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jcubgpcxqv.setVisibility(View.INVISIBLE);
            }
        });

        final View buprurlkjf = findViewById(R.id.buprurlkjf);
        buprurlkjf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buprurlkjf.setVisibility(View.INVISIBLE);
            }
        });

        final View gvjqlscqts = findViewById(R.id.gvjqlscqts);
        gvjqlscqts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gvjqlscqts.setVisibility(View.INVISIBLE);
            }
        });

        final View kvyqtvtgyr = findViewById(R.id.kvyqtvtgyr);
        kvyqtvtgyr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kvyqtvtgyr.setVisibility(View.INVISIBLE);
            }
        });

        final View wiyyljntcu = findViewById(R.id.wiyyljntcu);
        wiyyljntcu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wiyyljntcu.setVisibility(View.INVISIBLE);
            }
        });

        final View kjkwyqmvnx = findViewById(R.id.kjkwyqmvnx);
        kjkwyqmvnx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kjkwyqmvnx.setVisibility(View.INVISIBLE);
            }
        });

        final View luzmzvqgtu = findViewById(R.id.luzmzvqgtu);
        luzmzvqgtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luzmzvqgtu.setVisibility(View.INVISIBLE);
            }
        });

        final View mmwsjqlvxb = findViewById(R.id.mmwsjqlvxb);
        mmwsjqlvxb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmwsjqlvxb.setVisibility(View.INVISIBLE);
            }
        });

        final View anogrwiibt = findViewById(R.id.anogrwiibt);
        anogrwiibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anogrwiibt.setVisibility(View.INVISIBLE);
            }
        });

        final View sojzdfgvvk = findViewById(R.id.sojzdfgvvk);
        sojzdfgvvk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sojzdfgvvk.setVisibility(View.INVISIBLE);
            }
        });

        // This runs after all eighteen listeners are attached. It returns once showTextView has
        // run, before the ConfigStrings fields are set.
        loadText();

        ConfigStrings configStrings = new ConfigStrings();
        configStrings.first = "K0pimC2r9B30B3M368eBJfr66l3jP5FCOE";
        configStrings.second = "PtfpNkfOH1YHFVWkZzI85uHhjbagKOiKSHREv3eApB59QN";
        configStrings.third = "v0oEwNE91xACHAsOfTiZ7L8S2WUq1sQRxmBwSfaGcb63JZaP2ZjfWR";
        configStrings.fourth = "8zzrDDrQjfOGbV7QcpwyLZFKSfD";
        configStrings.fifth = "EVfNaqMidDSDDcREdbZkpcgdT9HLuAHqG8eD8Tuk";
        configStrings.sixth = "IPFx6brZl1ZC8OpduOso5j06VMnGJYCLEfcIdDbQ";
        configStrings.seventh = "zmqHvSjJIMai0bqq8TVgozIAIWyzf1";
        configStrings.eighth = "AmRZI2Hr1IovAE25TiNTV5keUsDZpZ6OQhlqtNBGgSIZZ7RLmKkpE";
        configStrings.ninth = "Vlg9VlmFtS";
        configStrings.tenth = "YFkK5DSolzWl1UesLnKcuKbfLjHDMaHiJZolt5H3MjV94qvri9zyK6yMyx5i";
        configStrings.eleventh = "dBPVV1diuq44J69Dkf5o0pLstuUy07uWbO01qAqkYxWbLplLy";
        configStrings.twelfth = "0jU5PQD0jsHT054zsYdOlvZ9jpBpNUDVILutB9hneIvt2uudb";

        // LENGTH_SHORT uses the platform's short display time. show() enqueues the toast, so it
        // may appear after onCreate returns.
        Toast.makeText(this,getString(R.string.iicpkryunq),Toast.LENGTH_SHORT).show();
    }
}

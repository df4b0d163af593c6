/*
 * Builds a screen from layout_eqghyrlhmp and gives sixteen views a click handler that hides the
 * view that was tapped. onCreate then runs a four-step relayGrid chain that ends in showGrid and
 * assigns nineteen fixed strings to the fields of a ConfigStrings instance. Last, it shows a short
 * toast whose text comes from a string resource. Everything happens in one synchronous pass inside
 * onCreate, in that order. The relay methods share no fields, so the order in which they are
 * declared has no effect; only the calls each one makes matter.
 */
package com.obtetro.coloringbynumber.code.dddapdpolw;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class MeqghyrlhmpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has to run before anything else here. setContentView then inflates the
        // layout that every findViewById call below searches. If the layout lacks one of these
        // ids, findViewById returns null and the listener line after it throws a
        // NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_eqghyrlhmp);
        View hklfsrywiq = findViewById(R.id.hklfsrywiq);
        // Each anonymous listener captures its own local view and calls setVisibility(INVISIBLE)
        // on it. The view still takes up its space in the layout but stops receiving taps, so
        // tapping it again does nothing. The same code repeats for all sixteen ids down to
        // dmtyczpfbw.
        hklfsrywiq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hklfsrywiq.setVisibility(View.INVISIBLE);
            }
        });
        View tkcbihjgvo = findViewById(R.id.tkcbihjgvo);
        tkcbihjgvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tkcbihjgvo.setVisibility(View.INVISIBLE);
            }
        });
        View vqzglgnkkb = findViewById(R.id.vqzglgnkkb);
        vqzglgnkkb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vqzglgnkkb.setVisibility(View.INVISIBLE);
            }
        });
        View utmofwhhhl = findViewById(R.id.utmofwhhhl);
        utmofwhhhl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utmofwhhhl.setVisibility(View.INVISIBLE);
            }
        });
        View vsjojszmcx = findViewById(R.id.vsjojszmcx);
        vsjojszmcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vsjojszmcx.setVisibility(View.INVISIBLE);
            }
        });
        View cqqpadakys = findViewById(R.id.cqqpadakys);
        cqqpadakys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cqqpadakys.setVisibility(View.INVISIBLE);
            }
        });
        View crhrvrkbit = findViewById(R.id.crhrvrkbit);
        crhrvrkbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crhrvrkbit.setVisibility(View.INVISIBLE);
            }
        });
        View oahbfhbzzq = findViewById(R.id.oahbfhbzzq);
        oahbfhbzzq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oahbfhbzzq.setVisibility(View.INVISIBLE);
            }
        });
        View jtryqgujjx = findViewById(R.id.jtryqgujjx);
        jtryqgujjx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jtryqgujjx.setVisibility(View.INVISIBLE);
            }
        });
        View imyrhaecqr = findViewById(R.id.imyrhaecqr);
        imyrhaecqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imyrhaecqr.setVisibility(View.INVISIBLE);
            }
        });
        View xmwspxrywi = findViewById(R.id.xmwspxrywi);
        xmwspxrywi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xmwspxrywi.setVisibility(View.INVISIBLE);
            }
        });
        View ctfqmodxzu = findViewById(R.id.ctfqmodxzu);
        ctfqmodxzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctfqmodxzu.setVisibility(View.INVISIBLE);
            }
        });
        View zewteyyqcn = findViewById(R.id.zewteyyqcn);
        zewteyyqcn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zewteyyqcn.setVisibility(View.INVISIBLE);
            }
        });
        View brvcapwjyt = findViewById(R.id.brvcapwjyt);
        brvcapwjyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brvcapwjyt.setVisibility(View.INVISIBLE);
            }
        });
        View kmyldawzze = findViewById(R.id.kmyldawzze);
        kmyldawzze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kmyldawzze.setVisibility(View.INVISIBLE);
            }
        });
        // This is the last of the sixteen self-hiding views. Any view added after this point is
        // wired the same way and has to exist in layout_eqghyrlhmp.
        View dmtyczpfbw = findViewById(R.id.dmtyczpfbw);
        dmtyczpfbw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dmtyczpfbw.setVisibility(View.INVISIBLE);
            }
        });
        // The call passes through relayGrid1, 2, 4 and 3 and then into showGrid, in four hops. It
        // returns only after showGrid has finished.
        relayGrid1();
        // Nineteen ConfigStrings fields, first through nineteenth, are each set to a literal
        // value. Nothing else in this method reads them.
        ConfigStrings config = new ConfigStrings();
        config.first = "soPAAgSWWRU3PmFWVZ";
        config.second = "KQACqZEmiLTxvAi9PSZr9YeDCy3yYHjj6VNze9";
        config.third = "3ZEsPaS4EQRluCcccxg6eMFq61HrgU6W1HIrTEeedJ";
        config.fourth = "A1pliN13SBEkKMLMc5ZC3qc4vc2Cv9G05tQuMSP0aHoCS";
        config.fifth = "HwugMVP8";
        config.sixth = "EGpaWVaeMai6AOi3tokPLFkQ11sJc7zi";
        config.seventh = "yAqalLJjpWDSjvu7sVUcvkh1TnAN2wkM9yF7g0vPH9pTI6";
        config.eighth = "q86HMEv2Z2MS967So1FvMZrt86";
        config.ninth = "JERWEBTjcaS4d3mfjj7iEFN0bZzl6iVy2z61RrvaJ9Cn5nKRJ4sZYLKmeYTuV6r6lLfZInaMuZBGsMVQ";
        config.tenth = "Vw4khvQVeq5JBMJtMajomFhzesBKtCPzL38DWpbRZQd0d4BlKzb2ahg3HD";
        config.eleventh = "O";
        config.twelfth = "kmruWDuZnZAbMToP6EZayJubxBnlBeZntgtDrPZJYl";
        config.thirteenth = "LWCiu0TDo2FpsfSTEcr1qw3rE9NYf7GRddjCcOqB2kAt1";
        config.fourteenth = "wPoAUT7WEd8gZ3uzVzikGBNbOHqu0ByySGenHvAQa";
        config.fifteenth = "1KxZUHIlwWKRNoLlUsqeAOWWq5OTgJvHs2P5qot5dbE2zV4eIZkBJHQS";
        config.sixteenth = "5tD4NmNkC";
        config.seventeenth = "7alTrS1lomDzBouCLpNinQmWPlzEi0HKBJEc";
        config.eighteenth = "p9710o4sOZk2A3N8kZH5RNe";
        config.nineteenth = "F9gmUlAcaeHFI9extUqUmlM92UZZLSZCjrb";
        // The toast is created only after the relay chain and the string assignments are done.
        // getString looks up the text by resource id and throws if that id cannot be resolved.
        Toast.makeText(this, getString(R.string.rotjzrbeop), Toast.LENGTH_SHORT).show();
    }


    /**
     * relayGrid2 is the second hop of the chain and forwards to relayGrid4.
     */
    void relayGrid2() { relayGrid4(); }

    /**
     * This is the end of the relayGrid chain. It creates a GridView with this Activity as its
     * Context and sets its visibility to VISIBLE.
     */
    void showGrid() {
        GridView show_gv_1 = new GridView(this);
        show_gv_1.setVisibility(View.VISIBLE);}

    void relayGrid3() { showGrid(); }

    /**
     * relayGrid1 is the entry point that onCreate calls, and it passes straight on to relayGrid2.
     */
    void relayGrid1() { relayGrid2(); }

    void relayGrid4() { relayGrid3(); }

}

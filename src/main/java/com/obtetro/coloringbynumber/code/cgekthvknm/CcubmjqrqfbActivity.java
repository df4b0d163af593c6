/*
 * Inflates a layout of fourteen views that each hide themselves when tapped, runs a chain of
 * spinner methods, fills a ConfigStrings object and shows a short toast. onCreate drives every
 * step in that order. The chain methods keep no fields and take no arguments. All but showSpinner
 * forward to exactly one other method, so the order of those calls is their whole behaviour, and
 * control ends when showSpinner creates a Spinner.
 */
package com.obtetro.coloringbynumber.code.cgekthvknm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class CcubmjqrqfbActivity extends Activity {

    /**
     * This is the last link in the chain. The Spinner gets this activity as its Context but no
     * parent view, so setting it visible changes only that local object and not the inflated
     * layout.
     */
    void showSpinner(){
        Spinner spinner = new Spinner(this);
        spinner.setVisibility(View.VISIBLE);
    }

    void revealSpinner(){
        showSpinner();
    }

    void prepareSpinner(){
        advanceSpinner();
    }

    void triggerSpinner(){
        revealSpinner();
    }

    void advanceSpinner(){
        continueSpinner();
    }

    void continueSpinner(){
        pauseSpinner();
    }

    void restoreSpinner(){
        startSpinner();
    }

    void syncSpinner(){
        fetchSpinner();
    }

    void finishSpinner(){
        prepareSpinner();
    }

    void startSpinner(){
        syncSpinner();
    }

    void resumeSpinner(){
        loadSpinner();
    }

    void pauseSpinner(){
        queueSpinner();
    }

    /**
     * This is the entry point, called once from onCreate. The full order is initSpinner,
     * restoreSpinner, startSpinner, syncSpinner, fetchSpinner, resumeSpinner, loadSpinner,
     * finishSpinner, prepareSpinner, advanceSpinner, continueSpinner, pauseSpinner, queueSpinner,
     * triggerSpinner, revealSpinner, showSpinner. No link calls an earlier one, so the chain ends;
     * a call back to an earlier link would recurse until StackOverflowError.
     */
    void initSpinner(){
        restoreSpinner();
    }

    void loadSpinner(){
        finishSpinner();
    }

    void fetchSpinner(){
        resumeSpinner();
    }

    void queueSpinner(){
        triggerSpinner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before anything else; Android throws SuperNotCalledException if an
        // onCreate override skips it.
        super.onCreate(savedInstanceState);
        // Inflating first is what lets the lookups below succeed, since before this call each
        // findViewById would return null.
        setContentView(R.layout.layout_cubmjqrqfb);
        // The variable is final so the anonymous listener can capture it. The id must exist in
        // layout_cubmjqrqfb, otherwise findViewById returns null and setOnClickListener throws
        // NullPointerException.
        final View bkzrkdsizg = findViewById(R.id.bkzrkdsizg);
        bkzrkdsizg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the view but keeps its space, so the other views do not shift.
                // Nothing in this class sets it back to VISIBLE.
                bkzrkdsizg.setVisibility(View.INVISIBLE);
            }
        });

        // Each later block repeats the same pattern for one more id. Every listener touches only
        // its own view, so the blocks do not depend on one another.
        final View avmplybfri = findViewById(R.id.avmplybfri);
        avmplybfri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avmplybfri.setVisibility(View.INVISIBLE);
            }
        });

        final View qrgbdgetki = findViewById(R.id.qrgbdgetki);
        qrgbdgetki.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrgbdgetki.setVisibility(View.INVISIBLE);
            }
        });

        final View akneqresqf = findViewById(R.id.akneqresqf);
        akneqresqf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                akneqresqf.setVisibility(View.INVISIBLE);
            }
        });

        final View kpwydjrkcl = findViewById(R.id.kpwydjrkcl);
        kpwydjrkcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kpwydjrkcl.setVisibility(View.INVISIBLE);
            }
        });

        final View rfobjiruap = findViewById(R.id.rfobjiruap);
        rfobjiruap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rfobjiruap.setVisibility(View.INVISIBLE);
            }
        });

        final View dxsifjifak = findViewById(R.id.dxsifjifak);
        dxsifjifak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dxsifjifak.setVisibility(View.INVISIBLE);
            }
        });

        final View wtwnnkquxb = findViewById(R.id.wtwnnkquxb);
        wtwnnkquxb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wtwnnkquxb.setVisibility(View.INVISIBLE);
            }
        });

        final View dygjstjhlj = findViewById(R.id.dygjstjhlj);
        dygjstjhlj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dygjstjhlj.setVisibility(View.INVISIBLE);
            }
        });

        final View oewvrhigpk = findViewById(R.id.oewvrhigpk);
        oewvrhigpk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oewvrhigpk.setVisibility(View.INVISIBLE);
            }
        });

        final View ikjtvtwvnr = findViewById(R.id.ikjtvtwvnr);
        ikjtvtwvnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ikjtvtwvnr.setVisibility(View.INVISIBLE);
            }
        });

        final View wntesbwipc = findViewById(R.id.wntesbwipc);
        wntesbwipc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wntesbwipc.setVisibility(View.INVISIBLE);
            }
        });

        final View ekhhdzhnrt = findViewById(R.id.ekhhdzhnrt);
        ekhhdzhnrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ekhhdzhnrt.setVisibility(View.INVISIBLE);
            }
        });

        final View yggnrhicnz = findViewById(R.id.yggnrhicnz);
        yggnrhicnz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yggnrhicnz.setVisibility(View.INVISIBLE);
            }
        });

        // This runs after all listeners are attached and returns synchronously once showSpinner
        // has run.
        initSpinner();

        ConfigStrings configStrings = new ConfigStrings();
        configStrings.first ="YCbdKwtPOw714aG4x0g1YobCLKRladrgCH5C7jFUe05sJP3MKynQgEuql";
        configStrings.second ="SSrphyf4NgqS6PMcWxm7IxVMZtq";
        configStrings.third ="pxQF5U7hMTk3OIWujycuYLSwdCsytr2O8a2OTGOIv";
        configStrings.fourth ="pNQfqiY9Z1fVwjgvv";
        configStrings.fifth ="Ppk349rTkluTnm8tkwPOMbekkq62S8Pkw";
        configStrings.sixth ="JOrP6CEg9LaQHndfuvHPtWAReY6";
        configStrings.seventh ="jAHWfOoEOg8rSE2Y2Fi0KNZxJDUWLJ9asIWLKIwVrsIWQmZOM93kgGMyKJmskRTHh";
        configStrings.eighth ="GJG6HfvzriyC3t96SEFQryfcN";

        // getString resolves the text from resources at run time, so it follows the device locale;
        // LENGTH_SHORT uses the platform's short display time.
        Toast.makeText(this,getString(R.string.wbdsiynziw),Toast.LENGTH_SHORT).show();
    }
}

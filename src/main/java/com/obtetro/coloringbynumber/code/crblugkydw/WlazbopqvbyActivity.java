/*
 * Inflates a layout of nine views that each hide themselves when tapped, runs a chain of layout
 * methods ending in the creation of a RelativeLayout, fills a ParamBundle and shows a short toast.
 * onCreate runs these steps in that order. The chain methods share no state and only forward
 * control, one call each, until showRelativeLayout.
 */
package com.obtetro.coloringbynumber.code.crblugkydw;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class WlazbopqvbyActivity extends Activity {

    /**
     * This is the last link in the chain. The new RelativeLayout gets this activity as Context but
     * no parent, so setting it visible does not touch the inflated layout.
     */
    void showRelativeLayout(){
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    void revealLayout(){
        finishLayout();
    }

    void prepareLayout(){
        continueLayout();
    }

    void triggerLayout(){
        loadLayout();
    }

    void advanceLayout(){
        scheduleLayout();
    }

    void continueLayout(){
        initLayout();
    }

    void restoreLayout(){
        pauseLayout();
    }

    void syncLayout(){
        triggerLayout();
    }

    void finishLayout(){
        showRelativeLayout();
    }

    /**
     * This is the entry point from onCreate. The call order is startLayout, prepareLayout,
     * continueLayout, initLayout, queueLayout, resumeLayout, advanceLayout, scheduleLayout,
     * syncLayout, triggerLayout, loadLayout, beginLayout, restoreLayout, pauseLayout, fetchLayout,
     * dispatchLayout, revealLayout, finishLayout, showRelativeLayout.
     */
    void startLayout(){
        prepareLayout();
    }

    void resumeLayout(){
        advanceLayout();
    }

    void pauseLayout(){
        fetchLayout();
    }

    void initLayout(){
        queueLayout();
    }

    void loadLayout(){
        beginLayout();
    }

    void fetchLayout(){
        dispatchLayout();
    }

    void queueLayout(){
        resumeLayout();
    }

    /**
     * No link calls one that came before it, so the chain ends. A call back to an earlier link
     * would recurse until StackOverflowError.
     */
    void dispatchLayout(){
        revealLayout();
    }

    void scheduleLayout(){
        syncLayout();
    }

    void beginLayout(){
        restoreLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lazbopqvby);

        // The variable is final so the listener can capture it. The id must exist in
        // layout_lazbopqvby, or the lookup returns null and the next call throws
        // NullPointerException.
        final View opaasjxuot = findViewById(R.id.opaasjxuot);
        opaasjxuot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the view while keeping its place, so the remaining views keep
                // their positions. Nothing in this class shows it again.
                opaasjxuot.setVisibility(View.INVISIBLE);
            }
        });

        final View ahpxoqkowz = findViewById(R.id.ahpxoqkowz);
        ahpxoqkowz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ahpxoqkowz.setVisibility(View.INVISIBLE);
            }
        });

        final View oalqukokjj = findViewById(R.id.oalqukokjj);
        oalqukokjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oalqukokjj.setVisibility(View.INVISIBLE);
            }
        });

        final View zhbrzjyqnm = findViewById(R.id.zhbrzjyqnm);
        zhbrzjyqnm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhbrzjyqnm.setVisibility(View.INVISIBLE);
            }
        });

        final View voruzzrbjf = findViewById(R.id.voruzzrbjf);
        voruzzrbjf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voruzzrbjf.setVisibility(View.INVISIBLE);
            }
        });

        final View qzkcbeklou = findViewById(R.id.qzkcbeklou);
        qzkcbeklou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qzkcbeklou.setVisibility(View.INVISIBLE);
            }
        });

        final View rhimpbffyk = findViewById(R.id.rhimpbffyk);
        rhimpbffyk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rhimpbffyk.setVisibility(View.INVISIBLE);
            }
        });

        final View gcylwgfers = findViewById(R.id.gcylwgfers);
        gcylwgfers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gcylwgfers.setVisibility(View.INVISIBLE);
            }
        });

        final View ruobajgtqs = findViewById(R.id.ruobajgtqs);
        ruobajgtqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruobajgtqs.setVisibility(View.INVISIBLE);
            }
        });

        // This is called only after all nine listeners are attached and returns synchronously once
        // showRelativeLayout has run.
        startLayout();

        ParamBundle paramBundle =  new ParamBundle();
        paramBundle.first = "OZnf9NQ1HJK56VVfNZgeAdH2O9EgMmc78nOSjnTYNtpuY1vb9JxW7lzp7Npt5Jdn9N52cZcIGGrZ";
        paramBundle.second = "uZIEKZVJagazcaFiaOcZUBdVZxBC4Y";
        paramBundle.third = "og0AJ99CMtY6UTmbZKgHfdJyFPdakFMLcrf1q";
        paramBundle.fourth = "U8lfQ8WNfq6cvlqRtkmGxio3P0ct2R4StcGivBRDSOR3J8NTusfgnRzzKoLPPoK1";
        paramBundle.fifth = "bsLoD4H5zzsgkhMKEv4TO0PwgLOSRt04lh";
        paramBundle.sixth = "yZjFmTBqEnZBp0FdsZZ5fD7jWNzvswIAtVkBQzZoVToKZiY";
        paramBundle.seventh = "JcafsApd";
        paramBundle.eighth = "eOoczqdpbE50wcvOKJ2MUfV";
        paramBundle.ninth = "E6z5xsZQx68NnoZ7eT";
        paramBundle.tenth = "owqWJkfi3";

        // The message text is looked up from resources at run time, so it follows the device
        // locale, and LENGTH_SHORT uses the platform's short display time.
        Toast.makeText(this,getString(R.string.iffjtitlpe),Toast.LENGTH_SHORT).show();

    }
}

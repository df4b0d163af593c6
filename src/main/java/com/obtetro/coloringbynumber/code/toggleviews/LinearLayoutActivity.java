/*
 * Sets up a screen where four views each hide themselves on tap. It then runs initLayout, which
 * calls prepareLayout and then makeVisibleLayout to build a LinearLayout. Next it fills nineteen
 * fields of a TextPayload with fixed strings and shows a short toast. onCreate is the single entry
 * point, and the helpers share no state.
 */
package com.obtetro.coloringbynumber.code.toggleviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class LinearLayoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout before the view lookups. Each id below must exist in it, or findViewById
        // returns null and the listener call throws.
        setContentView(R.layout.layout_hwdfvlcgkg);

        final View view1 = findViewById(R.id.kfjzgkqtph);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view hides itself and, with no code here turning it back to VISIBLE, stays
                // hidden while the activity lives.
                view1.setVisibility(View.INVISIBLE);
            }
        });
        final View view2 = findViewById(R.id.tgssiqvlsj);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        final View view3 = findViewById(R.id.pmavzywiij);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        final View view4 = findViewById(R.id.otrlapclvp);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });

        // Two-step path: initLayout calls prepareLayout, which calls makeVisibleLayout; no step
        // takes or returns data.
        initLayout();

        // Nineteen fields, textA through textS, are set in order on a fresh object kept only in
        // this local.
        TextPayload payload = new TextPayload();
        payload.textA = "2oDyUqASjSfSfa3M4HF6wy8U06ZAY6eTLN3JyVLZN4GjZxwDLaFFYuzbBQ6jZZZcV";
        payload.textB = "UHVTfRVPWkU1okgB0sYK6NHEx4QWZ";
        payload.textC = "StxDdS8YVzHnV1B4FfpVoYG2iIUSbMAzDcBL6q01Z7Ijh5047iIFq8SjRa9RzSSB8iJdlntVlIqCicOJcH";
        payload.textD = "P3U8CoAjoRkcGrBx";
        payload.textE = "qTO5ASTkZ0jPj0l9mov4zhuEs3Nc";
        payload.textF = "TLtPWdiw62j40GGSexflY0feZxcR3NsQlS3PUZHMsB705Akj92nrpl4pNvMpUOcUq4ZPi2yuIcdTrFjskbN0gjY8ESDwpOvMilnoIJ";
        payload.textG = "KC2cTuiQrZog7pFNTZ7PvMQYQyoA0ChyWY";
        payload.textH = "VTQUd5FIALTKTLlCq9BkZAsfa";
        payload.textI = "PnOib7UW8aR4fdGu6zC1HFJJT";
        payload.textJ = "KRs612Ldewaxdd4xoQLuTmZrBt9czCRvUKKKSt1oS1ZeF1wvvm";
        payload.textK = "WzMRzW6kTR6Hm";
        payload.textL = "rS9DYtuOpD3SRtj";
        payload.textM = "qjY0GYKrUZdxSie5bFmrpWEd8syyuq0m0oAgQ7BJxgvnDgZlglirKgTR2khzzHsS";
        payload.textN = "QRhznDIeK4P08lUDa65vwfKq";
        payload.textO = "8inG9xrsUDE15PBTvFclpEDGEriV9HnAWP";
        payload.textP = "cZg1uTVpaAAI3NDwDszpYdH2";
        payload.textQ = "2BCw2uq3C7UaNFuSBIPs3iziyW0Ogs63iBGBnE7l4L";
        payload.textR = "eerjzJOA2xZZUdwBG";
        payload.textS = "vAK1pG2Ar";

        // getString resolves the string resource when this line runs, so the toast text follows
        // the active resource configuration.
        Toast.makeText(LinearLayoutActivity.this, getString(R.string.ahiexbphxh), Toast.LENGTH_SHORT).show();

    }

    void initLayout() {
        prepareLayout();
    }

    void prepareLayout() {
        makeVisibleLayout();
    }

    void makeVisibleLayout() {
        // A new LinearLayout with this activity as its context, set VISIBLE and kept in a local
        // variable.
        LinearLayout ll = new LinearLayout(this);
        ll.setVisibility(View.VISIBLE);
    }

}

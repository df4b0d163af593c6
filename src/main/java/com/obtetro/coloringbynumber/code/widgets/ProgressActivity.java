/*
 * Builds a screen from a layout resource, makes one view in it hide itself when tapped, then
 * builds a ProgressBar through the chain refreshProgress, prepareProgress, createProgressBar.
 * Afterwards onCreate fills a ConfigStrings object with thirteen fixed strings and shows a short
 * toast. The class keeps no fields.
 */
package com.obtetro.coloringbynumber.code.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ProgressActivity extends Activity {

    void createProgressBar() {
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
    }

    void prepareProgress() { createProgressBar(); }

    void refreshProgress() { prepareProgress(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, which searches only this content view; if the id is
        // missing, findViewById returns null and setOnClickListener throws a NullPointerException.
        setContentView(R.layout.layout_ajakjjteam);
        // The view hides itself when tapped.
        final View view0 = findViewById(R.id.wvnbzgblzf);
        // view0 is final so the listener can capture it; INVISIBLE keeps its layout space, and
        // nothing here restores it.
        view0.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view0.setVisibility(View.INVISIBLE);
            }
        });
        // The chain runs only after the listener is set, and onCreate is its only caller.
        refreshProgress();
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.text1 = "p5f7JsEj5QZ0sO7gBQ2C7qcetEwYJP7UVedRbrgazOK";
        configStrings.text2 = "uB26giPgsN8MU93rF4hZMD7QlSoe";
        configStrings.text3 = "pVWHVZuwf78QOD1jAHxvSnwh";
        configStrings.text4 = "jFqeOdIfg5HDCDuTTShzjQMb3Er5OwZOG3QP2lhyW1U3Q";
        configStrings.text5 = "dcpOV4EJbfOjTTUUCBc44AJvRYz3lC5D9HVk0yLS9CggFFTn";
        configStrings.text6 = "TWlg95D5FgK9d4cU6Pby3kD6o9zpBRJwJ1CYtjmGoH5yMGV";
        configStrings.text7 = "WYoKeM0x8J7kZEfNVLjZqGe6lJwWIVzR2u4C";
        configStrings.text8 = "";
        configStrings.text9 = "HYJIN10p36VMZkefmOZ2Z4zygU4oBbYzHISqEIT8ZKNmuLe22BsM3pg5M0SDci5Gh5akHZ1rKBl0q4KVq3fohuv5ylB0pxhCryWYPQZf7dIELfPNI";
        configStrings.text10 = "mGdfIwfRzmD3k8o84dUpirSlzbcli5gxghVuF";
        configStrings.text11 = "rJ9Dh8RDpKHSFFqxvBxloqRF9uU1AIZEfozZZh0";
        configStrings.text12 = "ddJ3trE7nuQxIWE";
        configStrings.text13 = "nhjVwoWpvtJZvuRtJIzURkilxyu7Y00meZeNZSOo6gUFUT05eZGvoPa";
        Toast.makeText(this, getString(R.string.impevopobe),
                Toast.LENGTH_SHORT).show();
    }
}

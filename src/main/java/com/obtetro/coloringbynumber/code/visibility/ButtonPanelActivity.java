/*
 * Builds one screen from a layout and wires nine views so that tapping any of them hides that view
 * while keeping its layout space. After the listeners are set, onCreate runs a thirteen-step
 * forwarding chain that ends by creating a Button, fills a TextHolder with a fixed string, and
 * shows a short toast from a string resource. The views share no state, and each listener changes
 * only the view it was registered on.
 */
package com.obtetro.coloringbynumber.code.visibility;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ButtonPanelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, because lookups search the content
        // view. An id that is absent from this layout returns null, and the next
        // setOnClickListener call then throws NullPointerException.
        setContentView(R.layout.layout_qzzhmowxyx);

        View v0 = findViewById(R.id.ypwhiuqllm);
        v0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's space, so the views around it do not shift. Nothing
                // in this activity makes a hidden view visible again, and Android does not send
                // touches to an invisible view, so each view can be hidden only once per activity
                // instance.
                v0.setVisibility(View.INVISIBLE);
            }
        });


        View v1 = findViewById(R.id.mxhynranvh);
        v1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v1.setVisibility(View.INVISIBLE);
            }
        });


        View v2 = findViewById(R.id.ybifhwssdz);
        v2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v2.setVisibility(View.INVISIBLE);
            }
        });


        View v3 = findViewById(R.id.vcmcgibshd);
        v3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v3.setVisibility(View.INVISIBLE);
            }
        });


        View v4 = findViewById(R.id.mnunhxoecj);
        v4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v4.setVisibility(View.INVISIBLE);
            }
        });


        View v5 = findViewById(R.id.fwxiepacnz);
        v5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v5.setVisibility(View.INVISIBLE);
            }
        });


        View v6 = findViewById(R.id.ehcsfilfzg);
        v6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v6.setVisibility(View.INVISIBLE);
            }
        });


        View v7 = findViewById(R.id.kqqipozkzz);
        v7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v7.setVisibility(View.INVISIBLE);
            }
        });


        View v8 = findViewById(R.id.vyfxvgbfoe);
        v8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v8.setVisibility(View.INVISIBLE);
            }
        });

        // Runs only after all nine listeners are set. The chain has no branches, so each onCreate
        // descends through exactly thirteen relay methods and reaches showButton once.
        relayThirteen();

        TextHolder textHolder = new TextHolder();
        textHolder.text = "h1sf1oBNZ4CKZpWrpsCA9OBlFHfbfGmH";

        // getString resolves the resource against the current configuration at this point, and the
        // toast is shown only after all the setup above has finished.
        Toast.makeText(this, getString(R.string.gsteltpoon), Toast.LENGTH_SHORT).show();
    }

    // Forwarding chain: each relay calls the next lower one, relayOne() ends in showButton()
    void relayThirteen() { relayTwelve(); }

    void relayTwelve() { relayEleven(); }

    void relayEleven() { relayTen(); }

    void relayTen() { relayNine(); }

    void relayNine() { relayEight(); }

    void relayEight() { relaySeven(); }

    void relaySeven() { relaySix(); }

    void relaySix() { relayFive(); }

    void relayFive() { relayFour(); }

    void relayFour() { relayThree(); }

    void relayThree() { relayTwo(); }

    void relayTwo() { relayOne(); }

    void relayOne() { showButton(); }

    void showButton() {
        // The button is built with the activity as its context and marked visible, but this method
        // adds it to no layout.
        Button btn = new Button(ButtonPanelActivity.this);
        btn.setVisibility(View.VISIBLE);
    }
}

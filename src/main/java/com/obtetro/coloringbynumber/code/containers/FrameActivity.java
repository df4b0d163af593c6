/*
 * Builds a screen from a layout resource, makes fifteen of its views hide themselves when tapped,
 * then runs a three-step chain that builds a FrameLayout. onCreate calls refreshFrame, which calls
 * prepareFrame, which calls createFrame, and only createFrame does any work. After that, onCreate
 * fills a ConfigStrings object with sixteen fixed strings and shows a short toast from a string
 * resource. The class has no fields, so state lives only in locals and in the views' visibility.
 */
package com.obtetro.coloringbynumber.code.containers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class FrameActivity extends Activity {

    /**
     * The middle link: reached only from refreshFrame, it hands on to createFrame.
     */
    void prepareFrame() { createFrame(); }

    /**
     * Builds a FrameLayout on this activity's context and marks it VISIBLE, kept in a local
     * variable.
     */
    void createFrame() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * onCreate is the only caller, after every click listener is attached.
     */
    void refreshFrame() { prepareFrame(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base Activity setup must run before setContentView.
        super.onCreate(savedInstanceState);
        // Inflating this layout first is what lets the findViewById calls below find anything.
        // Each of the fifteen ids must exist in it, or findViewById returns null and the next
        // setOnClickListener throws a NullPointerException.
        setContentView(R.layout.layout_fojdccnyjx);
        // Each view hides itself when tapped.
        final View view0 = findViewById(R.id.qaszovkyfo);
        // view0 is final so the anonymous listener can capture it. INVISIBLE leaves a blank where
        // the view was, without moving its neighbours, and no code here makes it visible again.
        view0.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view0.setVisibility(View.INVISIBLE);
            }
        });
        final View view1 = findViewById(R.id.anjnynyiol);
        view1.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });
        final View view2 = findViewById(R.id.ojhwmrjlqf);
        view2.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });
        final View view3 = findViewById(R.id.ztsjdcbpjx);
        view3.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });
        final View view4 = findViewById(R.id.tztikljxvq);
        view4.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });
        final View view5 = findViewById(R.id.spcurnrode);
        view5.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });
        final View view6 = findViewById(R.id.ibrkvbiamf);
        view6.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });
        final View view7 = findViewById(R.id.ohjoqphpyp);
        view7.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });
        final View view8 = findViewById(R.id.foryalzhos);
        view8.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });
        final View view9 = findViewById(R.id.ymfusndiyy);
        view9.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });
        final View view10 = findViewById(R.id.htjnsqrirb);
        view10.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });
        final View view11 = findViewById(R.id.gxsgojglvp);
        view11.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });
        final View view12 = findViewById(R.id.kzhdnkjdjt);
        view12.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });
        final View view13 = findViewById(R.id.tysnqkuiai);
        view13.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });
        // This is the last of the fifteen views, view0 to view14, each wired the same way; a new
        // one needs its own id and listener.
        final View view14 = findViewById(R.id.rzvpoxgpha);
        view14.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view14.setVisibility(View.INVISIBLE);
            }
        });
        // Builds the FrameLayout through refreshFrame and prepareFrame only after the views from
        // the layout are wired.
        refreshFrame();
        // Fields text1 to text16 each get one fixed literal; the object lives only as a local in
        // onCreate.
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.text1 = "duVJOZlSf6Irclly";
        configStrings.text2 = "0DCZELjWYxnxAZ";
        configStrings.text3 = "1SkTmbK3fnVTvGahIgavkFW7c7HaF8Jquxs4zFazJ1zT";
        configStrings.text4 = "kdeyRszyzIS0LxDxY16qu08xHqy";
        configStrings.text5 = "4VpoBZSqQhkZSLuV9LY2nL";
        configStrings.text6 = "fRDaiLhvMv4tbl0Ij";
        configStrings.text7 = "jqAUJA6BMczeSs8Om0xiWmfZ4KvWp1pWGIl4mTWFzlNJxMoG";
        configStrings.text8 = "kVOOR5FmK";
        configStrings.text9 = "78lHxCrxJYyaWmzT6Tb0jrud31nzhNiMd0SQbxGmB0nUa9";
        configStrings.text10 = "x1hl282gSTNLu6POdstdWVAyqCR5MPM6";
        configStrings.text11 = "RUoAeBjd8H0";
        configStrings.text12 = "HZ6RMw0cOaclyTeFbwWz9oQgpiHYlsZQVFeuWPvnZq4p8";
        configStrings.text13 = "fwI4e1Jmwiy7vnEe5Ji5frYVt7hgTZ4Z73Yj1S4kGGEBzUo0";
        configStrings.text14 = "Uo4xqp8FIQ9JqatcE";
        configStrings.text15 = "blNox0Zf4EuQSs47OzVs4NlfaJgLsowaMqLooQGVOP49EEDait56ro";
        configStrings.text16 = "EUZkeu0tkHfKVmSskBYZ7jEDeErCyfWznDavKUNh6pV3MB2zbTbfWYr1UQl";
        // Shows the string resource for the short toast duration, once per onCreate.
        Toast.makeText(this, getString(R.string.eyvkzppgju),
                Toast.LENGTH_SHORT).show();
    }
}

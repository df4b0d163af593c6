/*
 * Inflates a layout whose fourteen views each hide themselves on tap. It then runs relayTwo,
 * relayOne and relayThree in that order to reach showImage, which builds an ImageView. onCreate
 * finishes by setting ten ConfigStrings fields to fixed literals and showing a short toast from a
 * string resource. The methods share no fields, so the call order is the only link between them.
 */
package com.obtetro.coloringbynumber.code.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ImageViewActivity extends Activity {
    /**
     * Middle link, reached from relayTwo and passing on to relayThree. Because the chain has no
     * loop, it is four calls deep when showImage runs.
     */
    void relayOne() {
        relayThree();
    }

    /**
     * The ImageView takes this activity as its Context and is held only in a local variable, so it
     * never joins the content view inflated in onCreate.
     */
    void showImage() {
        ImageView mImageView = new ImageView(this);
        mImageView.setVisibility(View.VISIBLE);
    }

    void relayTwo() {
        relayOne();
    }

    /**
     * The only caller of showImage in this class.
     */
    void relayThree() {
        showImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate first; skipping it makes the framework throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls, which return null before the layout is inflated.
        setContentView(R.layout.layout_ioraqvcqpq);

        // A missing id makes findViewById return null, and setOnClickListener then throws
        // NullPointerException; this applies to each of the fourteen views.
        final View view0 = findViewById(R.id.xxvptxcmuv);
        // The listener closes over the final local; that local and the v argument are the same
        // view, since each listener is registered on one view only.
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the view's layout space, unlike GONE, so other views stay put.
                // The view comes back only when a later onCreate inflates the layout again.
                view0.setVisibility(View.INVISIBLE);
            }
        });

        final View view1 = findViewById(R.id.taokhvksmf);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.INVISIBLE);
            }
        });

        final View view2 = findViewById(R.id.jdrfpgiznk);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.INVISIBLE);
            }
        });

        final View view3 = findViewById(R.id.unqnzkmwwu);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.INVISIBLE);
            }
        });

        final View view4 = findViewById(R.id.virffwznzy);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view4.setVisibility(View.INVISIBLE);
            }
        });

        final View view5 = findViewById(R.id.hhsmugoaqv);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view5.setVisibility(View.INVISIBLE);
            }
        });

        final View view6 = findViewById(R.id.vuypizglwq);
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view6.setVisibility(View.INVISIBLE);
            }
        });

        final View view7 = findViewById(R.id.luhbicxvyt);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view7.setVisibility(View.INVISIBLE);
            }
        });

        final View view8 = findViewById(R.id.aiouqlniqb);
        view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view8.setVisibility(View.INVISIBLE);
            }
        });

        final View view9 = findViewById(R.id.saswxanxmc);
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view9.setVisibility(View.INVISIBLE);
            }
        });

        final View view10 = findViewById(R.id.juuhtohrjc);
        view10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view10.setVisibility(View.INVISIBLE);
            }
        });

        final View view11 = findViewById(R.id.gpdyugspel);
        view11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view11.setVisibility(View.INVISIBLE);
            }
        });

        final View view12 = findViewById(R.id.apjrzixssp);
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view12.setVisibility(View.INVISIBLE);
            }
        });

        // view13 is the fourteenth and last self-hiding view, with the same null rule as view0.
        final View view13 = findViewById(R.id.urmcxwgbyg);
        view13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view13.setVisibility(View.INVISIBLE);
            }
        });

        // walks the relay chain down to showImage()
        relayTwo();

        // The fields first through tenth get fixed string literals; the object is local and is
        // passed to no call here.
        ConfigStrings configStrings = new ConfigStrings();
        configStrings.first = "bHIgYkq0Vw9kWWmfYW6IPU8oWaOryYAxbj6DVfhNxjqnoMV";
        configStrings.second = "V8dVNAbsdrqS5KCQ43pMLZMwFBsNYnom5b2ZHNz7IIvwKWRlYZru8r6cKk";
        configStrings.third = "LBUfWt10hyFcW4gBuGckDDkhEjjNkAF";
        configStrings.fourth = "zJSYrdMDYINMSkzqvHWqORh";
        configStrings.fifth = "e4RJdxiG26a9ouJKc5iyDndYaj7I9KJ0CzAzFq0Usr";
        configStrings.sixth = "sPZuBoeIjyEUBYuchdn";
        configStrings.seventh = "ml8QHL0vLZW";
        configStrings.eighth = "G97WU2AWOuS7cRT";
        configStrings.ninth = "kVVHBiNQhziHjQRPsktcAGFntcUw5ESk9s8";
        configStrings.tenth = "ZB6kZThDAR92aZqxA9JRmyKoTqBsDz";
        // Runs on every onCreate, so a recreated activity shows the toast again.
        Toast.makeText(this, this.getString(R.string.bqobvgxsqx), Toast.LENGTH_SHORT).show();
    }
}

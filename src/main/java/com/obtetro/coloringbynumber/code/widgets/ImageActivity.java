/*
 * Builds a screen from a layout resource, then runs a chain of twenty-one one-line methods that
 * ends in building an ImageView, and finally fills a ParamBundle with fixed strings and shows a
 * short toast. Each helper calls exactly one other and none repeats, so the call from
 * activateImage passes through every helper once before reaching createImage. No view in the
 * layout is looked up or given a listener.
 */
package com.obtetro.coloringbynumber.code.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtetro.coloringbynumber.code.R;

public class ImageActivity extends Activity {

    void applyImage() { loadImage(); }

    /**
     * The only link that does more than delegate: it builds an ImageView on this activity's
     * context and marks it VISIBLE, kept in a local.
     */
    void createImage() {
        ImageView imageView = new ImageView(this);
        imageView.setVisibility(View.VISIBLE);
    }

    void refreshImage() { updateImage(); }

    void prepareImage() { createImage(); }

    void configureImage() { resetImage(); }

    void loadImage() { setupImage(); }

    void enableImage() { syncImage(); }

    void resetImage() { initImage(); }

    void restoreImage() { prepareImage(); }

    void activateImage() { checkImage(); }

    void syncImage() { resumeImage(); }

    void updateImage() { dispatchImage(); }

    void openImage() { configureImage(); }

    void saveImage() { enableImage(); }

    void dispatchImage() { finishImage(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sldqhzlurq);
        // Starts the chain activateImage, checkImage, openImage and onward through showImage,
        // restoreImage and prepareImage to createImage; onCreate is its only caller.
        activateImage();
        // text1 to text15 each get a fixed literal, and the bundle lives only as a local in
        // onCreate.
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.text1 = "EUDCPbfW";
        paramBundle.text2 = "rYl3xv8ibfU6E40xPF";
        paramBundle.text3 = "JNYwIN561JzscbQs0gfJQ7M5iKyKhUBoiEtcCMbTF0g7";
        paramBundle.text4 = "y5vRIQLlIpcZYu";
        paramBundle.text5 = "92Jz5S6xkssA7RsNWfKDlLAGLJLto";
        paramBundle.text6 = "g40RjqdQuyB0byjotbhYl0bSL9LFTmnCd1dtSvkCBZ91ZQPiomnSbR4KuQBl8PriWs6kONzx";
        paramBundle.text7 = "FLlhGbrA7vwk9iZFgWIbcLHvjouevlgI7UboAWrNiQgfwZbRq4fS70KCMCj4VGJm0QEa0pZFJMh6LcPhm65RMNITdj97M";
        paramBundle.text8 = "WWxNAFJa2V0r3zIJCbxP2yaMJxBLFUALa0Acru4y2PtVJPIOi8f8m2WbIZd6db1IqZ";
        paramBundle.text9 = "MQFpmbhwoLRwZvTxynuK0hJbjabYFnYCeJgQwyuOtp5M5t4kcLBVuwrpiG";
        paramBundle.text10 = "PRDCJ1eGkv6TBDSCanmDkcH18Dofxj9tlCcaciYV";
        paramBundle.text11 = "T169IrPSyzSBfFcox";
        paramBundle.text12 = "TFmV17Cw61kkHayP3uwZOY1O37xHWhuyn92ZYltuvJqycSrAV4ZLRCyWC5Zzvo0qvWCtVHZtVxrZDcAz";
        paramBundle.text13 = "osZ0MEkoRaH9o5maheLzlYcAmb5e";
        paramBundle.text14 = "0mlZVGE68aNINdYi0BGVFzBjpFwDxHoW6AIOCUC";
        paramBundle.text15 = "Eg7P7ml7iRViZsBRvK2PzOdieZYaFMF2rTJNKWMQT0TG7";
        Toast.makeText(this, getString(R.string.klobbhxfln),
                Toast.LENGTH_SHORT).show();
    }

    void finishImage() { saveImage(); }

    void checkImage() { openImage(); }

    void resumeImage() { showImage(); }

    void setupImage() { refreshImage(); }

    void initImage() { applyImage(); }

    void showImage() { restoreImage(); }
}

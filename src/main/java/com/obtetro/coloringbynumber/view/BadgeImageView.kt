/*
 * Clips an image view to a fixed outline drawn from an SVG path string, which is parsed once per
 * instance into a PathConverter. On every draw the outline is scaled to the view's current size
 * and used as the clip, and the image is drawn inside it. The matrix and path are reused fields,
 * so drawing allocates nothing new.
 */
package com.obtetro.coloringbynumber.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obteren.free.paint.svg.module.svg.ParserUtils
import com.obteren.free.paint.svg.module.svg.PathConverter

/**
 * 角标模型
 */
class BadgeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): AppCompatImageView(context,attrs) {
    //绘制几何形状的svgPathString
    private val pathString = "m69.0232,115.1953c-9.5488-.7985-19.0924-1.6669-28.6485-2.3661-4.764-.3486-9.6078-.009-14.304-.7183-2.5486-.3849-5.4335-1.7801-7.188-3.6419-8.9625-9.511-13.6553-21.4012-16.6753-33.7808-2.5902-10.6177,1.5582-20.5766,5.7175-30.1405,3.3425-7.6858,6.575-15.6229,11.2815-22.4687C28.4132,8.687,41.4835,2.6172,57.8324,6.1736c9.6466,2.0984,19.231,4.7134,28.5656,7.9078,3.9926,1.3663,7.8893,4.2394,10.7798,7.3907,13.5346,14.7561,21.3123,32.1456,21.4752,52.3592.0322,3.9894-1.1528,8.8788-3.6098,11.8233-6.2076,7.4392-13.1803,14.3146-20.3709,20.8379-7.1396,6.477-15.9263,9.1903-25.6491,8.7028Z"
    //path转换类
    private val pathConverter= PathConverter(ParserUtils.parsePath(pathString))
    //缩放矩阵
    private val mMatrix= Matrix()
    //处理后的形状
    private val mPath=Path()

    /**
     * The path coordinates are divided by 126 and multiplied by the view size, so a 252 by 63 view
     * scales x by 2 and y by 0.5. The scaled copy lives in mPath, which leaves the parsed source
     * untouched between draws. With zero width or height no clip is set and the image draws uncut.
     */
    override fun onDraw(canvas: Canvas) {
        //宽高获取成功设置裁切区域
        if (width>0 && height>0){
            //重置矩阵
            mMatrix.reset()
            //重置路径
            mPath.reset()
            //缩放矩阵配置
            mMatrix.postScale(width/126F,height/126F)
            //设置路径
            mPath.set(pathConverter.path)
            //缩放路径
            mPath.transform(mMatrix)
            //设置绘图区域
            canvas.clipPath(mPath)
        }
        //展示图片
        super.onDraw(canvas)
    }
}

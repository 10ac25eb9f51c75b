/*
 * Renders text into a QR code Bitmap: ZXing encodes the content into a bit matrix, which is turned
 * pixel by pixel into opaque black and white ARGB values. A set thunder field can divert the whole
 * call through ThunderUtil.drop, whose result is returned as the Bitmap.
 */
package com.netease.cbg.util

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

object QrcodeUtils {

    @JvmField
    var thunder: Thunder? = null
    private const val IMAGE_HALFWIDTH = 40

    /**
     * Declared for Java callers; a WriterException from encode passes straight out.
     */
    @Throws(WriterException::class)
    fun createQrcode(context: Context, content: String, imageWidth: Int, imageHeight: Int): Bitmap {
        val arrayOfNulls = arrayOf<Any?>(context, content, imageWidth, imageHeight)
        val clsArr = arrayOf<Class<*>>(
            Context::class.java,
            String::class.java,
            Integer.TYPE,
            Integer.TYPE
        )
        if(thunder != null) {
            if(ThunderUtil.canDrop(arrayOfNulls,clsArr,this,thunder,false,8965)){
                return ThunderUtil.drop(arrayOfNulls,clsArr,this,thunder,false,8965) as Bitmap
            }
        }

        val matrixFactory = MultiFormatWriter()
        // The margin hint keeps a one-module quiet zone; the matrix may come back larger than
        // requested, so the bitmap is sized from the matrix.
        val matrix = matrixFactory.encode(
            content,
            BarcodeFormat.QR_CODE,
            imageWidth,
            imageHeight,
            HashMap<EncodeHintType, Any>().apply {
                put(EncodeHintType.MARGIN, 1)
            }
        )

        val width: Int = matrix.width
        val height: Int = matrix.height
        // Row-major layout: for a 200 by 200 matrix the array holds 40000 pixels, and (x=3, y=2)
        // sits at 2*200+3 = 403.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = -0x1000000
                } else {
                    pixels[y * width + x] = -0x1
                }
            }
        }

        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }
}

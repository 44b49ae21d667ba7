/*
 * Decodes image files into bitmaps, shrinks them and writes them back as JPEG files. Sizing
 * methods first decode with inJustDecodeBounds to read only the width and height. They then choose
 * an inSampleSize, decode again at reduced resolution, and either store the result at fixed
 * quality or lower the JPEG quality step by step toward a target size in KB. Some file-based
 * variants can delete the source afterwards. It also builds brightened copies and reads the EXIF
 * orientation. Callers share one lazily created instance through getDefault.
 */
package cn.ixbetec.party.ui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {
    /**
     * TFSampleGenThumb takes the square root of this as the edge of a square bound: 16000000 gives
     * 4000 by 4000.
     */
    final int MAX_PIXELS;
    /**
     * Target output size in KB, passed as desFileSize by TFSampleGenThumb.
     */
    final int MAX_SIZE;
    /**
     * 1.5 times the processor count, rounded: 8 processors give 12.
     */
    final int MAX_TASK;

    public ImageFactory() {
        MAX_PIXELS = 16000000;
        MAX_SIZE = 500; // KB
        MAX_TASK = (int) Math.round(Runtime.getRuntime().availableProcessors() * 1.5);
    }

    private static ImageFactory imageFactory;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ImageFactory getDefault() {
        if (imageFactory == null) {
            imageFactory = new ImageFactory();
        }
        return imageFactory;
    }

    /**
     * Decodes at full resolution with RGB_565, which uses 2 bytes per pixel and no alpha;
     * decodeFile returns null when the file cannot be decoded.
     */
    public Bitmap getBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 1;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * A sampleSize of 2 yields half the width and height, so a quarter of the pixels.
     */
    public Bitmap getBitmap(String path, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = sampleSize;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * Reads only the header, so no pixel memory is allocated; when decoding fails, outWidth and
     * outHeight are left at -1.
     */
    public Point getImgSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        Point size = new Point(opts.outWidth, opts.outHeight);
        return size;
    }

    /**
     * Uses a fixed JPEG quality of 90.
     */
    public void storeImage(Bitmap bitmap, String imagePath) throws FileNotFoundException {
        storeImage(bitmap, imagePath, 90);
    }

    /**
     * A null bitmap writes nothing and creates no file; a path that cannot be opened throws
     * FileNotFoundException before anything is written. The stream is closed in finally even if
     * flush fails.
     */
    public void storeImage(Bitmap bitmap, String imagePath, int quality) throws FileNotFoundException {
        if (bitmap != null) {
            FileOutputStream fos = new FileOutputStream(imagePath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downsamples while decoding from the file, so the full-size image is never loaded. The
     * decoder may round inSampleSize down to a power of two.
     */
    public Bitmap ratio(String pathName, float pixelW, float pixelH) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        // In bounds-only mode this returns null and fills outWidth and outHeight only; the flag
        // must be reset before the real decode.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;// be=1表示不缩放

        // When both sides exceed the bounds, the ratio of the shorter side is used, rounded to
        // nearest. Example: 4000x3000 with bounds 1000x800 gives floor(3000/800 + 0.5) = 4.
        if (w >= h && w > pixelW) {// 如果宽度大的话按比例缩放
            if (h > pixelH) {
                be = (int) Math.floor((newOpts.outHeight / pixelH) + 0.5f);
            } else {
                be = (int) Math.floor((newOpts.outWidth / pixelW) + 0.5f);
            }
        } else if (w < h && h > pixelH) {// 如果高度高的话按比例缩放
            if (w > pixelW) {
                be = (int) Math.floor((newOpts.outWidth / pixelW) + 0.5f);
            } else {
                be = (int) Math.floor((newOpts.outHeight / pixelH) + 0.5f);
            }
        }

        // Keeps the sample size at least 1, for example when the bounds are zero or negative.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例

        bitmap = BitmapFactory.decodeFile(pathName, newOpts);

        return bitmap;
    }

    /**
     * Takes the in-memory path: re-encodes the bitmap to JPEG bytes, then decodes those bytes
     * twice, first for bounds and then sampled. Each decode needs a fresh stream because the first
     * one is consumed.
     */
    public Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // Integer KB division, so the re-encode at quality 50 happens only from 1025 KB up.
        if (os.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩
            os.reset();// 重置os即清空os
            image.compress(Bitmap.CompressFormat.JPEG, 50, os);// 这里以质量50压缩，把压缩后的数据存放到os中
        }
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;// be=1表示不缩放

        // Truncates instead of rounding: a width of 3000 with pixelW 1000 gives 3, and a width of
        // 2999 gives 2.
        if (w >= h && w > pixelW) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / pixelW);
        } else if (w < h && h > pixelH) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / pixelH);
        }

        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        is = new ByteArrayInputStream(os.toByteArray());
        bitmap = BitmapFactory.decodeStream(is, null, newOpts);

        return bitmap;
    }

    /**
     * Starts at quality 90 and steps down by 5 while the result is over maxSize KB, stopping at
     * 60. That is at most six re-encodes, so the file can still exceed maxSize. The KB check uses
     * integer division, so a maxSize of 500 accepts up to 500*1024 + 1023 bytes.
     */
    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException{
        // quality compress
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > maxSize && options > 60) { // 循环判断压缩后图片是否大于maxSize kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 5;// 每次都减少5
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        // Writes the bytes that the loop finally kept, not a fresh encode.
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(baos.toByteArray());
        fos.flush();
        fos.close();
    }

    /**
     * Decodes the source at full resolution before compressing. The source is deleted only after
     * the write finishes, because any exception before that point skips the deletion.
     */
    public void compressAndGenImage(String srcPath, String desPath, int desFileSize, boolean isDelete)
            throws IOException {
        Bitmap image = getBitmap(srcPath);
        // quality compress
        compressAndGenImage(image, desPath, desFileSize);

        if (isDelete) {
            File file = new File(srcPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Scales in memory, then stores at quality 90 with no size target; a null result from ratio
     * writes no file.
     */
    public void ratioAndGenThumb(Bitmap image, String outPath, float pixelW, float pixelH)
            throws FileNotFoundException {
        image = ratio(image, pixelW, pixelH);// 压缩好比例大小后再进行质量压缩
        storeImage(image, outPath);
    }

    /**
     * Scales while decoding from the file, then stores at quality 90; deletion follows only after
     * storeImage returns.
     */
    public void ratioAndGenThumb(String srcPath, String desPath, float pixelW, float pixelH,
                                 boolean isDelete) throws FileNotFoundException {
        Bitmap image = ratio(srcPath, pixelW, pixelH);// 压缩好比例大小
        storeImage(image, desPath);

        if (isDelete) {
            File file = new File(srcPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Bounds the image to 4000x4000, compresses it toward 500 KB and keeps the source.
     */
    public void TFSampleGenThumb(String srcPath, String desPath) throws IOException {
        int edge = (int) Math.sqrt(MAX_PIXELS);
        ratioAndCompressAndGenThumb(srcPath, desPath, edge, edge, MAX_SIZE, false);
    }

    /**
     * Combines file-based downsampling with the quality loop, so both the resolution and the byte
     * size are reduced.
     */
    public void ratioAndCompressAndGenThumb(String srcPath, String desPath, float pixelW,
                                            float pixelH, int desFileSize, boolean isDelete) throws IOException {
        Bitmap image = ratio(srcPath, pixelW, pixelH);// 压缩好比例大小后再进行质量压缩
        compressAndGenImage(image, desPath, desFileSize);

        if (isDelete) {
            File file = new File(srcPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reads width times height from the header only: 4000x3000 gives 12,000,000.
     */
    public int getMaxPixels(String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);
        int pixels = newOpts.outWidth * newOpts.outHeight;
        return pixels;
    }

    /**
     * Draws the source through a colour matrix onto a new ARGB_8888 bitmap, leaving the source
     * unchanged. A recycled source returns null.
     */
    public Bitmap getBrightnessBitmap(Bitmap bitmap, int brightness) {
        if (bitmap.isRecycled()) {
            return null;
        }

        Bitmap addLightBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // 新建一个颜色矩阵
        ColorMatrix mColorMatrix = new ColorMatrix();

        // 需要控制改变的量
        float num = brightness;
        // Adds brightness to the offset of the red, green and blue rows and leaves alpha as it is:
        // with 30, a red value of 200 becomes 230, clamped at 255.
        float[] array = {1, 0, 0, 0, num, 0, 1, 0, 0, num, 0, 0, 1, 0, num,
                0, 0, 0, 1, 0};

        // 颜色矩阵应用到画笔
        mColorMatrix.set(array);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));

        // 生成图像
        Canvas mCanvas = new Canvas(addLightBitmap);
        mCanvas.drawBitmap(bitmap, 0, 0, paint);
        return addLightBitmap;
    }

    /**
     * 读取图像属性：文件方向
     */
    public int getImageOrientation(String srcPath) {
        ExifInterface exif;
        // Defaults to 1; parseInt throws NumberFormatException when the tag is absent and the
        // attribute is null, and that catch also restores 1.
        int degree = 1;
        try {
            exif = new ExifInterface(srcPath);
            degree = Integer
                    .parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // 没有方向属性时使用默认值
            degree = 1;
        }
        return degree;
    }
}

package pt.dalsara.myadsutilslibrary.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@TargetApi(Build.VERSION_CODES.FROYO)
public class BitmapUtils {

    public static class ImgDirs {
        public static final int PRIVATE_APP = 0, DCIM = 1, CUSTOM = 2;
    }

    /**
     * Colorir a imagem
     *
     * @param bitmap
     * @param color
     * @return
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    /**
     * Create image with background color
     *
     * @param width
     * @param height
     * @param color
     * @return
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }

    /**
     * Rodar imagem
     *
     * @param source
     * @param angle
     * @return
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        source = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), true);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Obter imagem a partir do url
     *
     * @param urldisplay
     * @return
     */
    public static Bitmap downloadImage(String urldisplay) {
        Bitmap image = null;
        try {
            InputStream in = new URL(urldisplay).openStream();
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Log.v("#JM# ", "Exception-downloadImage: " + e);
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Guardar a imagem no storage
     *
     * @param mContext
     * @param bitmapImage
     * @param tipo
     * @param dir
     * @param ficheiro
     * @return
     */
    public static String saveToInternalStorage(Context mContext, Bitmap bitmapImage, int tipo, String dir, String ficheiro) {
        // Quality 100 applies to JPEG only; PNG output ignores it.
        return saveToInternalStorage(mContext, bitmapImage, tipo, 100, dir, ficheiro);
    }

    /**
     * PRIVATE_APP writes under the app-private directory that getDir creates with an "app_"
     * prefix. DCIM and CUSTOM both write to DCIM/<dir> on external storage and create that
     * folder when missing.
     */
    public static String saveToInternalStorage(Context mContext, Bitmap bitmapImage, int tipo, int qualidade, String dir, String ficheiro) {
        File mypath = null;
        FileOutputStream fos = null;
        switch (tipo) {
            case ImgDirs.PRIVATE_APP:
                ContextWrapper cw = new ContextWrapper(mContext);
                // path to /data/data/yourapp/app_data/<dir>
                File directory = cw.getDir(dir, Context.MODE_PRIVATE);
                mypath = new File(directory, ficheiro);
                break;
            case ImgDirs.DCIM:
                File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/", dir);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                mypath = new File(myDir.getAbsolutePath(), ficheiro);
                break;
            case ImgDirs.CUSTOM:
                File images = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/", dir);
                if (!images.exists()) { // eu agora quero saber se existe uma pasta a esse nome
                    images.mkdirs(); // se não existe vamos criar
                }
                mypath = new File(images.getAbsolutePath(), ficheiro);
                break;
        }
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            Bitmap.CompressFormat ext = Bitmap.CompressFormat.JPEG;
            // Case-insensitive suffix check: "a.png" and "A.PNG" save as PNG, and anything else as
            // JPEG, which drops transparency.
            if (ficheiro.toUpperCase().endsWith("PNG")) ext = Bitmap.CompressFormat.PNG;
            bitmapImage.compress(ext, qualidade, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached once the file was opened; one that cannot be opened gives null above.
        return mypath.getAbsolutePath();
    }

    /**
     * Carregar a imagem a partir do storage
     *
     * @param mContext
     * @param tipo
     * @param dir
     * @param ficheiro
     * @return
     */
    public static Bitmap loadImageFromStorage(Context mContext, int tipo, String dir, String ficheiro) {
        Bitmap b;
        FileInputStream fis;
        File f = null;
        switch (tipo) {
            case ImgDirs.PRIVATE_APP:
                ContextWrapper cw = new ContextWrapper(mContext);
                // path to /data/data/yourapp/app_data/<dir>
                File directory = cw.getDir(dir, Context.MODE_PRIVATE);
                f = new File(directory.getPath(), ficheiro);
                break;
            case ImgDirs.DCIM:
            case ImgDirs.CUSTOM:
                File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/", dir);
                f = new File(myDir.getAbsolutePath(), ficheiro);
                break;
        }
        try {
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return b;
    }

    /**
     * Converter String para imagem
     *
     * @param base64str
     * @return
     * @throws IllegalArgumentException
     */
    public static Bitmap convertFromBase64(String base64str) throws IllegalArgumentException {

        // Drops everything up to the first comma, so "data:image/png;base64,AAAA" decodes "AAAA".
        // Without a comma indexOf gives -1, so +1 starts at 0 and the whole string is decoded.
        byte[] img_decode = Base64.decode(base64str.substring(base64str.indexOf(",") + 1), Base64.DEFAULT);
        // Returns null when the bytes are not a recognised image.
        return BitmapFactory.decodeByteArray(img_decode, 0, img_decode.length);
    }

    /**
     * Converter imagem para String
     *
     * @param img
     * @return
     */
    public static String convertToBase64(Bitmap img) {
        // Null input gives null output.
        String b64 = null;
        if (img != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            img.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            // DEFAULT inserts line breaks every 76 characters; decoding with DEFAULT accepts them.
            b64 = Base64.encodeToString(b, Base64.DEFAULT);
        }
        return b64;
    }

    /**
     * Obter o bitmap por meio da view
     *
     * @param view
     * @return
     */
    public static Bitmap getBitmapFromView(View view) {
        // The drawing cache stays enabled afterwards. The view must already be laid out with a
        // nonzero size.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The cache is copied so the result stays valid after the view rebuilds its cache.
        return Bitmap.createBitmap(view.getDrawingCache());
    }
}

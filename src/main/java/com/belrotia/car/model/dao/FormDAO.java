/*
 * Sends form data to a server under one base URL and loads remote images through a local file
 * cache, reporting back through two callback interfaces. postJson builds a JSON body and queues it
 * with Volley, whose JsonResponseListener or JsonErrorListener turns the reply into onResult.
 * postMultipart and loadImage hand their work to MultipartPostTask and ReadImageTask on new
 * threads. Those tasks reach back into this object's package-private fields and helpers, and post
 * results through handler so callbacks run on the thread that built the DAO. Only one callback of
 * each kind is held, so concurrent requests are told apart by asyncTaskIdentity.
 */
package com.belrotia.car.model.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.pop.sp;
import com.belrotia.car.model.CarService;
import com.belrotia.car.util.BitmapFiles;
import com.belrotia.car.util.DeviceInfo;
import com.belrotia.car.util.HashUtil;
import com.belrotia.car.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FormDAO {
    /**
     * Base address: every request URL is this string with asyncTaskIdentity appended, and
     * callbacks receive back only the identity.
     */
    public final String url = sp.url;
    /**
     * error is 0 on success with the server's JSON object, or 1 with a small object that holds
     * only "code".
     */
    public interface ResultCallback{
        void onResult(int error, String asyncTaskIdentity, JSONObject  result) ;
    }
    public interface ImageCallback{
        void onImage(Bitmap image) ;
    }

    /**
     * new Handler() binds to the Looper of the thread running the constructor, so background tasks
     * that post through it deliver callbacks on that thread; constructing on a thread without a
     * Looper throws.
     */
    Handler handler;
    RequestQueue requestQueue;
    Context context;
    /**
     * Both callbacks are read when a result arrives, not when a request starts, so replacing one
     * redirects replies for requests already in flight; null means results are dropped.
     */
    ImageCallback imageCallback;
    ResultCallback resultCallback;
    public FormDAO(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        handler = new Handler();
    }
    /**
     * Parameter names become JSON keys, so a later parameter with the same name overwrites an
     * earlier one, and parameters with a null name are skipped. Any exception while building or
     * queueing is reported at once, on the calling thread, as error 1 with code 404.
     */
    public void postJson(final String asyncTaskIdentity,
                         final CarService... params){
        try {
            JSONObject object = new JSONObject();
            for(int i=0;i<params.length;i++){
                CarService service = params[i];
                if(service.getName() ==null){
                    continue;
                }
                // Type 3 values are sent as their MD5 hash instead of as given.
                if(service.getType() ==3){
                    object.put(service.getName(), HashUtil.md5(service.getDescription()));
                }else {
                    object.put(service.getName(), service.getDescription());
                }
            }
            // The app's version code goes on every request and is put last, so a parameter also
            // named version is replaced by it.
            object.put("version",DeviceInfo.getVersionCode(context));
            Logger.logInfo("url:" + url + asyncTaskIdentity + ",params :" + object.toString());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    url + asyncTaskIdentity,
                    object,
                    new JsonResponseListener(this, asyncTaskIdentity),
                    new JsonErrorListener(this, asyncTaskIdentity));
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            if(resultCallback!=null){
                try {
                    resultCallback.onResult(1, asyncTaskIdentity, new JSONObject()
                                .put("code",404));
                } catch (JSONException e1) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void postMultipart(String asyncTaskIdentity,
                              CarService... params){
        new Thread(new MultipartPostTask(this, asyncTaskIdentity, params)).start();

    }
    public void loadImage(String asyncTaskIdentity,int maxWidth,int maxHeight){
        Logger.logInfo("readImage url "+asyncTaskIdentity);
        new Thread(new ReadImageTask(this, asyncTaskIdentity, maxWidth, maxHeight)).start();
    }
    /**
     * Re-encodes as JPEG at falling quality until the data is 100 KB or less, then decodes it into
     * a new Bitmap. The first loop pass re-encodes at 100 again, then tries 90, 80 and so on down
     * to 10, after which it stops whatever the size. Sizes use integer KB, so 102,399 bytes counts
     * as 99 KB and passes. Example: 300 KB at 100, 150 KB at 90, 95 KB at 80 stops after quality
     * 80.
     */
    private Bitmap compressBitmap(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while ( baos.toByteArray().length / 1024>100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if(options==0){
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }
    /**
     * Decodes a file downsampled toward 480 pixels wide for landscape or 800 high for portrait,
     * then shrinks it with compressBitmap. The first decode only fills outWidth and outHeight; the
     * sample factor is the whole-number ratio of the long side to its limit, e.g. 1920x1080 gives
     * 1920/480 = 4 and 3000x4000 gives 4000/800 = 5. Square images and images within the limit
     * keep factor 1.
     */
    Bitmap decodeSampledBitmap(String  path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFiles.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (options.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;
        Bitmap bitmap=BitmapFiles.decodeFile(path, options);
        return compressBitmap(bitmap);
    }
    private Bitmap scaleBitmap(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (baos.toByteArray().length / 1024>1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap1 = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressBitmap(bitmap1);
    }
    /**
     * Writes on a new thread so a caller such as ImageResponseListener does not wait on disk I/O.
     */
    void saveImageAsync(Bitmap bitmap,String fileName){
        new Thread(new ImageSaveTask(this, fileName, bitmap)).start();
    }
    /**
     * Synchronous counterpart of ImageSaveTask, used by the upload path: it writes the bitmap as
     * PNG into the cache's photo folder and creates the folder if needed. The path is returned
     * whether or not the write worked, so callers must check that the file exists, as
     * MultipartPostTask does.
     */
    String saveImage(Bitmap bitmap,String fileName){
        Logger.logError("保存图片");
        File file = new File(context.getCacheDir() + "/photo/", fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Logger.logInfo("已经保存");
        } catch (Exception e) {
            e.printStackTrace();
            // a failed save leaves no file behind, so the caller sends none
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            file.delete();
        }
        return context.getCacheDir() + "/photo/" + fileName;
    }

    public ImageCallback getImageCallback() {
        return imageCallback;
    }

    public void setImageCallback(ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}

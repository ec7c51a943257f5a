/*
 * Builds and sends a multipart form upload on a background thread, then posts the outcome to
 * FormDAO's handler: MultipartResponseTask for any HTTP reply, MultipartErrorTask if anything
 * throws. Each parameter with a name becomes at most one part, chosen by its type, and the app's
 * version code is always added after them.
 */
package com.belrotia.car.model.dao;

import android.graphics.Bitmap;

import com.belrotia.car.model.CarService;
import com.belrotia.car.util.DeviceInfo;
import com.belrotia.car.util.HashUtil;
import com.belrotia.car.util.Logger;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 *
 *  功能：数据表单的异步上传任务
 */
class MultipartPostTask implements Runnable{
    final FormDAO dao;
    private final String url;
    private final CarService[] params;

    MultipartPostTask(FormDAO dao, String url, CarService[] params) {
        this.dao = dao;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        try {
            // dao.url is the base address and url is only the identity, which is also what the
            // callback gets back.
            HttpPost post=new HttpPost(dao.url+url);
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            for(int i=0;i<params.length;i++){
                CarService service = params[i];
                if(service.getName() ==null){
                    continue;
                }
                // Type 3 sends the MD5 of the value. Type 6 treats the value as a file path and
                // attaches the file as it is. Type 8 treats it as an image path and shrinks the
                // image before sending. Every other type is sent as UTF-8 text. A type 6 file that
                // does not exist is left out without an error.
                if(service.getType() ==3){
                    entity.addPart(service.getName(), new StringBody(HashUtil.md5(service.getDescription())));
                    Logger.logInfo("params field is " + service.getName() + ":" +
                            HashUtil.md5(service.getDescription()));

                }else if(service.getType() ==6){
                    File file = new File(service.getDescription());
                    if(file!=null&&file.exists()){
                        entity.addPart(service.getName(),new FileBody(file));
                        Logger.logInfo("params field is " + service.getName() + ":" + service.getDescription());
                    }
                }else if(service.getType() ==8){//检测到图片可以使用最大压缩比压缩下
                    if(!"".equals(service.getDescription())&&service.getDescription()!=null){

                        // The image is downsampled, re-encoded to about 100 KB and saved into the
                        // cache under a millisecond timestamp name; that saved copy is what gets
                        // attached, and if the save failed, the existence check below drops the
                        // part.
                        Bitmap bitmap = dao.decodeSampledBitmap(service.getDescription());
                        String imageName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                        String imagePath = dao.saveImage(bitmap, imageName);
                        File file = new File(imagePath);
                        if(file!=null&&file.exists()){
                            entity.addPart(service.getName(),new FileBody(file));
                            Logger.logInfo("params field is " + service.getName() + ":" + service.getDescription());
                        }
                    }
                }else{
                    entity.addPart(service.getName(), new StringBody(service.getDescription(), Charset.forName("UTF-8")));
                    Logger.logInfo("params field is " + service.getName() + ":" + service.getDescription());
                }
            }
            entity.addPart("version", new StringBody(DeviceInfo.getVersionCode(dao.context) + ""));
            Logger.logInfo("params field is version:" + DeviceInfo.getVersionCode(dao.context));
            Logger.logInfo("url:" + dao.url + url);
            post.setEntity(entity);
            // A blocking call; the status is not checked here, so non-200 replies still go to
            // MultipartResponseTask.
            HttpResponse response = client.execute(post);
            Logger.logInfo("code "+response.getStatusLine().getStatusCode());
            dao.handler.post(new MultipartResponseTask(this, response, url));

        } catch (Exception e) {
            // Any failure, including an image that fails to decode or a network error, ends in one
            // error report on the handler thread.
            e.printStackTrace();
            dao.handler.post(new MultipartErrorTask(this, url));
        }
    }
}

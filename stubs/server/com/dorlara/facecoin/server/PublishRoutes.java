/*
 * Part of the API server stand-in: publishing a photo post (api/main/photo_post). The images are keys
 * uploaded to the Qiniu storage stand-in; a post keeps the URLs they are served at.
 * The feeds (issue 8's FeedRoutes) are not here yet: the posts are kept in this module's list.
 */
package com.dorlara.facecoin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishRoutes implements ApiServer.Module {

    public static class Photo {
        public int id;
        public int uid;
        public String describe;
        public final List<String> image = new ArrayList<>();
        public String addTime;
    }

    public final List<Photo> photos = new ArrayList<>();

    @Override
    public void register(ApiServer server) {
        server.route("api/main/photo_post", call -> {
            QiniuStorage storage = server.module(QiniuStorage.class);
            Photo photo = new Photo();
            for (String key : call.param("image", "").split(",")) {
                if (key.isEmpty()) {
                    continue;
                }
                synchronized (storage.files) {
                    if (!storage.files.containsKey(key)) {
                        throw new ApiException("图片上传失败，请重新上传");
                    }
                }
                photo.image.add(storage.url(key));
            }
            if (photo.image.isEmpty()) {
                throw new ApiException("请至少选择一张图片");
            }
            if (photo.image.size() > 9) {
                throw new ApiException("最多只能发布9张图片");
            }
            photo.id = photos.size() + 1;
            photo.uid = call.user.id;
            photo.describe = call.param("describe", "");
            photo.addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            photos.add(photo);
            return null;
        });
    }
}

/*
 * Part of the API server stand-in: publishing a photo post (api/main/photo_post). The images are keys
 * uploaded to the Qiniu storage stand-in; the post goes into the feeds (FeedRoutes) with the URLs they are
 * served at.
 */
package com.dorlara.facecoin.server;

import java.util.ArrayList;
import java.util.List;

public class PublishRoutes implements ApiServer.Module {

    @Override
    public void register(ApiServer server) {
        server.route("api/main/photo_post", call -> {
            QiniuStorage storage = server.module(QiniuStorage.class);
            List<String> images = new ArrayList<>();
            for (String key : call.param("image", "").split(",")) {
                if (key.isEmpty()) {
                    continue;
                }
                synchronized (storage.files) {
                    if (!storage.files.containsKey(key)) {
                        throw new ApiException("图片上传失败，请重新上传");
                    }
                }
                images.add(storage.url(key));
            }
            if (images.isEmpty()) {
                throw new ApiException("请至少选择一张图片");
            }
            if (images.size() > 9) {
                throw new ApiException("最多只能发布9张图片");
            }
            server.module(FeedRoutes.class).addPhoto(call.user, call.param("describe", ""), images);
            return null;
        });
    }
}

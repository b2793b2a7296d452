package com.dorlara.facecoin.activity;

/**
 * 发布动态的旧版本，与 SendPhotoActivity 相同（SendPhotoActivity_backup_ViewBinding 绑定同样的控件）
 */
public class SendPhotoActivity_backup extends SendPhotoActivity {
}

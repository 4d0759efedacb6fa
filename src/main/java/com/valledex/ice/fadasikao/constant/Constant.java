/*
 * Computes, once when the class loads, the absolute path of the fadasikao/images folder at the
 * root of external storage.
 */
package com.valledex.ice.fadasikao.constant;

import android.os.Environment;

import java.io.File;

public class Constant {
    /** 拍照头像的保存目录 */
    public static final String SAVED_IMAGE_DIR_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "fadasikao" + File.separator + "images";
}

package com.netease.epay.brick.picpick;

import androidx.core.content.FileProvider;

/** Shares the picker's photo file with the camera app (res/xml/epaypp_file_paths). */
public class PPFileProvider extends FileProvider {
    public static final String AUTHORITY = "com.netease.cbg.epaypp.fileprovider";
}

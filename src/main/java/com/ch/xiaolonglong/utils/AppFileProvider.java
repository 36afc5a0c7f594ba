package com.ch.xiaolonglong.utils;

import android.support.v4.content.FileProvider;

/**
 * The app's file provider; its authority is this class name and its roots are in
 * res/xml/share_file_paths.xml.
 */
public class AppFileProvider extends FileProvider {
}

// Stand-in for ImagePicker's ImagePickType (see ImagePicker).
package com.lwkandroid.imagepicker.data;

public enum ImagePickType {
    ONLY_CAMERA, MULTI
}

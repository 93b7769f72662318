// Stand-in for ImagePicker's GlideImagePickerDisplayer (see ImagePicker): the stand-in uses the system's picker,
// which shows its own thumbnails, so this loader has nothing to load.
package com.lwkandroid.imagepicker.utils;

public class GlideImagePickerDisplayer {
}

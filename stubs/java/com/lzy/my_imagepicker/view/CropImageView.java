// Stand-in for ImagePicker's CropImageView: only the crop frame's shape is used.
package com.lzy.my_imagepicker.view;

public class CropImageView {
    public enum Style { RECTANGLE }
}

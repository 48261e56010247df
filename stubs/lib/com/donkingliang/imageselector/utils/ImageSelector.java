// Stand-in for com.donkingliang.imageselector (ImageSelector): starts the picker, names its result extras.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {
    /** ArrayList<String> of the chosen image file paths. */
    public static final String SELECT_RESULT = "select_result";
    /** True when the image was just taken with the camera. */
    public static final String IS_CAMERA_IMAGE = "is_camera_image";
    public static final String USE_CAMERA = "use_camera";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean useCamera;

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** The stand-in always answers a single image, the only mode its callers ask for. */
        public Builder setSingle(boolean single) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(USE_CAMERA, useCamera), requestCode);
        }
    }
}

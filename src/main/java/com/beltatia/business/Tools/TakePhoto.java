/*
 * Opens the camera or the gallery picker for an image and turns the result into a file path handed
 * to an ITakePhoto callback. Requests start from the host activity or fragment with the CAMERA or
 * GALLEY code, so the host must pass its onActivityResult arguments on to getResult. The camera's
 * output Uri is kept in a field from gotoCamera until getResult, so the same instance has to
 * receive the result.
 */
package com.beltatia.business.Tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.beltatia.business.Interface.Utils.ITakePhoto;

/**
 * 跳转到相机和相册
 */
public class TakePhoto {
    private Activity mActivity;
    private Fragment mFragment;
    private ITakePhoto view;
    private Uri cameraUri;
    public static final int CAMERA = 1102;
    public static final int GALLEY = 1101;

    public TakePhoto(Activity activity, ITakePhoto itakePhoto){
        this.mActivity = activity;
        this.mFragment = null;
        this.view = itakePhoto;
    }

    /**
     * getActivity is read only here, so the fragment must already be attached; that Activity then
     * builds and resolves every Uri.
     */
    public TakePhoto(Fragment fragment, ITakePhoto itakePhoto){
        this.mFragment = fragment;
        this.mActivity = fragment.getActivity();
        this.view = itakePhoto;
    }

    public void gotoCamera(){
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = AndroidUtils.createImagePathUri(mActivity);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Starting from the fragment sends the result to the fragment's onActivityResult instead
        // of the activity's.
        if (mFragment != null)
            mFragment.startActivityForResult(camera, CAMERA);
        else
            mActivity.startActivityForResult(camera, CAMERA);
    }

    public void gotoGalley(){
        Intent picture = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (mFragment != null)
            mFragment.startActivityForResult(picture, GALLEY);
        else
            mActivity.startActivityForResult(picture, GALLEY);
    }

    /**
     * Always calls resultBitmapPath, passing an empty string when the user cancelled, the request
     * code matches neither constant, or the needed Uri or intent is missing.
     */
    public void getResult(int requestCode, int resultCode, Intent data){
        String photoPath = "";
        // With EXTRA_OUTPUT set, the camera writes the image to cameraUri. Most cameras return a
        // null intent, some a non-null one; either way the image is read from cameraUri.
        if (requestCode == CAMERA
                && resultCode == Activity.RESULT_OK
                && cameraUri != null) {
            photoPath = AndroidUtils.uriToPath(mActivity, cameraUri);
        } else if (requestCode == GALLEY
                && resultCode == Activity.RESULT_OK
                && data != null) {
            photoPath = AndroidUtils.uriToPath(mActivity, data.getData());
        }
        view.resultBitmapPath(photoPath);
    }
}

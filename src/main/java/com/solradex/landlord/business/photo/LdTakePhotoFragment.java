/*
 * Opens the camera page at once and turns its result into a selection or a cancel. The folder,
 * photo type and list mode from the arguments are passed on as extras. The result bundle under
 * "data" carries the saved paths under "filePaths".
 */
package com.solradex.landlord.business.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.widget.photo.CameraAct;

import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

/**
 * Takes or picks the photos of one category through the camera page (CameraAct, with its album)
 * and hands them to the select listener: one path (String) when isChooseList is false, else the
 * list of paths. Leaving the camera page without a photo closes this page as cancelled.
 */
@EFragment
public class LdTakePhotoFragment extends LdBaseFragment {

    /**
     * Request code that ties the camera result back to this page.
     */
    private static final int REQUEST_CAMERA = 10000;

    /**
     * Folder the photos are saved into; it ends with a separator.
     */
    @FragmentArg
    public String parentPath;

    @FragmentArg
    public boolean isChooseList;

    @FragmentArg
    public int photoType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a restored page waits for the pending result instead of
        // opening a second camera.
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), CameraAct.class);
            intent.putExtra("parentPath", parentPath);
            intent.putExtra("photoType", photoType);
            intent.putExtra("isChooseList", isChooseList);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A null intent or bundle leaves paths null, which counts as cancelled.
        Bundle bundle = data != null ? data.getBundleExtra("data") : null;
        ArrayList<String> paths = bundle != null ? bundle.getStringArrayList("filePaths") : null;
        if (resultCode == Activity.RESULT_OK && paths != null && paths.size() > 0) {
            if (isChooseList) {
                notifySelected(paths);
            } else {
                // Single mode keeps only the first path; any others are dropped.
                notifySelected(paths.get(0));
            }
        } else {
            notifyCanceled();
        }
    }
}

/*
 * Builds a grid of photo folders and opens a folder's photos on tap. After the views exist, the
 * group map is reset and filled on a background thread, either by walking a directory tree (API
 * below 11) or by querying the media store for JPEG and PNG images. Each path is filed under the
 * name of its parent folder. Both scans end by calling updateView on the UI thread, which turns
 * the map into one LdImageBean per folder and binds the grid. A tap opens LdPhotoSelectFragment
 * with that folder's paths, and its result is passed up through notifySelected.
 */
package com.solradex.landlord.business.photo;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.business.photo.adapter.LdAlbumAdapter;
import com.solradex.landlord.business.photo.vo.LdImageBean;
import com.solradex.landlord.common.Constants;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.util.GeneratedClassUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_album")
public class LdPhotoAlbumFragment extends LdBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Not read here; handed unchanged to LdPhotoSelectFragment as its output folder.
     */
    @FragmentArg
    String parentPath;

    /**
     * Handed unchanged to LdPhotoSelectFragment to pick between single and multi selection.
     */
    @FragmentArg
    public boolean isChooseList;

    /**
     * Keyed by the folder's own name only, not its full path, so two folders with the same name in
     * different places share one entry; each list holds at least one path, since an entry is only
     * created with its first path.
     */
    private HashMap<String, ArrayList<String>> mGroupMap;

    /**
     * Upper-case extensions, filled lazily by getExtens and matched against the upper-cased file
     * suffix.
     */
    private ArrayList<String> extens;

    @ViewById(resName = "album_grid")
    public GridView mAlbumGridView;
    /**
     * Rebuilt by updateView; its order is the grid's order, so onItemClick can map a position to a
     * folder name.
     */
    private List<LdImageBean> mList;
    private LdAlbumAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(Avoid2Click.isFastDoubleClick())) {
            // The path list comes from the map by folder name, not from the bean, so it holds
            // every path in that group.
            ArrayList<String> mPathList = mGroupMap.get(mList.get(position).getFolderName());

            gotoSelectFragment(mPathList);
        }
    }

    @AfterViews
    public void init() {
        // Created before either scan starts, because both scanners write into it from the
        // background thread.
        mGroupMap = new HashMap<>();
        if (Build.VERSION.SDK_INT < 11) {
            getFiles(Constants.STORAGE_DIR + "DCIM");
        } else {
            getImages();
        }
    }

    @Background
    public void getImages() {
        try {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = getActivity().getContentResolver();
            // Two selection arguments fill the two placeholders; sorting by DATE_MODIFIED
            // ascending puts each folder's oldest modified image first, and subGroupOfImage later
            // uses that first path as the cover.
            Cursor cursor = contentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            String path;
            ArrayList<String> chileList;
            while (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // For example /storage/emulated/0/DCIM/Camera/a.jpg is filed under Camera.
                String parentName = new File(path).getParentFile().getName();
                if (!mGroupMap.containsKey(parentName)) {
                    chileList = new ArrayList<>();
                    chileList.add(path);
                    mGroupMap.put(parentName, chileList);
                } else {
                    mGroupMap.get(parentName).add(path);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so a failed query still ends in updateView, which
            // shows the no-photos dialog when nothing was grouped.
            updateView();
        }
    }

    /**
     * Walks the whole folder tree in this one call and runs updateView once in finally, after the
     * scan has finished.
     */
    @Background
    public void getFiles(String filePath) {
        try {
            ArrayList<File> dirs = new ArrayList<>();
            dirs.add(new File(filePath));
            while (!dirs.isEmpty()) {
                // Taking from the end makes the list a stack, so the tree is walked depth first
                // without recursion.
                File f = dirs.remove(dirs.size() - 1);
                File[] files = f.listFiles();
                // listFiles gives null when the directory cannot be read, which is skipped rather
                // than ending the scan.
                if (files == null) {
                    continue;
                }
                for (int i = 0; i < files.length; i++) {
                    File ff = files[i];
                    if (ff.isDirectory()) {
                        dirs.add(ff);
                    } else {
                        String path = ff.getAbsolutePath();
                        // The suffix is whatever follows the last dot of the whole path: IMG_1.jpg
                        // gives JPG and matches; a name with no dot yields the whole path
                        // upper-cased, which matches nothing.
                        String end = path.substring(path.lastIndexOf(".") + 1, path.length()).toUpperCase();
                        if (getExtens().contains(end)) {
                            String parentName = ff.getParentFile().getName();
                            if (!mGroupMap.containsKey(parentName)) {
                                ArrayList<String> chileList = new ArrayList<>();
                                chileList.add(path);
                                mGroupMap.put(parentName, chileList);
                            } else {
                                mGroupMap.get(parentName).add(path);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            updateView();
        }
    }

    public ArrayList<String> getExtens() {
        if (null == extens) {
            extens = new ArrayList<>();
            extens.add("JPEG");
            extens.add("JPG");
            extens.add("PNG");
        }
        return extens;
    }

    @UiThread
    public void updateView() {
        mList = subGroupOfImage(mGroupMap);
        // The list is null when the map is empty; then a dialog is shown and its button removes
        // this fragment, leaving the grid unbound.
        if (mList == null || mList.size() == 0) {
            showDialog("没有照片", "确定", null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    remove();
                }
            });
            return;
        }
        // A new adapter is made on each call, so the grid always shows the latest grouping.
        mAdapter = new LdAlbumAdapter(getActivity(), mList);
        mAlbumGridView.setAdapter(mAdapter);
        mAlbumGridView.setOnItemClickListener(this);

    }

    @UiThread
    public void gotoSelectFragment(final ArrayList<String> mPathList) {
        // Forwards the selection from the photo grid up to whoever opened this fragment; a cancel
        // is ignored.
        LdBaseFragmentV2.SelectListener<Object> listener = new LdBaseFragmentV2.SelectListener<Object>() {

            @Override
            public void onSelected(Object data) {
                notifySelected(data);
            }

            @Override
            public void onCanceled() {
            }
        };

        // The keys match the field names of LdPhotoSelectFragment's FragmentArg fields, which are
        // filled from this bundle.
        Bundle data = new Bundle();
        data.putStringArrayList("mPathList", mPathList);
        data.putBoolean("isChooseList", isChooseList);
        data.putString("parentPath", parentPath);
        LdPageJumpBuilder builder = new LdPageJumpBuilder();
        builder.setPage(GeneratedClassUtils.getInstance(LdPhotoSelectFragment.class))
                .setSelectListener(listener)
                .setData(data)
                .setManager(getActivity().getSupportFragmentManager())
                .create()
                .jump(3);
    }

    /**
     * Makes one bean per map entry holding the folder name, the path count and the first path as
     * cover; HashMap order is not defined, so folder order in the grid is not fixed.
     */
    private List<LdImageBean> subGroupOfImage(HashMap<String, ArrayList<String>> mGroupMap) {
        if (mGroupMap.size() == 0) {
            return null;
        }
        List<LdImageBean> list = new ArrayList<>();

        Iterator<Map.Entry<String, ArrayList<String>>> it = mGroupMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ArrayList<String>> entry = it.next();
            LdImageBean image = new LdImageBean();
            String key = entry.getKey();
            List<String> value = entry.getValue();

            image.setFolderName(key);
            image.setImageCounts(value.size());
            image.setTopImagePath(value.get(0));
            list.add(image);
        }
        return list;
    }
}

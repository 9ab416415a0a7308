/*
 * A pop-up tied to a trigger view: each trigger click adds this fragment, or removes it when its
 * tag is already present. The content is padded to start just below the trigger, and tapping the
 * wrapper dismisses it. setTrigger and setManager must come before the first click.
 */
package com.elvitor.framework.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvitor.framework.R;
import com.elvitor.framework.util.CheckDoubleClick;

public abstract class SelectFragment<T> extends BaseFragment<T> {

    private View trigger;
    private ViewGroup layout;
    private View content;

    public void setTrigger(View trigger){
        this.trigger = trigger;
        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckDoubleClick.isFastDoubleClick()){
                    Fragment fragment = mManager.findFragmentByTag(getTag());
                    if(fragment == null){
                        show(SHOW_ADD);
                    }else{
                        remove();
                    }
                }
            }
        });
    }

    public abstract View addContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layout = (ViewGroup) inflater.inflate(R.layout.select_fragment, container, false);
        content = addContentView(inflater, layout);
        layout.addView(content);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });

        // Example: a trigger top at screen y 300, a content root top at 75 and a trigger height of
        // 48 give a top padding of 300 - 75 + 48 + 1 = 274, one pixel below the trigger.
        int[] location = new int[2];
        trigger.getLocationOnScreen(location);
        View androidContent = getActivity().findViewById(android.R.id.content);
        int[] loc = new int[2];
        androidContent.getLocationOnScreen(loc);

        layout.setPadding(0, location[1] - loc[1] + trigger.getHeight()+1,0,0);

        return layout;
    }
}

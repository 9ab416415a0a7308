/*
 * A LdEntrustPublishFragment subclass that binds the form's views and wires their click handlers
 * using the AndroidAnnotations view-notification API. During onCreate it makes its own
 * OnViewChangedNotifier the current one and registers itself on it. After onViewCreated, that
 * notifier calls onViewChanged with this fragment as HasViews. There each field is looked up
 * through findViewById, which reads from contentView_ as kept by onCreateView. Listeners that
 * forward to the parent's handlers are attached, and then init() runs. onDestroyView clears
 * contentView_. FragmentBuilder_ produces this subclass with the builder's arguments.
 */
package com.solradex.landlord.business.house.entrust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.widget.LdTitleView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LdEntrustPublishFragment_
    extends LdEntrustPublishFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This is the root view from onCreateView, and it is the only source for findViewById. It is
     * non-null only between onCreateView and onDestroyView.
     */
    private View contentView_;
    /**
     * Holds the listener that init_ registers and is fired once for each view creation in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so that the registration in init_ lands
        // on it. The previous notifier is put back after super.onCreate, so the shared current
        // notifier is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before the view exists and after onDestroyView. Lookups in onViewChanged would
     * then leave fields null and skip their listeners.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply the view. Otherwise ld_fragment_entrust_publish is inflated
        // without attaching, because the fragment manager adds it to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ld_fragment_entrust_publish, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so findViewById stops returning views from the destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires after the parent's onViewCreated, so the view fields are still unassigned
        // while that method runs. Binding happens here, in onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Each lookup is cast to the expected widget class, so an id bound to a different widget type
     * throws ClassCastException here. An id missing from the layout leaves its field null.
     */
    public void onViewChanged(HasViews hasViews) {
        mUnitgName = ((EditText) hasViews.findViewById(R.id.ld_unit_name));
        mEntrustNext = ((Button) hasViews.findViewById(R.id.entrust_next));
        mUnitCheckBoxLayout = ((LinearLayout) hasViews.findViewById(R.id.unitCheckBoxLayout));
        mEntrustTitle = ((LdTitleView) hasViews.findViewById(R.id.entrust_title));
        mBuildingNameText = ((TextView) hasViews.findViewById(R.id.ld_building_name_text));
        mEntrustHouseArea = ((EditText) hasViews.findViewById(R.id.ld_entrust_house_area_ed));
        mIsOnlyOne = ((CheckBox) hasViews.findViewById(R.id.id_push_switch));
        mBuildingName = ((EditText) hasViews.findViewById(R.id.ld_building_name));
        mBuildingLine = hasViews.findViewById(R.id.building_line);
        mHouseNumberLayout = ((LinearLayout) hasViews.findViewById(R.id.ld_house_number_layout));
        mCityLayout = ((LinearLayout) hasViews.findViewById(R.id.ld_city_layout));
        mViewRootLayout = hasViews.findViewById(R.id.entrust_publish_layout);
        mCityText = ((TextView) hasViews.findViewById(R.id.ld_city_text));
        mHouseNumber = ((EditText) hasViews.findViewById(R.id.ld_house_number));
        mEntrustHouseType = ((Button) hasViews.findViewById(R.id.ld_entrust_house_type_name));
        mUnitImage = ((ImageView) hasViews.findViewById(R.id.house_unit_imageView));
        mUnitNameText = ((TextView) hasViews.findViewById(R.id.ld_unit_name_text));
        mUnitCheckBox = ((CheckBox) hasViews.findViewById(R.id.unitCheckBox));
        mUnitNumberLayout = ((LinearLayout) hasViews.findViewById(R.id.ld_unit_number_layout));
        mBuildingImage = ((ImageView) hasViews.findViewById(R.id.house_building_imageView));
        mVillaCheckBox = ((CheckBox) hasViews.findViewById(R.id.villaCheckBox));
        mEntrustOnly = ((Button) hasViews.findViewById(R.id.ld_btn_sel_only));
        mEstateBaseName = ((TextView) hasViews.findViewById(R.id.ld_estate_base_name));
        mBuildingChekBox = ((CheckBox) hasViews.findViewById(R.id.buildingCheckBox));
        mBuildingCheckBoxLayout = ((LinearLayout) hasViews.findViewById(R.id.buildingCheckBoxLayout));
        mBuildingNameLayout = ((LinearLayout) hasViews.findViewById(R.id.ld_building_name_layout));
        mUnitNameLayout = ((LinearLayout) hasViews.findViewById(R.id.ld_unit_name_layout));
        mVillaCheckBoxLayout = ((LinearLayout) hasViews.findViewById(R.id.villaCheckBoxLayout));
        // Clickable views with no field go into the local view variable, which is reused for
        // several ids. A listener is attached only when the id is found.
        View view = hasViews.findViewById(R.id.ld_make_call);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.makeCall();
                }

            });
        }
        // Fields that are also click targets are null-checked, so a missing id simply gets no
        // handler.
        if (mEstateBaseName!= null) {
            mEstateBaseName.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.getEstateName();
                }

            });
        }
        view = hasViews.findViewById(R.id.entrust_house_type_layout);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.selectHouseType();
                }

            });
        }
        view = hasViews.findViewById(R.id.OnlyLl);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.selectOnlyLl();
                }

            });
        }
        if (mEntrustNext!= null) {
            mEntrustNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.onNext();
                }

            });
        }
        if (mCityText!= null) {
            mCityText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.getCity();
                }

            });
        }
        if (mUnitNameText!= null) {
            mUnitNameText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.onClickUnit();
                }

            });
        }
        if (mBuildingNameText!= null) {
            mBuildingNameText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LdEntrustPublishFragment_.this.onClickBuilding();
                }

            });
        }
        // Called last, after every field is assigned and every listener attached, so init() can
        // rely on the bound views.
        init();
    }

    /**
     * Collects fragment arguments in args through the FragmentBuilder base and turns them into a
     * configured fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LdEntrustPublishFragment>
    {


        @Override
        public LdEntrustPublishFragment build() {
            // Creates this subclass rather than the parent, so the view binding and click wiring
            // above take effect. The arguments are set on the new instance before it is returned.
            LdEntrustPublishFragment_ fragment_ = new LdEntrustPublishFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

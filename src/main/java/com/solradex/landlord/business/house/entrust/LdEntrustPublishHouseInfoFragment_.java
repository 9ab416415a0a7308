/*
 * Subclass of the publish-house-info fragment that supplies its layout, fills its fields from
 * fragment arguments, and binds its views and click handlers through the AndroidAnnotations
 * runtime. During onCreate it installs its own notifier, so init_ registers it as a view-change
 * listener and copies the arguments into fields before the parent's onCreate runs. Once the view
 * exists, onViewCreated fires onViewChanged, which looks up the widgets, attaches the click
 * handlers and then calls init(). The nested builder writes arguments under the same key constants
 * that the injector reads.
 */
package com.solradex.landlord.business.house.entrust;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.widget.LdTitleView;
import com.solradex.widget.label.LdSelSex;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LdEntrustPublishHouseInfoFragment_
    extends LdEntrustPublishHouseInfoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them; renaming a key on only one side would make that value silently keep the
     * field's default.
     */
    public final static String HOUSE_ID_ARG = "houseId";
    public final static String M_ROOM_ARG = "mRoom";
    public final static String M_ESTATE_NAME_ARG = "mEstateName";
    public final static String M_BUILDING_ARG = "mBuilding";
    public final static String M_SUB_ESTATE_ID_ARG = "mSubEstateId";
    public final static String IS_SINGLE_BUILDING_ARG = "isSingleBuilding";
    public final static String M_UNIT_ARG = "mUnit";
    public final static String M_ESTATE_ID_ARG = "mEstateId";
    public final static String IS_SINGLE_UNIT_ARG = "isSingleUnit";
    public final static String IS_VILLA_ARG = "isVilla";
    /**
     * Root view returned from onCreateView; it is null before that call and after onDestroyView,
     * and in both windows findViewById returns null.
     */
    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated uses it to deliver onViewChanged to the listeners
     * registered while it was installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the current one, so the register call in init_
        // lands on it; the previous notifier is kept and restored afterwards, so other instances
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the argument fields are already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class is preferred; the fixed layout is inflated only when
        // that returns null, and it is not attached, so the framework adds it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ld_fragment_entrust_publish_house_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later findViewById calls return null instead of searching a
        // hierarchy that has been torn down.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification comes after super.onViewCreated, so onViewChanged runs with
        // contentView_ already set and each lookup searches the inflated layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the layout, and each cast assumes the
        // widget type declared there.
        mEntrustHousePrice = ((EditText) hasViews.findViewById(R.id.ld_entrust_house_price_ed));
        mEntrustHouseUserName = ((EditText) hasViews.findViewById(R.id.ld_entrust_house_user_name));
        mSecurityEidt = ((EditText) hasViews.findViewById(R.id.ld_security_code_edit));
        mViewSecurityLayout = hasViews.findViewById(R.id.ld_security_code_layout);
        mImageViewAgree = ((ImageView) hasViews.findViewById(R.id.ld_iv_agree));
        verificationCode = ((TextView) hasViews.findViewById(R.id.ld_security_code_txt));
        verificationView = hasViews.findViewById(R.id.ld_security_code_btn);
        mEntrustPublishComplete = ((Button) hasViews.findViewById(R.id.ld_entrust_publish_complete));
        mLdEntrustTitle = ((LdTitleView) hasViews.findViewById(R.id.house_entrust_title));
        mEditTelePhone = ((EditText) hasViews.findViewById(R.id.ld_telephone_number));
        mSelSex = ((LdSelSex) hasViews.findViewById(R.id.ld_sex_sel));
        {
            // A click handler is attached only when its view exists, so a layout without one of
            // these ids just skips that handler; ld_iv_agree is both stored in mImageViewAgree
            // above and given a handler here.
            View view = hasViews.findViewById(R.id.ld_tv_agreement);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LdEntrustPublishHouseInfoFragment_.this.getH5();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ld_iv_agree);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LdEntrustPublishHouseInfoFragment_.this.agreeCheck();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ld_entrust_publish_complete);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LdEntrustPublishHouseInfoFragment_.this.onSubmit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ld_make_call);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LdEntrustPublishHouseInfoFragment_.this.makeCall();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ld_security_code_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LdEntrustPublishHouseInfoFragment_.this.getCaptcha();
                    }

                }
                );
            }
        }
        // init() runs last, so every field assigned above and every click handler is in place when
        // it executes.
        init();
    }

    private void injectFragmentArguments_() {
        // With no arguments bundle nothing is touched; otherwise only keys that are present
        // overwrite their field, and an omitted key leaves the initial value. Example: a bundle
        // holding only houseId=12 sets houseId to 12 and leaves mRoom, mUnit and the int flags as
        // they were.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(IS_VILLA_ARG)) {
                isVilla = args_.getInt(IS_VILLA_ARG);
            }
            if (args_.containsKey(M_SUB_ESTATE_ID_ARG)) {
                mSubEstateId = args_.getInt(M_SUB_ESTATE_ID_ARG);
            }
            if (args_.containsKey(IS_SINGLE_BUILDING_ARG)) {
                isSingleBuilding = args_.getInt(IS_SINGLE_BUILDING_ARG);
            }
            if (args_.containsKey(M_UNIT_ARG)) {
                mUnit = args_.getString(M_UNIT_ARG);
            }
            if (args_.containsKey(M_ESTATE_ID_ARG)) {
                mEstateId = args_.getInt(M_ESTATE_ID_ARG);
            }
            if (args_.containsKey(IS_SINGLE_UNIT_ARG)) {
                isSingleUnit = args_.getInt(IS_SINGLE_UNIT_ARG);
            }
            if (args_.containsKey(M_BUILDING_ARG)) {
                mBuilding = args_.getString(M_BUILDING_ARG);
            }
            if (args_.containsKey(HOUSE_ID_ARG)) {
                houseId = args_.getInt(HOUSE_ID_ARG);
            }
            if (args_.containsKey(M_ROOM_ARG)) {
                mRoom = args_.getString(M_ROOM_ARG);
            }
            if (args_.containsKey(M_ESTATE_NAME_ARG)) {
                mEstateName = args_.getString(M_ESTATE_NAME_ARG);
            }
        }
    }

    /**
     * Fluent builder: each setter stores one value in the inherited args bundle under the matching
     * key and returns the builder for chaining, for example
     * builder().houseId(12).mRoom("301").build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LdEntrustPublishHouseInfoFragment>
    {


        @Override
        public LdEntrustPublishHouseInfoFragment build() {
            // Instantiates this subclass rather than the parent, so view binding and argument
            // injection take place; the accumulated args become the fragment's arguments, which
            // are read back in onCreate.
            LdEntrustPublishHouseInfoFragment_ fragment_ = new LdEntrustPublishHouseInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored as an int to match the getInt read in injectFragmentArguments_.
         */
        public FragmentBuilder_ isVilla(int isVilla) {
            args.putInt(IS_VILLA_ARG, isVilla);
            return this;
        }

        public FragmentBuilder_ mSubEstateId(int mSubEstateId) {
            args.putInt(M_SUB_ESTATE_ID_ARG, mSubEstateId);
            return this;
        }

        public FragmentBuilder_ isSingleBuilding(int isSingleBuilding) {
            args.putInt(IS_SINGLE_BUILDING_ARG, isSingleBuilding);
            return this;
        }

        /**
         * String values use putString, and a null value still creates the key, so injection
         * assigns null to the field.
         */
        public FragmentBuilder_ mUnit(String mUnit) {
            args.putString(M_UNIT_ARG, mUnit);
            return this;
        }

        public FragmentBuilder_ mEstateId(int mEstateId) {
            args.putInt(M_ESTATE_ID_ARG, mEstateId);
            return this;
        }

        public FragmentBuilder_ isSingleUnit(int isSingleUnit) {
            args.putInt(IS_SINGLE_UNIT_ARG, isSingleUnit);
            return this;
        }

        public FragmentBuilder_ mBuilding(String mBuilding) {
            args.putString(M_BUILDING_ARG, mBuilding);
            return this;
        }

        public FragmentBuilder_ houseId(int houseId) {
            args.putInt(HOUSE_ID_ARG, houseId);
            return this;
        }

        public FragmentBuilder_ mRoom(String mRoom) {
            args.putString(M_ROOM_ARG, mRoom);
            return this;
        }

        public FragmentBuilder_ mEstateName(String mEstateName) {
            args.putString(M_ESTATE_NAME_ARG, mEstateName);
            return this;
        }

    }

}

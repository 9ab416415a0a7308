/*
 * Holds, read-only, everything one dialog needs: its kind, tag, texts, styles, colours, close
 * rules and callbacks. The builder collects values through chained setters, and create copies them
 * into a new model. LFDialogOps and the dialog fragments read them back through package-private
 * getters. A null or zero value stands for "use the default": no style, no colour, the default
 * button text, or the callback fragment as callback.
 */
package com.solradex.widget.dialog;

/**
 * What a dialog shows and whom it calls back, built with DialogExchangeModelBuilder and shown by
 * LFDialogOps.
 */
public class DialogExchangeModel {

    /**
     * Must not be null: LFDialogOps switches on it, and a switch on a null enum throws
     * NullPointerException.
     */
    private final DialogType mDialogType;
    /**
     * Becomes the fragment's tag in the fragment manager and the argument of every callback.
     */
    private final String mTag;
    private final CharSequence mDialogContext;
    private final String mSingleText;
    private final String mPositiveText;
    private final String mNegativeText;
    /**
     * Text appearance style ids; 0 means none and leaves the button's default look.
     */
    private final int mPositiveTextStyle;
    private final int mNegativeTextStyle;
    /**
     * Boxed so that null can mean "not set"; only a non-null value replaces the default colour.
     */
    private final Integer mNegativeTextColor;
    private final Integer mBottomBgrColor;
    /**
     * With this true the back key closes the dialog; an outside touch closes it only when
     * mSpaceAble is true as well.
     */
    private final boolean mBackAble;
    private final boolean mSpaceAble;
    private final SingleDialogFragmentCallBack mSingleCallBack;
    private final ExecuteDialogFragmentCallBack mExecuteCallBack;
    private final CustomerFragmentCallBack mCustomerCallBack;

    /**
     * Copies each builder field, so later builder calls don't change a model already created,
     * though the callbacks are the same objects.
     */
    private DialogExchangeModel(DialogExchangeModelBuilder builder) {
        mDialogType = builder.mDialogType;
        mTag = builder.mTag;
        mDialogContext = builder.mDialogContext;
        mSingleText = builder.mSingleText;
        mPositiveText = builder.mPositiveText;
        mNegativeText = builder.mNegativeText;
        mPositiveTextStyle = builder.mPositiveTextStyle;
        mNegativeTextStyle = builder.mNegativeTextStyle;
        mNegativeTextColor = builder.mNegativeTextColor;
        mBottomBgrColor = builder.mBottomBgrColor;
        mBackAble = builder.mBackAble;
        mSpaceAble = builder.mSpaceAble;
        mSingleCallBack = builder.mSingleCallBack;
        mExecuteCallBack = builder.mExecuteCallBack;
        mCustomerCallBack = builder.mCustomerCallBack;
    }

    DialogType getDialogType() {
        return mDialogType;
    }

    String getTag() {
        return mTag;
    }

    CharSequence getDialogContext() {
        return mDialogContext;
    }

    String getSingleText() {
        return mSingleText;
    }

    String getPositiveText() {
        return mPositiveText;
    }

    String getNegativeText() {
        return mNegativeText;
    }

    int getPositiveTextStyle() {
        return mPositiveTextStyle;
    }

    int getNegativeTextStyle() {
        return mNegativeTextStyle;
    }

    Integer getNegativeTextColor() {
        return mNegativeTextColor;
    }

    Integer getBottomBgrColor() {
        return mBottomBgrColor;
    }

    boolean isBackAble() {
        return mBackAble;
    }

    boolean isSpaceAble() {
        return mSpaceAble;
    }

    SingleDialogFragmentCallBack getSingleCallBack() {
        return mSingleCallBack;
    }

    ExecuteDialogFragmentCallBack getExecuteCallBack() {
        return mExecuteCallBack;
    }

    CustomerFragmentCallBack getCustomerCallBack() {
        return mCustomerCallBack;
    }

    /**
     * Builder of a dialog. The tag names the dialog fragment and is handed to the callbacks. By
     * default the back key and a touch outside close the dialog.
     */
    public static class DialogExchangeModelBuilder {
        /**
         * Fixed by the constructor, so one builder always makes dialogs of one kind.
         */
        private final DialogType mDialogType;
        private String mTag;
        private CharSequence mDialogContext;
        private String mSingleText;
        private String mPositiveText;
        private String mNegativeText;
        private int mPositiveTextStyle;
        private int mNegativeTextStyle;
        private Integer mNegativeTextColor;
        private Integer mBottomBgrColor;
        /**
         * Both default to true, so a dialog closes on back and on an outside touch unless a setter
         * turns it off.
         */
        private boolean mBackAble = true;
        private boolean mSpaceAble = true;
        private SingleDialogFragmentCallBack mSingleCallBack;
        private ExecuteDialogFragmentCallBack mExecuteCallBack;
        private CustomerFragmentCallBack mCustomerCallBack;

        /**
         * The tag given here can be replaced later with setTag.
         */
        public DialogExchangeModelBuilder(DialogType dialogType, String tag) {
            mDialogType = dialogType;
            mTag = tag;
        }

        public DialogExchangeModelBuilder setTag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * Shares the field with setRichDialogContext; whichever is called last wins.
         */
        public DialogExchangeModelBuilder setDialogContext(String dialogContext) {
            mDialogContext = dialogContext;
            return this;
        }

        /** A styled message (spans kept). */
        public DialogExchangeModelBuilder setRichDialogContext(CharSequence dialogContext) {
            mDialogContext = dialogContext;
            return this;
        }

        public DialogExchangeModelBuilder setSingleText(String singleText) {
            mSingleText = singleText;
            return this;
        }

        public DialogExchangeModelBuilder setPositiveText(String positiveText) {
            mPositiveText = positiveText;
            return this;
        }

        public DialogExchangeModelBuilder setNegativeText(String negativeText) {
            mNegativeText = negativeText;
            return this;
        }

        /** A text appearance style for the positive button. */
        public DialogExchangeModelBuilder setPositiveTextStyle(int styleId) {
            mPositiveTextStyle = styleId;
            return this;
        }

        /** A text appearance style for the negative button. */
        public DialogExchangeModelBuilder setNegativeTextStyle(int styleId) {
            mNegativeTextStyle = styleId;
            return this;
        }

        public DialogExchangeModelBuilder setNegativeTextColor(int color) {
            // Autoboxed, which marks the colour as set; any int counts, even 0 (fully
            // transparent).
            mNegativeTextColor = color;
            return this;
        }

        /** Background colour of the button row. */
        public DialogExchangeModelBuilder setBottomBgrColor(int color) {
            // Used by the message card of SINGLE and EXECUTE dialogs; when unset, the row's
            // background is left untouched.
            mBottomBgrColor = color;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public DialogExchangeModelBuilder setBackAble(boolean backAble) {
            mBackAble = backAble;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public DialogExchangeModelBuilder setSpaceAble(boolean spaceAble) {
            mSpaceAble = spaceAble;
            return this;
        }

        /**
         * A callback set on the model wins over the callback fragment passed to LFDialogOps; the
         * fragment is used only when this is null.
         */
        public DialogExchangeModelBuilder setSingleDialogFragmentCallBack(SingleDialogFragmentCallBack callBack) {
            mSingleCallBack = callBack;
            return this;
        }

        public DialogExchangeModelBuilder setExecuteDialogFragmentCallBack(ExecuteDialogFragmentCallBack callBack) {
            mExecuteCallBack = callBack;
            return this;
        }

        public DialogExchangeModelBuilder setCustomerFragmentCallBack(CustomerFragmentCallBack callBack) {
            mCustomerCallBack = callBack;
            return this;
        }

        /**
         * Can be called again to make further models from the same builder, each a separate copy.
         */
        public DialogExchangeModel create() {
            return new DialogExchangeModel(this);
        }
    }
}

/*
 * Pairs a row kind with its data object; the kind's ordinal serves as an int row type.
 */
package com.solradex.user.business.home;

public class WkHelpData {

    public static enum Type {
        HEADER, //头部
        NO_DATA, //没有意向、没有财产信息
        FH_TITLE, //'悟空为您精心挑选的二手房'头部
        FH_ITEM, //推荐的二手房
        MORE_DATA; //'为你精心挑选的更多二手房'底部，点击进入首页

        public int getType(){
            // The ordinal follows declaration order, so reordering the constants changes every
            // type value.
            return ordinal();
        }

    }

    public Type type;
    public Object original;

    public WkHelpData(Type type, Object original) {
        this.type = type;
        this.original = original;
    }

    public int getType(){
        return type.getType();
    }

    public Object getOriginal() {
        return original;
    }
}

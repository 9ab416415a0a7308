/*
 * Serializable comment tag with public fields: a selection flag that starts false, a selection
 * count, an id, a label and a type code.
 */
package com.solradex.base.model.record;

import java.io.Serializable;

public class AgentCommentTagModel implements Serializable {

    public boolean isSelected = false;
    public int count;//标签选择数
    public int id;//标签id
    public String label;//标签名称
    public int type;//标签类型

}

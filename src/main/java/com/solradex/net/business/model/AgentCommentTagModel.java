/*
 * Serializable comment tag with a label, a usage count and a selection flag that starts false.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class AgentCommentTagModel implements Serializable {

    public int type;
    public String label;
    public int count;
    public boolean isSelected = false;
    public int id;
}

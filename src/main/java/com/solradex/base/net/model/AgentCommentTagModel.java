/*
 * Serializable tag record with public fields; isSelected starts false until some code sets it.
 */
package com.solradex.base.net.model;

import java.io.Serializable;

public class AgentCommentTagModel implements Serializable {

    public int id;
    public String label;
    public int count;
    public int type;
    public boolean isSelected = false;

}

/*
 * EaseUser subtype that adds no state and only passes the username to the EaseUser constructor.
 */
package com.solradex.im.domain;

import com.solradex.im.base.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }

}

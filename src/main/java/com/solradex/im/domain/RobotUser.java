package com.solradex.im.domain;

/**
 * Adds nothing to EaseUser beyond the username constructor.
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username);
    }

}

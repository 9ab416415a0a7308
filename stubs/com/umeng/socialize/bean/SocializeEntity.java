/*
 * Stand-in for the Umeng Social SDK 4.x's com.umeng.socialize.bean.SocializeEntity, which no
 * registry serves: the share session passed to the app's share listener.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}

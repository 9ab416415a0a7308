/*
 * Groups EventBus event keys by area. BaseLibEvent and NewHouseEvent constants carry a payload
 * slot, while CommonEvent and LoginEvent are bare signals with nothing attached.
 */
package com.solradex.base.component.event;

/**
 * Events posted on the EventBus. An event constant may carry one object, set by the poster
 * just before posting.
 */
public class WkEvent {

    public enum BaseLibEvent {
        Location_Event, SWITCH_CITY, WX_HEAD_EVENT, WX_SHARE_EVENT;

        /**
         * Stored on the constant itself, so every post of that constant shares it and the value
         * persists after the post.
         */
        private Object object;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }

    public enum CommonEvent {
        SET_NEW_CITY, User_Interest_Update, New_Discovery_Msg, New_Agent_Recommend_For_Interest
    }

    public enum LoginEvent {
        LOGIN_IN, LOGIN_OUT
    }

    public enum NewHouseEvent {
        House_Dynamic, SET_PWS_EVENT;

        private Object object;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }
}

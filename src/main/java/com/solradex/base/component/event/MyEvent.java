/*
 * Defines EventBus event keys whose constants each carry one payload slot. Enum constants are
 * singletons, so each slot is shared by every poster and reader of that constant. What subscribers
 * read is whatever the last setObject stored before, or after, the post.
 */
package com.solradex.base.component.event;

/**
 * Events posted on the EventBus by the older screens; each constant may carry one object, set
 * by the poster just before posting.
 */
public interface MyEvent {

    /**
     * Returns the last value stored on this constant, or null if setObject was never called on it.
     */
    Object getObject();

    void setObject(Object object);

    enum BaseLibEvent implements MyEvent {
        Location_Event, WX_HEAD_EVENT;

        /**
         * One field per constant, not per post: the value stays after posting until the next
         * setObject replaces it.
         */
        private Object object;

        @Override
        public Object getObject() {
            return object;
        }

        @Override
        public void setObject(Object object) {
            this.object = object;
        }
    }

    enum CommonEvent implements MyEvent {
        Event_DownLoad_progress;

        private Object object;

        @Override
        public Object getObject() {
            return object;
        }

        @Override
        public void setObject(Object object) {
            this.object = object;
        }
    }

    enum NewHouseEvent implements MyEvent {
        NewHouse_SearchModel, OwnedHouse_SearchModel, SET_PWS_EVENT;

        private Object object;

        @Override
        public Object getObject() {
            return object;
        }

        @Override
        public void setObject(Object object) {
            this.object = object;
        }
    }

    /**
     * Posted when an agent has been rated.
     */
    class CommentAgentEvent {
    }
}
